/*
 * Covers the account tab's feedback entry for both brand settings. With pushEnabled and a stored
 * device id, the tab's label flags unread replies and the button opens a chat that lists the
 * server's replies and sends a message. A pause and resume of the tab then clears the flag, while
 * the server keeps the message. Without pushEnabled the button opens a form that refuses empty and
 * over-long text and finishes after a successful submit.
 */
package com.torlemex.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.torlemex.AppTestBase;
import com.torlemex.R;
import com.torlemex.Tab4;
import com.torlemex.config.ThemeConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** J29: user feedback from the account tab: the chat with the replies (brands with the reply service), else the form. */
public class FeedbackTest extends AppTestBase {
	/**
	 * pushEnabled is a static field, so it is reset after each test to keep the chat test's
	 * setting out of the others.
	 */
	@After
	public void defaultBrand() {
		ThemeConfig.pushEnabled = false;
	}

	@Test
	public void chatShowsRepliesAndSends() {
		// a brand with the reply service, on a device that has its client id
		ThemeConfig.pushEnabled = true;
		// The device id is stored before the tab opens, so the tab's first check for replies
		// already has it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("SHARE_DEVICEID", "demo-client").commit();
		Tab4 tab = (Tab4) openTab("FIVE");
		assertEquals("用户反馈 (有新回复)", label(tab));

		click(tab.findViewById(R.id.btn_feedback));
		Activity chat = startNext(tab);
		String shown = texts(chat.getWindow().getDecorView());
		assertTrue(shown, shown.contains("选座页面能否显示更大的座位图？\n"));
		assertTrue(shown, shown.contains("客服回复：已经在新版本中放大了座位图，感谢建议。"));
		EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
		input.setText("希望增加夜场");
		click(chat.findViewById(R.id.btn_send));
		// Sending empties the input and adds the message just before the send button's text, so
		// the screen's texts end with both.
		assertEquals("", input.getText().toString());
		assertTrue(texts(chat.getWindow().getDecorView()).endsWith("希望增加夜场\n发送\n"));

		// the replies were read, and the server keeps the new message
		resume(tab);
		assertEquals("用户反馈", label(tab));
		click(tab.findViewById(R.id.btn_feedback));
		Activity again = startNext(tab);
		assertTrue(texts(again.getWindow().getDecorView()).endsWith("希望增加夜场\n发送\n"));
	}

	@Test
	public void formChecksAndSends() {
		Tab4 tab = (Tab4) openTab("FIVE");
		click(tab.findViewById(R.id.btn_feedback));
		Activity form = startNext(tab);
		assertTrue(form instanceof SuggestionActivity);
		click(form.findViewById(R.id.btn_share_shareMain));
		assertEquals("说点什么吧！", ShadowToast.getTextOfLatestToast());
		EditText content = (EditText) form.findViewById(R.id.share_content);
		// 103 copies of one character, 3 over the limit, so the limit is 100.
		content.setText(new String(new char[103]).replace('\0', '长'));
		assertTrue(texts(form.getWindow().getDecorView()).contains("已经超出3字"));
		click(form.findViewById(R.id.btn_share_shareMain));
		assertEquals("已超出3字", ShadowToast.getTextOfLatestToast());
		// A refused submit leaves the form open.
		assertFalse(form.isFinishing());

		content.setText("取票机能否多放几台");
		// 9 characters entered, so 100 - 9 = 91 remain.
		assertTrue(texts(form.getWindow().getDecorView()).contains("还可以输入91字"));
		click(form.findViewById(R.id.btn_share_shareMain));
		assertEquals("提交成功，非常感谢您的意见反馈与支持。", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
	}

	private static String label(Activity tab) {
		return ((android.widget.TextView) tab.findViewById(R.id.tv_feedback)).getText().toString();
	}

	/**
	 * Runs onPause then onResume through the instrumentation, as on return from another screen,
	 * then settles what the resume started.
	 */
	private static void resume(Activity activity) {
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
		settle();
	}
}
