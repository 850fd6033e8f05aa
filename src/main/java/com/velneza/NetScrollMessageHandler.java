/*
 * Dispatches messages for a NetScrollView on the handler's thread. Code 1001 hides the activity's
 * loading layout and rebuilds the item views. Code 8001 puts the cached bitmap keyed by the
 * message's string into that key's image view. Code 8002 reports download progress for the row
 * keyed by the message object. The method returns false for every message.
 */
package com.velneza;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.io.File;

final class NetScrollMessageHandler implements Handler.Callback {

    final NetScrollView host;

    NetScrollMessageHandler(NetScrollView view) {
        this.host = view;
    }

	@Override
	public final boolean handleMessage(Message msg) {
		if (msg.what == 1001) {
			this.host.activity.loadingLayout.setVisibility(View.GONE);
			this.host.rebuildItems();
		} else if (msg.what == 8001) {
            Bitmap map = ImageCache.getInstance().getBitmap((String) msg.obj);
			if (map != null) {
                this.host.imageHolders.get(msg.obj).wallpaperImage
						.setImageBitmap(map);
			}

		} else if (msg.what == 8002) {

			// Progress for a key with no holder is ignored.
			if (this.host.imageHolders.get(msg.obj) != null) {
                this.host.imageHolders.get(msg.obj).downloadIcon
						.setVisibility(View.GONE);
                this.host.imageHolders.get(msg.obj).progressLayout
						.setVisibility(View.VISIBLE);
                this.host.imageHolders.get(msg.obj).progressText
						.setText(msg.arg1 + "%");
                this.host.imageHolders.get(msg.obj).progressBar
						.setProgress(msg.arg1);
				// At 100 the row leaves the list container, and the file named by the apkName
				// extra is opened if it exists.
				if (msg.arg1 == 100) {
                    this.host.listContainer
							.removeView(this.host.imageHolders.get(msg.obj).itemView);
					String apkName = msg.getData().getString("apkName");
					System.out.println(apkName + "======");
					File apkFile = new File(apkName);
					if (apkFile.exists()) {
                        NetScrollView.openFile(this.host, apkFile);
					}

				}
			}

		}
		System.out.println(msg.arg1);
		return false;
	}
}
