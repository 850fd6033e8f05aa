/*
 * A scrolling wallpaper list. init starts the thumbnail downloader, loads items into a shared list
 * and creates a vertical container. rebuildItems then fills the container with a header, one row
 * per item and a footer. Rows whose preview is not yet cached are registered by URL and queued on
 * the downloader, which reports back through handler. init must run before rebuildItems, because
 * the container and inflater are created there.
 */
package com.velneza;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class NetScrollView extends ScrollView {
	LinearLayout listContainer = null;	
	private LayoutInflater inflater;
	/**
	 * Row holders keyed by item id; each rebuild replaces the entry for every id it shows.
	 */
	private HashMap itemHolders = new HashMap();
	/**
	 * Row holders keyed by preview URL, only while that preview is not cached, and always by
	 * download URL.
	 */
	HashMap<String, WallpaperItemHolder> imageHolders = new HashMap<String, WallpaperItemHolder>();
	NetlistActivity activity;

	private ImageDownloader downloader = null;
	
	private ArrayList items = new ArrayList();
	
	public NetScrollView(Context context) {
		super(context);
	}
	
	public NetScrollView(Context context, AttributeSet attributes) {
		super(context, attributes);
	}

	// 调用系统安装程序打开下载好的apk文件
	static void openFile(NetScrollView view, File file) {
		Log.e("OpenFile", file.getName());
		Intent intent = new Intent();
		// NEW_TASK is added, and the package-archive MIME type routes the file to the system
		// installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		view.activity.startActivity(intent);
	}

	@Override
	protected void onFinishInflate() {
	}
	
	/**
	 * Created when the view is constructed, so its messages run on the thread that built the view.
	 */
	Handler handler = new Handler(new NetScrollMessageHandler(this));

	public final void rebuildItems() {
		listContainer.removeAllViews();

		View header = inflater.inflate(LayoutIds.headerLayout, null);
		listContainer.addView(header);

		int count = items.size();
		for (int i = 0; i < count; i++) {
			WallpaperItem item = (WallpaperItem) items.get(i);

			View view = inflater.inflate(LayoutIds.itemLayout, null);

			WallpaperItemHolder holder = new WallpaperItemHolder(this, view);
			itemHolders.put(item.id, holder);

			holder.nameText.setText(item.name);
			holder.userText.setText(item.createUser);
			holder.sizeText.setText(item.fileSize);

			Bitmap icon = ImageCache.getInstance().getBitmap(item.previewUrl);
			if (icon != null) {
				holder.wallpaperImage.setImageBitmap(icon);
			} else {
				imageHolders.put(item.previewUrl, holder);
				downloader.addUrl(item.previewUrl);
			}
			imageHolders.put(item.downloadUrl, holder);
			holder.downloadIcon.setTag(item);
			holder.downloadIcon.setOnClickListener(new ItemDownloadClickListener(holder));

			// Hides the separator under the last row. With three items the container holds a
			// header, three rows and a footer, and only the third row loses its separator.
			if (i == items.size() - 1) {
				holder.separator.setVisibility(View.GONE);
			}

			listContainer.addView(view);
		}

		View footer = inflater.inflate(LayoutIds.footerLayout, null);
		listContainer.addView(footer);

		this.requestLayout();
	}

	public final void init(Context context) {
		// The context must be a NetlistActivity, or this cast throws.
		this.activity = (NetlistActivity) context;

		// 启动下载图片缩略图的线程
		ImageListLoader listLoader = new ImageListLoader();
		listLoader.setContext(activity);
		listLoader.setHandler(handler);
		this.downloader = listLoader.getDownloader();
		this.downloader.start(handler);

		// 加载列表
		items.clear();
		// The loader keeps a reference to this same list, so rebuildItems reads whatever the
		// loader puts in it.
		listLoader.setItems(items);
		listLoader.load();

		// 创建列表的layout
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		listContainer = new LinearLayout(context);
		listContainer.setLayoutParams(params);
		listContainer.setOrientation(LinearLayout.VERTICAL);
		this.addView(listContainer);

		inflater = LayoutInflater.from(context);
	}

	public final boolean isNetworkOk() {
		return NetworkUtil.getNetworkType(this.activity) == 0;
	}
	
	
}
