/*
 * Process-wide thumbnail store. Image files named by the MD5 of their URL live in one directory
 * under the files dir, and decoded bitmaps are kept in memory by URL. init must run first to set
 * that directory, and it also clears the map; getBitmap decodes a file from disk the first time it
 * is requested.
 */
package com.velneza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 缩略图缓存：图片保存在应用私有目录下的缓存目录中，文件名为url的md5
 */
public final class ImageCache {
	private static final ImageCache instance = new ImageCache();

	// 缓存目录
	private File dir;

	// 已经解码的图片，下载线程和界面线程都会访问
	private Map<String, Bitmap> bitmaps = Collections.synchronizedMap(new HashMap<String, Bitmap>());

	public static ImageCache getInstance() {
		return instance;
	}

	public final void init(Context context, String dirName) {
		this.dir = new File(context.getFilesDir(), dirName);
		this.dir.mkdirs();
		this.bitmaps.clear();
	}

	public final String getFilePath(String url) {
		return new File(dir, Md5Util.md5(url)).getPath();
	}

	// 图片已下载到缓存目录（包括以前启动时下载的）
	public final boolean contains(String url) {
		return new File(getFilePath(url)).exists();
	}

	// 下载完成后解码图片
	public final void markCached(String url) {
		bitmaps.put(url, BitmapFactory.decodeFile(getFilePath(url)));
	}

	public final Bitmap getBitmap(String url) {
		// A failed decode stores null, and containsKey then blocks any further decoding until
		// markCached or init runs.
		if (!bitmaps.containsKey(url) && contains(url)) {
			markCached(url);
		}
		return bitmaps.get(url);
	}
}
