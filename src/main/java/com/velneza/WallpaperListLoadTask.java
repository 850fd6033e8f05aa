/*
 * Downloads the wallpaper list JSON in the background and applies it on the UI thread.
 * onPreExecute shows the loading layout when the network is available. doInBackground reads
 * UrlConfig.updateListUrl through the loader's connectivity helper, and onPostExecute passes the
 * text to parseResult. parseResult hides the loading layout and refills the loader's items. When
 * loading is set, it writes the raw JSON to a private file, then sends message 1001 to the
 * loader's handler.
 */
package com.velneza;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WallpaperListLoadTask extends AsyncTask {

    final ImageListLoader host;

    WallpaperListLoadTask(ImageListLoader loader) {
        super();
        this.host = loader;
    }

	/**
	 * host.context must be a NetlistActivity, because it is cast to reach the loading layout.
	 */
	protected final void parseResult(String str) {
		((NetlistActivity)this.host.context).loadingLayout.setVisibility(View.GONE);
		if (str != null) {
			try {
				System.out.println(str);
				JSONObject json = new JSONObject(str);
				// items is cleared before success is checked, so a response with success false
				// leaves the list empty and sends no 1001 message.
				this.host.items.clear();
				if (json.getBoolean("success")) {
					JSONArray arr = json.getJSONArray("data");
					// vision becomes lastLoad, which VersionCheckTask compares against the remote
					// timestamp.
					this.host.lastLoad = json.getLong("vision");
					for (int i = 0; i < arr.length(); i++){
					     Long id =  ((JSONObject) arr.get(i)).getLong("id");
					     System.out.println("Long id=" + id);
	                     // Ids already in loadedKeys are skipped, so only new entries are added to
	                     // items.
	                     if(!this.host.loadedKeys.contains(id)){
	                         WallpaperItem item = new WallpaperItem();
	                         item.id = ((JSONObject) arr.get(i)).getLong("id");
	                         item.name = ((JSONObject) arr.get(i)).getString("name");
	                         item.previewUrl = ((JSONObject) arr.get(i)).getString("trapnesUrl");
	                         item.downloadUrl = ((JSONObject) arr.get(i)).getString("downZipUrl");
	                         item.starCount = ((JSONObject) arr.get(i)).getInt("starCount");
	                         item.fileSize = ((JSONObject) arr.get(i)).getString("file_size");
	                         item.createUser = ((JSONObject) arr.get(i)).getString("create_user");
	                         this.host.items.add(item);
	                     }
					}
					// VersionCheckTask sets loading true when the remote timestamp exceeds
					// lastLoad, which marks this response for local caching.
					if (this.host.loading) {
						Context context = this.host.context;
						FileOutputStream out = null;
						OutputStreamWriter writer = null;
						try {
							// private mode: readable and writeable by this app only
							out = context.openFileOutput(UrlConfig.updateListFileName, Context.MODE_PRIVATE);
							writer = new OutputStreamWriter(out);
							writer.write(str);
							writer.flush();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							if (out != null) {
								try {
									out.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							if (writer != null) {
								try {
									writer.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
					this.host.handler.sendEmptyMessage(1001);
				}

			} catch (JSONException e) {
				// Malformed JSON or a missing field is logged and stops parsing, which can leave
				// items partly filled and send no 1001 message.
				e.printStackTrace();
			}

		}
	}

	@Override
    protected final Object doInBackground(Object... arg0) {
		return this.host.connectivity.readFileAsString(this.host.context,
				UrlConfig.updateListUrl);

	}

    @Override
    protected final void onPostExecute(Object result) {
		parseResult((String) result);
	}

    @Override
    protected final void onPreExecute() {
		if (this.host.isNetworkOk()) {
			((NetlistActivity)this.host.context).loadingLayout.setVisibility(View.VISIBLE);
		}
	}
	
}
