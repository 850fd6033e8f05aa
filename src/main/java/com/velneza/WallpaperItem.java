/*
 * Serializable record for one wallpaper entry, filled from the list JSON by WallpaperListLoadTask.
 */
package com.velneza;

import java.io.Serializable;

public final class WallpaperItem implements Serializable {

	// 简介id
	public Long id;

	// 简介名字
	public String name;

	// 缩略图Url
	public String previewUrl;

	// 下载url
	public String downloadUrl;

	public int starCount;

	public String fileSize;

	public String createUser;

}
