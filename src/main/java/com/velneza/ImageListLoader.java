/*
 * Fills a wallpaper list supplied by the caller and owns the ImageDownloader used for its
 * thumbnails, passing its context on to that downloader. load uses the list cached on disk when
 * there is one and otherwise fetches it.
 */
package com.velneza;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 加载壁纸列表，并提供下载缩略图用的ImageDownloader
 */
public final class ImageListLoader {
	HashSet loadedKeys = new HashSet();

	// 保存所有的项的容器
	ArrayList items = null;

	NetworkUtil connectivity = new NetworkUtil();

	// 发送消息到界面
	Handler handler;

	// 调用类的Context
	Context context;

	// 用来下载图片的类的对象
	private ImageDownloader downloader = null;

	public final ImageDownloader getDownloader() {
		return this.downloader;
	}

	Long lastLoad = 0L;

	// 没有缓存的列表、需要从网络加载时为true
	boolean loading = false;

	public ImageListLoader() {
		this.downloader = new ImageDownloader();
	}

	public final void setContext(Context context) {
		this.context = context;
		this.downloader.setContext(context);
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	public final void setItems(ArrayList items) {
		this.items = items;
	}

	public final boolean isNetworkOk() {
		// True only when NetworkUtil reports network type 0.
		return (NetworkUtil.getNetworkType(this.context) == 0);
	}

	/**
	 * 加载列表：没有缓存的列表文件时从网络加载，
	 * 否则先解析缓存的列表，再执行VersionCheckTask
	 */
	public final void load() {
		String data = FileUtil.readFileAsString(context, UrlConfig.updateListFileName);

		// With no cached list file, WallpaperListLoadTask fetches the list and loading is set.
		// Otherwise the cached text is parsed at once and VersionCheckTask runs afterwards.
		if (data == null) {
			loading = true;
			WallpaperListLoadTask task = new WallpaperListLoadTask(this);
			task.execute();

		} else {

			WallpaperListLoadTask task = new WallpaperListLoadTask(this);
			task.parseResult(data);
			VersionCheckTask versionTask = new VersionCheckTask(this);
			versionTask.execute();
		}
	}
}
