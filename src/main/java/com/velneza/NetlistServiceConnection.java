/*
 * Links the activity to the download service. On connection it stores the service obtained from
 * the binder, which must be a ServiceBinder, on the activity. On disconnection it clears that
 * field and shows a short toast.
 */
package com.velneza;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

final class NetlistServiceConnection implements ServiceConnection {

    final NetlistActivity activity;

    NetlistServiceConnection(NetlistActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
        this.activity.downloadService = ((ServiceBinder) binder)
				.getService();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.activity.downloadService = null;
        Toast.makeText(this.activity, "sdf", Toast.LENGTH_SHORT).show();
    }

}
