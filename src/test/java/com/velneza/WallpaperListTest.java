/*
 * Tests how NetlistActivity obtains its list. A first launch shows and saves the served list, and
 * an unsuccessful list shows and saves nothing. A saved list is replaced when the version file
 * holds a newer number and kept when it holds the same number or no number. A zh-CN locale fetches
 * and saves the Chinese list. saveList seeds the saved file before launch, and names reads the
 * shown rows.
 */
package com.velneza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WallpaperListTest {
	@Rule
	public TestHost host = new TestHost();
	Context context = RuntimeEnvironment.getApplication();

	static List<String> names(NetlistActivity activity) {
		List<String> names = new ArrayList<String>();
		for (WallpaperItemHolder row : TestHost.rows(activity)) {
			names.add(row.nameText.getText().toString());
		}
		return names;
	}

	void saveList(String list) throws Exception {
		// Writes the same private file name that the app reads and saves the list under.
		try (FileOutputStream out = context.openFileOutput("update_list_en.json", Context.MODE_PRIVATE)) {
			out.write(list.getBytes("UTF-8"));
		}
	}

	@Test
	public void firstLoadShowsRowsAndSavesList() throws Exception {
		String list = host.list(true, 1, "ocean", "forest");
		host.files.put("/update_list_en.json", list.getBytes("UTF-8"));

		NetlistActivity activity = TestHost.launch().get();
		TestHost.waitFor(() -> names(activity).size() == 2);

		assertEquals(Arrays.asList("ocean", "forest"), names(activity));
		List<WallpaperItemHolder> rows = TestHost.rows(activity);
		assertEquals("user1", rows.get(0).userText.getText().toString());
		assertEquals("20 KB", rows.get(0).sizeText.getText().toString());
		assertEquals(View.VISIBLE, rows.get(0).separator.getVisibility());
		assertEquals(View.GONE, rows.get(1).separator.getVisibility());
		assertEquals(View.GONE, activity.loadingLayout.getVisibility());
		assertEquals(list, FileUtil.readFileAsString(context, "update_list_en.json"));
	}

	@Test
	public void unsuccessfulListShowsNoRows() throws Exception {
		host.files.put("/update_list_en.json", host.list(false, 1, "ocean").getBytes("UTF-8"));

		NetlistActivity activity = TestHost.launch().get();
		// The loading layout hides even when success is false, which marks the end of loading
		// here.
		TestHost.waitFor(() -> activity.loadingLayout.getVisibility() == View.GONE);

		assertTrue(names(activity).isEmpty());
		// A list with success false is not saved.
		assertFalse(context.getFileStreamPath("update_list_en.json").exists());
	}

	@Test
	public void savedListWithNewerVersionIsReloaded() throws Exception {
		// The saved list has vision 1 and the server returns a version of 2 followed by a newline,
		// which must still read as 2.
		saveList(host.list(true, 1, "ocean"));
		String list = host.list(true, 2, "forest", "sunset");
		host.files.put("/update_list_vision.json", "2\n".getBytes("UTF-8"));
		host.files.put("/update_list_en.json", list.getBytes("UTF-8"));

		NetlistActivity activity = TestHost.launch().get();
		TestHost.waitFor(() -> names(activity).size() == 2);

		assertEquals(Arrays.asList("forest", "sunset"), names(activity));
		assertEquals(list, FileUtil.readFileAsString(context, "update_list_en.json"));
	}

	@Test
	public void savedListWithSameVersionIsKept() throws Exception {
		String saved = host.list(true, 2, "ocean");
		saveList(saved);
		host.files.put("/update_list_vision.json", "2".getBytes("UTF-8"));
		host.files.put("/update_list_en.json", host.list(true, 2, "forest").getBytes("UTF-8"));

		NetlistActivity activity = TestHost.launch().get();
		// updateTimestamp moves from the 0 that TestHost set to 2, the served version.
		TestHost.waitFor(() -> UrlConfig.updateTimestamp == 2);

		assertEquals(Arrays.asList("ocean"), names(activity));
		// Equal versions skip the list request entirely.
		assertFalse(host.requests.contains("/update_list_en.json"));
		assertEquals(saved, FileUtil.readFileAsString(context, "update_list_en.json"));
	}

	@Test
	public void versionFileThatIsNoNumberKeepsSavedList() throws Exception {
		saveList(host.list(true, 1, "ocean"));
		host.files.put("/update_list_vision.json", "<html>Error</html>".getBytes("UTF-8"));

		NetlistActivity activity = TestHost.launch().get();
		// VersionCheckTask的结果在其后的任务开始前已交给主线程
		CountDownLatch checked = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs tasks one at a time in order, so this task runs only after the
		// tasks queued before it.
		AsyncTask.SERIAL_EXECUTOR.execute(checked::countDown);
		assertTrue(checked.await(20, TimeUnit.SECONDS));
		// Delivers the posted result on the main thread.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList("ocean"), names(activity));
		// Text that is not a number neither replaces the saved list nor leads to a request for the
		// full list.
		assertFalse(host.requests.contains("/update_list_en.json"));
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void chineseLocaleLoadsAndSavesChineseList() throws Exception {
		// Only the zh file is served, so rows appear only if this locale makes the app request
		// update_list_zh.json.
		host.files.put("/update_list_zh.json", host.list(true, 1, "海洋").getBytes("UTF-8"));

		NetlistActivity activity = TestHost.launch().get();
		TestHost.waitFor(() -> names(activity).size() == 1);

		assertEquals(Arrays.asList("海洋"), names(activity));
		// The list is saved under the zh file name.
		assertTrue(context.getFileStreamPath("update_list_zh.json").exists());
	}
}
