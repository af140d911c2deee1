/*
 * Tests the update prompt in two places: when the home tab starts, and when the account tab's
 * check button is pressed. The prompt depends on how the app's version in NetworkRequest.version
 * compares with the server's offer. AppUtil.checkUpdate turns the check on in each test.
 * updateDialog finds the prompt among Robolectric's shown dialogs by its remind checkbox, so one
 * lookup serves both places. Choices are made by clicking the prompt's buttons, and their effects
 * show on the next openTab.
 */
package com.torlemex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.torlemex.info.NetworkRequest;
import com.torlemex.util.AppUtil;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The update check: on start (home tab) and from the account tab's button. */
public class UpdateCheckTest extends AppTestBase {
	/** J4: the server has 2.5.0; "later" asks again next time; confirm downloads it; "don't remind" holds. */
	@Test
	public void updateOnStartDownloadsAndDontRemindIsRemembered() {
		AppUtil.checkUpdate = true;
		openTab("ONE");
		// Cancelling closes the prompt without storing anything, so opening the home tab again
		// asks again.
		click(updateDialog().findViewById(R.id.update_cancel));
		assertNull(updateDialog());
		Tab1 home = (Tab1) openTab("ONE");
		Dialog update = updateDialog();
		assertNotNull(update);
		assertTrue(texts(update.getWindow().getDecorView()).contains("最新版本：2.5.0"));
		((CheckBox) update.findViewById(R.id.update_remind)).setChecked(true);
		click(update.findViewById(R.id.update_confirm));
		assertFalse(update.isShowing());
		// The progress dialog reaching 100% and the install intent both show that the download
		// finished.
		assertTrue(texts(home.progressDialog.getWindow().getDecorView()).contains("100%"));
		Intent install = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The intent's file path is opened directly, to check that the apk carries the offered
		// version in its name and is not empty.
		File apk = new File(install.getData().getPath());
		assertEquals("torlemex-2.5.0.apk", apk.getName());
		assertTrue(apk.length() > 0);

		openTab("ONE");
		assertNull(updateDialog());
	}

	/** The account tab's button: newer -> the dialog; same -> "latest"; older than the minimum -> forced, no "don't remind". */
	@Test
	public void accountButtonAnswersByVersion() {
		AppUtil.checkUpdate = true;
		Activity account = openTab("FIVE");
		// the home tab, started first, asked already: put it off
		click(updateDialog().findViewById(R.id.update_cancel));
		click(account.findViewById(R.id.buttocheck_version));
		Dialog update = updateDialog();
		// For an older version that is still above the minimum, the prompt shows the remind box
		// and can be cancelled.
		assertTrue(update.findViewById(R.id.update_remind).isShown());
		click(update.findViewById(R.id.update_cancel));
		assertNull(updateDialog());

		// With the app's version equal to the server's, the button answers with an alert instead
		// of the prompt.
		NetworkRequest.version = "2.5.0";
		click(account.findViewById(R.id.buttocheck_version));
		assertNull(updateDialog());
		assertEquals("已经是最新版本！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Below the minimum, the prompt hides the remind box and is not cancelable, so back cannot
		// dismiss it.
		NetworkRequest.version = "1.9.0";
		click(account.findViewById(R.id.buttocheck_version));
		update = updateDialog();
		assertFalse(update.findViewById(R.id.update_remind).isShown());
		assertFalse(shadowOf(update).isCancelable());

		// the server down: one message, which one 确定 closes
		NetworkRequest.apiHost = "http://127.0.0.1:1/api";
		click(account.findViewById(R.id.buttocheck_version));
		assertEquals(1, dialogsSaying("网络连接失败"));
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(0, dialogsSaying("网络连接失败"));
	}

	/** The update dialog now showing, or null. */
	private static Dialog updateDialog() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Only a showing dialog that holds the remind checkbox counts, so alerts and progress
			// dialogs are skipped. findViewById also finds a hidden view, which is why the forced
			// prompt, with its box hidden, is still returned.
			if (dialog.isShowing() && dialog.findViewById(R.id.update_remind) != null) {
				return dialog;
			}
		}
		// Null means no update prompt is open.
		return null;
	}
}
