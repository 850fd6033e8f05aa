/*
 * Checks connectivity and fetches HTTP URLs, streaming each body through copy either into memory
 * or into a file. Subclasses receive progress by overriding onProgress, which copy calls after
 * each chunk when the server sends a length.
 */
package com.velneza;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络状态和HTTP下载
 */
public class NetworkUtil {
	/**
	 * @return: 有已连接的网络时为0，否则为-1
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return (info != null && info.isConnected()) ? 0 : -1;
	}

	/**
	 * @return: url的内容，无法获取时为null
	 */
	public String readFileAsString(Context context, String url) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// Any status other than 200, or any read error, gives null; the body is decoded as
			// UTF-8.
			return copy(url, out) ? out.toString("UTF-8") : null;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 把url的内容保存到filePath，失败时不留下文件
	 */
	public boolean download(Context context, String url, String filePath) {
		File file = new File(filePath);
		boolean success = false;
		try {
			// If the file cannot be opened, copy is skipped and success stays false.
			OutputStream out = new FileOutputStream(file);
			try {
				success = copy(url, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.e("NetworkUtil", "download", e);
		}
		if (!success) {
			file.delete();
		}
		return success;
	}

	// 每收到一块数据调用一次，percent为已下载的百分比（长度未知时不调用）
	protected void onProgress(String url, int percent) {
	}

	private boolean copy(String url, OutputStream out) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Returns false before anything is written, so download then deletes the empty file.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// This is -1 when the server sends no length, which turns progress reporting off.
			long length = connection.getContentLength();
			InputStream in = connection.getInputStream();
			byte[] buf = new byte[4096];
			long total = 0;
			int bytes;
			while ((bytes = in.read(buf)) != -1) {
				out.write(buf, 0, bytes);
				total += bytes;
				if (length > 0) {
					// The long math keeps total*100 from overflowing; for example, 4096 of 50000
					// bytes gives 8.
					onProgress(url, (int) (total * 100 / length));
				}
			}
			return true;
		} catch (IOException e) {
			Log.e("NetworkUtil", url, e);
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
