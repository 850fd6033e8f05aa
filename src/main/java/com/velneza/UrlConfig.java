/*
 * Static server URLs and the name of the cached update-list file. useChineseUpdateList switches
 * the list URL and file name to the Chinese variant.
 */
package com.velneza;

public final class UrlConfig {
	private static String basePath = "skyservice/bizhi/";
	// 系统属性velneza.server可以指定另一个服务器
	public static String baseUrl = System.getProperty("velneza.server", "http://wallpaper-server.example/")+basePath;
	public static String updateListUrl = baseUrl + "update_list_en.json";		
	public static String visionListUrl = baseUrl + "update_list_vision.json";
	public static String versionUrl = baseUrl + "version.json";
	public static String apkUrl = baseUrl + "zhaocha.apk";
	
	public static long updateTimestamp = 0;
	public static String updateListFileName = "update_list_en.json";
	
	public static void useChineseUpdateList() {
		updateListUrl = baseUrl + "update_list_zh.json";	
		
		updateListFileName = "update_list_zh.json";
	}
	
}
