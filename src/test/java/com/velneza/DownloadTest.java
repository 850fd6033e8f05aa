/*
 * Tests the download button of a one-row list against the TestHost server. A served file is saved
 * byte for byte and opened with the package installer. A file that is not served leaves the row in
 * place and starts nothing. With no network, a tap neither changes the row nor requests any .apk.
 */
package com.velneza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	@Rule
	public TestHost host = new TestHost();
	NetlistActivity activity;
	WallpaperItemHolder row;

	@Before
	public void launchWithOneRow() throws Exception {
		host.files.put("/update_list_en.json", host.list(true, 1, "ocean").getBytes("UTF-8"));
		activity = TestHost.launch().get();
		// Also waits for the bound service, because the tests below inspect it.
		TestHost.waitFor(() -> TestHost.rows(activity).size() == 1 && activity.downloadService != null);
		row = TestHost.rows(activity).get(0);
	}

	@Test
	public void tapDownloadsFileAndStartsInstaller() throws Exception {
		byte[] file = new byte[50000];
		// A seeded Random gives the same 50000 bytes on every run, which is more than one
		// 4096-byte read buffer.
		new Random(1).nextBytes(file);
		host.files.put("/ocean.apk", file);

		row.downloadIcon.performClick();
		assertEquals(View.GONE, row.downloadIcon.getVisibility());
		assertEquals(View.VISIBLE, row.progressLayout.getVisibility());
		// The row leaving its parent marks the end of the download, so the checks below see the
		// finished state.
		TestHost.waitFor(() -> row.itemView.getParent() == null);

		assertEquals("100%", row.progressText.getText().toString());
		File saved = new File(activity.getFilesDir(), "ocean.apk");
		assertArrayEquals(file, Files.readAllBytes(saved.toPath()));
		Intent installer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(Uri.fromFile(saved), installer.getData());
		// The service stops itself once its queue is empty.
		TestHost.waitFor(() -> shadowOf(activity.downloadService).isStoppedBySelf());
	}

	@Test
	public void missingFileKeepsRowAndStartsNoInstaller() throws Exception {
		// No /ocean.apk is served, so the server answers 404 and the download fails.
		row.downloadIcon.performClick();
		TestHost.waitFor(() -> shadowOf(activity.downloadService).isStoppedBySelf());

		assertSame(activity.scrollView.listContainer, row.itemView.getParent());
		// download deletes the file it opened when the copy fails.
		assertFalse(new File(activity.getFilesDir(), "ocean.apk").exists());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void tapWithoutNetworkDoesNothing() {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Removes the active network, so ConnectivityManager reports none.
		shadowOf(manager).setActiveNetworkInfo(null);

		row.downloadIcon.performClick();

		assertEquals(View.VISIBLE, row.downloadIcon.getVisibility());
		assertEquals(View.GONE, row.progressLayout.getVisibility());
		assertTrue(host.requests.stream().noneMatch(path -> path.endsWith(".apk")));
	}
}
