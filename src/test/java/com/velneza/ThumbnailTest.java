/*
 * Serves a three-item list in which only ocean and forest have thumbnails. Checks that each row
 * shows its own image, that the missing one stays blank, and that the cache holds files named by
 * the MD5 of each served URL. A pause and resume then shows the cached image without waiting.
 */
package com.velneza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailTest {
	@Rule
	public TestHost host = new TestHost();

	/**
	 * Needs NATIVE graphics mode so that decoded bitmaps hold real pixels; this reads the top-left
	 * one.
	 */
	static int pixel(ImageView image) {
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
	}

	@Test
	public void eachRowShowsItsOwnCachedThumbnail() throws Exception {
		host.files.put("/update_list_en.json", host.list(true, 1, "ocean", "missing", "forest").getBytes("UTF-8"));
		host.files.put("/ocean.png", Files.readAllBytes(Paths.get("stubs/skyservice/bizhi/ocean.png")));
		host.files.put("/forest.png", Files.readAllBytes(Paths.get("stubs/skyservice/bizhi/forest.png")));

		ActivityController<NetlistActivity> controller = TestHost.launch();
		NetlistActivity activity = controller.get();
		// Also waits for the request for missing.png, so that row's fetch has at least been
		// attempted before the checks run.
		TestHost.waitFor(() -> TestHost.rows(activity).size() == 3
				&& TestHost.rows(activity).get(0).wallpaperImage.getDrawable() != null
				&& TestHost.rows(activity).get(2).wallpaperImage.getDrawable() != null
				&& host.requests.contains("/missing.png"));

		List<WallpaperItemHolder> rows = TestHost.rows(activity);
		// Each image has a distinct color, so a row showing another row's thumbnail would fail.
		assertEquals(0xFF2E86C1, pixel(rows.get(0).wallpaperImage));
		assertNull(rows.get(1).wallpaperImage.getDrawable());
		assertEquals(0xFF27AE60, pixel(rows.get(2).wallpaperImage));
		File cache = new File(activity.getFilesDir(), "data");
		assertTrue(new File(cache, Md5Util.md5(host.url("/ocean.png"))).exists());
		assertTrue(new File(cache, Md5Util.md5(host.url("/forest.png"))).exists());
		assertFalse(new File(cache, Md5Util.md5(host.url("/missing.png"))).exists());

		// onResume重建列表时直接显示缓存的缩略图
		controller.pause().resume();
		// There is no wait here, so the image must already be set from the cache when resume
		// returns.
		assertEquals(0xFF2E86C1, pixel(TestHost.rows(activity).get(0).wallpaperImage));
	}
}
