/*
 * Fetches the version file at UrlConfig.visionListUrl in the background through the loader's
 * connectivity helper. On the UI thread it parses the trimmed text into UrlConfig.updateTimestamp.
 * When that value exceeds the loader's lastLoad it starts a WallpaperListLoadTask and sets loading
 * true; otherwise loading becomes false.
 */
package com.velneza;

import android.os.AsyncTask;

final class VersionCheckTask extends AsyncTask {

    final ImageListLoader host;

    VersionCheckTask(ImageListLoader loader) {
        super();
        this.host = loader;
    }

	@Override
    protected final Object doInBackground(Object... arg0) {
		return this.host.connectivity.readFileAsString(this.host.context,
				UrlConfig.visionListUrl);
	}

    @Override
    protected final void onPostExecute(Object result) {
		String val = (String) result;
		// A null result leaves loading unchanged.
		if (val != null) {
			try {
				UrlConfig.updateTimestamp = Long
						.parseLong(val.trim());
			} catch (NumberFormatException e) {
				// 版本文件不是一个数字：保留已缓存的列表
				return;
			}
			System.out.println("Constant.update_list_vision_code:"
					+ UrlConfig.updateTimestamp);
			System.out.println("vision:" + String.valueOf(this.host.lastLoad));
			if (UrlConfig.updateTimestamp > this.host.lastLoad) {
				new WallpaperListLoadTask(this.host)
						.execute();
                // Setting loading true makes the list task's parseResult cache the fetched JSON.
                this.host.loading = true;

			} else {
                this.host.loading = false;
			}
		}
	}
}
