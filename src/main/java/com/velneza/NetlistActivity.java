/*
 * Sets up the wallpaper list screen. It picks the list language, prepares the image cache,
 * initializes the scroll view, and starts and binds DownLoaderService, unbinding in onDestroy.
 * Each resume rebuilds the list rows.
 */
package com.velneza;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.widget.LinearLayout;

import java.util.Locale;

public class NetlistActivity extends Activity
{
	public LinearLayout loadingLayout = null;
	NetScrollView scrollView = null;
	public DownLoaderService downloadService;
	private ServiceConnection serviceConnection = new NetlistServiceConnection(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		String lan = Locale.getDefault().toString();
		System.out.println("lolololo=="+lan);
		// Must run before scrollView.init, because loading reads the list file name that this call
		// switches.
		if (lan.equals("zh_CN"))
		{
			UrlConfig.useChineseUpdateList();    //zh 选择中文的默认地址
		}
		
		
		setContentView(LayoutIds.listLayout);

		// 初始化图片缓存目录
		ImageCache.getInstance()
				.init(this, "data/");

		loadingLayout = (LinearLayout) findViewById(ViewIds.LOADING_LAYOUT);
		
		scrollView = (NetScrollView) findViewById(ViewIds.SCROLL_VIEW);
		scrollView.init(this);

		// 启动下载服务
		Intent intent = new Intent(this, DownLoaderService.class);
		// Starting the service as well as binding it keeps it running after unbindService in
		// onDestroy.
		startService(intent);

		intent = new Intent(this, DownLoaderService.class);
		this.bindService(intent, this.serviceConnection, BIND_AUTO_CREATE);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		this.unbindService(this.serviceConnection);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// onResume follows onCreate, so the first rebuild finds a scroll view that init has
		// already prepared.
		this.scrollView.rebuildItems();
	}
}
