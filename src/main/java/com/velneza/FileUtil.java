/*
 * Reads a file from the app's private files directory into a string, returning null when the file
 * does not exist or any exception occurs while reading.
 */
package com.velneza;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public final class FileUtil {
	/**
	 * 从应用程序私有目录中读取保存的文件，并作为字符串返回
	 * @param name: 文件名
	 * @return: 系统android.content.Context.getFileStreamPath(name)生成的路径中name的文本内容
	 */
	public static String readFileAsString(Context context, String name) {
		String result = null;
	
		FileInputStream inputStream = null;
		InputStreamReader reader = null;
	
		try {
			File file = context.getFileStreamPath(name);
	
			if (!file.exists()) {
				return result;
			}
	
			StringBuffer buffer = new StringBuffer();
			inputStream = new FileInputStream(file);
			// The reader decodes with the platform default charset and is drained in 256-char
			// chunks until read returns -1.
			reader = new InputStreamReader(inputStream);
			char[] buf = new char[256];
	
			while (true) {
				int bytes = reader.read(buf, 0, buf.length);
	
				if (bytes == -1) {
					break;
				} else {
					buffer.append(buf, 0, bytes);
				}
			}
	
			result = buffer.toString();
		} catch (Exception e) {
			Log.e("FileUtil", "getCacheData", e);
		} finally {
			try {
				// Both the stream and its reader are closed; a failure while closing is only
				// printed and leaves the result unchanged.
				if (inputStream != null)
					inputStream.close();
				if (reader != null)
					reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
		return result;
	}
}
