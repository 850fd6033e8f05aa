/*
 * Downloads thumbnails on one background thread. addUrl queues a URL and wakes the thread. run
 * takes URLs newest first, downloads any not already in ImageCache to the cache's file path, and
 * posts each URL that is cached or newly downloaded to the Handler given to start. setContext must
 * come first because the download call receives that context.
 */
package com.velneza;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.Vector;

/**
 * 负责从网络下载图片并缓存，在后台线程中按队列处理等待下载的url
 */
public final class ImageDownloader implements Runnable {
	// 所有等待被取走的url，在run方法中使用，需要同步
	private Vector pendingUrls = new Vector();

	private Object lock = new Object();

	private ImageCache imageCache = ImageCache.getInstance();

	private NetworkUtil fileDownloader = new NetworkUtil();

	// 为true时下载线程不再处理队列
	boolean stopped = true;

	private Handler resultHandler;

	protected Context context = null;

	public final void setContext(Context context) {
		this.context = context;
	}

	public final void start(Handler h) {
		this.stopped = false;
		this.resultHandler = h;
		Thread t = new Thread(this);
		t.start();
	}

	public final void addUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			pendingUrls.add(url);

			synchronized (lock) {
				lock.notify();
			}
		}
	}

	// 如果没有url处于等待被取出的状态，则等待
	private void waitForUrl() {
		try {
			synchronized (lock) {
				if (pendingUrls.size() == 0) {
					// Waits only when the queue is empty; the notify in addUrl, made under the
					// same lock, wakes it.
					lock.wait();
				}
			}
		} catch (Exception e) {
			Log.e("ImageDownloader", "waitforUrl", e);
		}
	}

	private static void sendResult(String url, Handler resultHandler) {
		if (resultHandler != null) {
			Message imageMessage = new Message();
			imageMessage.what = 8001;
			imageMessage.obj = url;
			resultHandler.sendMessage(imageMessage);
		}
	}

	@Override
	public final void run() {
		try {
			waitForUrl();

			while (pendingUrls.size() > 0 && !this.stopped) {
				int last = pendingUrls.size();
				// Removes the last element, so the most recently added URL is handled first.
				String url = (String) pendingUrls.remove(last - 1);

				if (imageCache.contains(url)) {
					sendResult(url, this.resultHandler);
				} else {
					if (this.stopped)
						return;

					String filePath = imageCache.getFilePath(url);

					boolean success = fileDownloader.download(this.context, url, filePath);

					if (success)
						imageCache.markCached(url);

					if (success)
						sendResult(url, this.resultHandler);
				}

				// If the queue is still empty when this wait returns, the loop condition fails and
				// the thread ends.
				waitForUrl();
			}
		} catch (Exception e) {
			Log.e("ImageEngine", "run", e);
		}
	}
}
