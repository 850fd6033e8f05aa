/*
 * Downloads queued URLs one by one on a single background thread into the files directory, and
 * reports to a Handler with message 8002. start stores the handler and starts the thread if none
 * is running, and addUrl queues a URL and wakes the thread. The pendingUrls lock also guards
 * running and resultHandler, so after the queue drains the next start call launches a fresh
 * thread.
 */
package com.velneza;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.util.Vector;

/**
 * 在后台线程中按队列下载壁纸文件，用8002消息报告进度
 */
public class DownLoaderService extends Service implements Runnable {
	// 等待下载的url，需要同步
	private Vector<String> pendingUrls = new Vector<String>();

	// 下载线程正在运行时为true
	private boolean running = false;

	private Handler resultHandler;

	private NetworkUtil network = new NetworkUtil() {
		@Override
		protected void onProgress(String url, int percent) {
			// 100%在文件保存后随文件名一起发送
			if (percent < 100) {
				sendResult(url, percent, null);
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return new ServiceBinder(this);
	}

	public final void start(Handler h) {
		synchronized (pendingUrls) {
			this.resultHandler = h;
			if (!running) {
				running = true;
				new Thread(this).start();
			}
		}
	}

	public final void addUrl(String url) {
		synchronized (pendingUrls) {
			pendingUrls.add(url);
			pendingUrls.notify();
		}
	}

	private void sendResult(String url, int percent, String apkName) {
		Message message = new Message();
		message.what = 8002;
		message.obj = url;
		message.arg1 = percent;
		if (apkName != null) {
			Bundle data = new Bundle();
			data.putString("apkName", apkName);
			message.setData(data);
		}
		// arg1 is 0 to 99 for progress; only the final 100 message carries the saved path, under
		// apkName.
		resultHandler.sendMessage(message);
	}

	// 队列为空时结束线程，返回null
	private String nextUrl() {
		synchronized (pendingUrls) {
			if (pendingUrls.isEmpty()) {
				running = false;
				return null;
			}
			return pendingUrls.remove(0);
		}
	}

	@Override
	public final void run() {
		// start在addUrl之前调用，先等待第一个url
		synchronized (pendingUrls) {
			try {
				if (pendingUrls.isEmpty()) {
					// If the wait is interrupted, the exception is logged, nextUrl finds the queue
					// still empty, and the thread ends.
					pendingUrls.wait();
				}
			} catch (InterruptedException e) {
				Log.e("DownLoaderService", "run", e);
			}
		}

		String url;
		while ((url = nextUrl()) != null) {
			// The file is saved under the last path segment, so .../ocean.apk becomes
			// files/ocean.apk; a URL with no '/' uses the whole string.
			String path = new File(getFilesDir(), url.substring(url.lastIndexOf('/') + 1)).getPath();
			if (network.download(this, url, path)) {
				sendResult(url, 100, path);
			}
		}

		// This line is reached only after nextUrl has cleared running, when the queue is empty.
		new Handler(Looper.getMainLooper()).post(new StopServiceRunnable(this));
	}
}
