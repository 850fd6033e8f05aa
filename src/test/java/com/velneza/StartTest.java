/*
 * Checks that a launch binds DownLoaderService, links the loading layout and scroll view to their
 * view ids, and unbinds on destroy. Also checks that AlertUtil.showAlert shows a dialog with a set
 * title, the alert icon, the given message and an OK button.
 */
package com.velneza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Rule
	public TestHost host = new TestHost();

	@Test
	public void launchShowsLayoutHoldsServiceAndUnbindsOnDestroy() throws Exception {
		ActivityController<NetlistActivity> controller = TestHost.launch();
		NetlistActivity activity = controller.get();
		TestHost.waitFor(() -> activity.downloadService != null);

		assertSame(activity.loadingLayout, activity.findViewById(ViewIds.LOADING_LAYOUT));
		assertSame(activity.scrollView, activity.findViewById(ViewIds.SCROLL_VIEW));
		// No files are served, so the container holds only the header and footer that
		// TestHost.rows skips.
		assertEquals(2, activity.scrollView.listContainer.getChildCount());
		assertTrue(activity.downloadService instanceof DownLoaderService);
		// The service is started as well as bound.
		assertEquals(DownLoaderService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());

		controller.destroy();
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
	}

	@Test
	public void showAlertShowsTitleMessageAndOk() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		// Any string id works here, since the message is compared with getString of the same id.
		AlertUtil.showAlert(activity, android.R.string.unknownName);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Notice", shadowOf(dialog).getTitle());
		assertEquals(android.R.drawable.ic_dialog_alert, shadowOf(dialog).getIconId());
		assertEquals(activity.getString(android.R.string.unknownName), shadowOf(dialog).getMessage());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
	}
}
