/*
 * Each pass builds the activity through TestHost.launch, blocks in waitFor until loaded holds, and
 * tears the activity down before the next pass. The second pass therefore starts from whatever
 * files the first pass left behind.
 */
package com.velneza;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * 启动程序（README中的启动命令）：Robolectric代替Android运行应用，服务器由系统属性velneza.server指定。
 * 启动两次：第一次没有列表文件和缩略图缓存，第二次使用第一次保存的列表和缓存。
 * 每次打印每一行的文字，并把窗口保存为PNG。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NetlistStart {
	@Test
	public void start() throws Exception {
		for (int start = 1; start <= 2; start++) {
			ActivityController<NetlistActivity> controller = TestHost.launch();
			NetlistActivity activity = controller.get();
			// Fails after 20 seconds if rows never appear or any thumbnail stays empty.
			TestHost.waitFor(() -> loaded(activity));

			System.out.println("== start " + start + ": " + UrlConfig.updateListUrl);
			for (WallpaperItemHolder row : TestHost.rows(activity)) {
				System.out.println(row.nameText.getText() + " | " + row.userText.getText() + " | " + row.sizeText.getText());
			}

			View window = activity.getWindow().getDecorView();
			// The qualifiers set the screen to 360x640dp at xhdpi (2 pixels per dp), which
			// determines the size of the decor view drawn here.
			Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(bitmap));
			File png = new File("target/netlist-start-" + start + ".png").getAbsoluteFile();
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screenshot: " + png);
			// Destroys this activity before the second pass builds a new one.
			controller.pause().stop().destroy();
		}
	}

	// 列表已显示，每一行都有缩略图
	static boolean loaded(NetlistActivity activity) {
		List<WallpaperItemHolder> rows = TestHost.rows(activity);
		for (WallpaperItemHolder row : rows) {
			if (row.wallpaperImage.getDrawable() == null) {
				return false;
			}
		}
		// An empty list counts as not loaded, so waiting continues until rows exist.
		return !rows.isEmpty();
	}
}
