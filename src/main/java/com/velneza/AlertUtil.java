/*
 * Shows a modal alert dialog whose text comes from a string resource, with a fixed title, the
 * system alert icon and a single OK button that only dismisses it.
 */
package com.velneza;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 显示一个消息框
 */
public final class AlertUtil {
	public static void showAlert(Context context, int messageId) {
		if (context != null) {
			String message = context.getResources().getString(messageId);
			showAlert(context, message);
		}
	}
	
	private static void showAlert(Context context, String message) {
		if (context != null && message != null) {
			new AlertDialog.Builder(context)
				.setTitle(ResourceIds.ALERT_TITLE)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(message)
				.setPositiveButton(ResourceIds.ALERT_OK, null)
				.show();
		}
	}
}

/* vim: set tabstop=4 shiftwidth=4 noexpandtab */
