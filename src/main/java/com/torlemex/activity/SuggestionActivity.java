/*
 * Feedback screen: the user types a suggestion and a text watcher keeps a remaining-character
 * counter in step with the 100-character limit. checkInput rejects blank or over-long text, and
 * submitSuggestion sends the text as a SuggestionSubmitTask through the base class's sendRequest.
 * While the request runs, showProgress shows a cancelable loading dialog, and onSuccess toasts the
 * task's resultMessage and closes the page. submitSuggestion must run before onSuccess, because
 * onSuccess reads the task that it stores.
 */
package com.torlemex.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torlemex.NetworkActiviy;
import com.torlemex.R;
import com.torlemex.net.request.SuggestionSubmitTask;
import com.torlemex.widget.LoadingDialog;

//意见反馈页面
public class SuggestionActivity extends NetworkActiviy {
	protected Context appContext;
	private Button submitButton = null;
	EditText contentInput = null; // 内容输入框
	private TextView hintView;
	private TextView titleView;
	TextView wordCounter;
	SuggestionSubmitTask feedbackRequest;
	/**
	 * The limit is counted in String.length units. checkInput, updateWordCounter and the initial
	 * counter text in onCreate all read it.
	 */
	int maxLength = 100;
	public static boolean submitting = false;

	// 校验输入内容：不能全为空白，也不能超出字数限制
	static boolean checkInput(SuggestionActivity activity) {
		boolean valid = false;
		String content = activity.contentInput.getText().toString();
		// Only space, tab, CR and LF count as blank, so other whitespace counts as content. An
		// empty string skips the loop and stays blank, so it gets the same toast.
		boolean blank = true;
		if (content != null && !"".equals(content)) {
			for (int i = 0; i < content.length(); i++) {
				char c = content.charAt(i);
				if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
					blank = false;
					break;
				}
			}
		}
		if (blank) {
			activity.showToast("说点什么吧！");
		} else if (activity.contentInput.getText().toString().length() > activity.maxLength) {
			// The toast gives the excess: with the limit of 100, a text of 103 characters shows
			// 已超出3字.
			activity.showToast("已超出"
					+ (activity.contentInput.getText().toString().length() - activity.maxLength) + "字");
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Does not validate. The task is kept in feedbackRequest because onSuccess reads its
	 * resultMessage.
	 */
	static void submitSuggestion(SuggestionActivity activity) {
		String content = activity.contentInput.getText().toString();
		activity.feedbackRequest = new SuggestionSubmitTask(content);
		activity.sendRequest(activity.feedbackRequest);
	}

	// 根据已输入字数刷新剩余字数提示
	static void updateWordCounter(SuggestionActivity activity) {
		int length = activity.contentInput.getText().toString().length();
		// With the limit of 100, 40 characters show 还可以输入60字 in white and 105 characters show
		// 已经超出5字 in red. Exactly 100 still takes the white branch, with 0 left.
		if (length <= activity.maxLength) {
			activity.wordCounter.setTextColor(Color.WHITE);
			activity.wordCounter.setText("还可以输入" + (activity.maxLength - length) + "字");
		} else {
			activity.wordCounter.setTextColor(Color.RED);
			activity.wordCounter.setText("已经超出" + (length - activity.maxLength) + "字");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sharemain);
		appContext = getApplicationContext();
		submitButton = (Button) findViewById(R.id.btn_share_shareMain);
		contentInput = (EditText) findViewById(R.id.share_content);
		hintView = (TextView) findViewById(R.id.text_isBind_shareMain);
		wordCounter = (TextView) findViewById(R.id.text_wordCounter_shareMain);
		titleView = (TextView) findViewById(R.id.text_title_shareMain);
		hintView.setText("请输入您的意见：");
		titleView.setText("用户反馈");
		wordCounter.setText("还可以输入" + maxLength + "字");
		submitButton.setText("提 交");
		// The listener and the watcher each receive this activity, and the static helpers above
		// take the activity as an argument instead of using this.
		submitButton.setOnClickListener(new SubmitClickListener(this));
		FeedbackTextWatcher watcher = new FeedbackTextWatcher(this);
		contentInput.addTextChangedListener(watcher);
	}

	@Override
	protected final void showProgress() {
		// The dialog is built once and reused by later calls, so its text, cancelable flag and
		// cancel listener are set only on the first show.
		if (this.progressDialog == null) {
			this.progressDialog = LoadingDialog.createDialog(this);
			this.progressDialog.setLoadingText(this.getResources().getText(R.string.app_name)
					+ "意见反馈提交中...");
			this.progressDialog.setCancelable(true);
			this.progressDialog.setOnCancelListener(new CancelDialogListener(this));
		}
		this.progressDialog.show();
	}

	@Override
	protected final void onSuccess() {
		super.onSuccess();
		// feedbackRequest must already hold the task sent by submitSuggestion. The page then
		// closes, so a success ends the feedback flow.
		showToast(feedbackRequest.resultMessage);
		finish();	
		
	}

}
