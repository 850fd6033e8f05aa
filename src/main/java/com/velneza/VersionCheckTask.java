package com.velneza;

import android.os.AsyncTask;

final class VersionCheckTask extends AsyncTask {

    final ImageListLoader host;

    private VersionCheckTask(ImageListLoader loader) {
        super();
        this.host = loader;
    }

    VersionCheckTask(ImageListLoader loader, byte unused) {
        this(loader);
    }

	@Override
    protected final Object doInBackground(Object... arg0) {
		return this.host.connectivityReceiver.readFileAsString(this.host.context,
				Constant.update_list_vision_url);
	}

    @Override
    protected final void onPostExecute(Object result) {
		String val = (String) result;
		if (val != null) {
			Constant.update_list_vision_code = Long
					.parseLong(val.trim());
			System.out.println("Constant.update_list_vision_code:"
					+ Constant.update_list_vision_code);
			System.out.println("vision:" + String.valueOf(this.host.lastLoad));
			if (Constant.update_list_vision_code > this.host.lastLoad) {
				new WallpaperListLoadTask(this.host, (byte) 0)
						.execute(new Void[0]);
                this.host.loading = true;

			} else {
                this.host.loading = false;
			}
		}
	}
}
