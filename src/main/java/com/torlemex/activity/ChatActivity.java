/*
 * Runs a feedback chat: on creation it fetches the message history for this device's id, and the
 * send button submits new messages. currentState records which request is pending, so the shared
 * progress and result callbacks can tell a send (sendingState) from a history load (loadingState).
 * A successful send appends a locally built message to the static SuggestionListTask.suggestions
 * list, so the adapter shows it without a reload.
 */
package com.torlemex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.torlemex.MainActivity;
import com.torlemex.NetworkActiviy;
import com.torlemex.R;
import com.torlemex.adapter.ChatMessageAdapter;
import com.torlemex.model.Promotion;
import com.torlemex.net.request.SuggestionListTask;
import com.torlemex.net.request.SuggestionSubmit;
import com.torlemex.widget.LoadingDialog;

import java.util.Calendar;

public class ChatActivity extends NetworkActiviy implements View.OnClickListener
{
	/**
	 * Compared only against sendingState and loadingState. It is set just before each sendRequest
	 * so the callbacks that follow see the matching value.
	 */
	private int currentState;
	private int sendingState;
	private int loadingState;
	private SuggestionSubmit submitRequest;

	private SuggestionListTask historyRequest;

	private ListView messageList;
	private Button sendButton;
	private EditText messageInput;

	private ChatMessageAdapter chatAdapter;

	/**
	 * 初始化状态值。
	 */
	public ChatActivity()
	{
		currentState = 0;
		sendingState = 0;
		loadingState = 1;
	}

	@Override
	protected final void showProgress()
	{
		// Stays empty when currentState matches neither state, leaving just the app name as the
		// dialog text.
		String message = "";
		// A new dialog is built whenever none is showing, so its text follows currentState.
		if (this.progressDialog == null || !this.progressDialog.isShowing())
		{
			this.progressDialog = LoadingDialog.createDialog(this);
			if (currentState == sendingState)
			{
				message = "意见反馈提交中...";
			}
			else if (currentState == loadingState)
			{
				message = "意见反馈获取中...";
			}
			this.progressDialog.setLoadingText(this.getResources().getText(R.string.app_name)
					+ message);
			// Cancelling is allowed and handled by a listener that keeps a reference to this
			// activity.
			this.progressDialog.setCancelable(true);
			this.progressDialog.setOnCancelListener(new ChatCancelListener(this));
		}
		this.progressDialog.show();
	}

	@Override
	protected final void onSuccess()
	{
		if (currentState == sendingState)
		{
			// 发送
			String messageText = messageInput.getText().toString();
			// The input is read again at callback time, so if the box was emptied while the
			// request ran, nothing is appended.
			if (messageText.length() > 0)

			{
				Promotion message = new Promotion();
				// The message text goes in the content field and the timestamp in createTime.
				message.setContent(messageText);
				// Fields are not zero-padded and the month gets one added because Calendar.MONTH
				// starts at zero: March is 2 and prints as "3", and 9 hours 7 minutes prints as
				// "9:7".
				Calendar cal = Calendar.getInstance();
				String year = String.valueOf(cal.get(Calendar.YEAR));
				String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
				String day = String.valueOf(cal.get(Calendar.DATE));
				String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
				String minute = String.valueOf(cal.get(Calendar.MINUTE));
				message.setCreateTime(year + "-" + month + "-" + day
						+ " " + hour + ":" + minute);
				message.setStatus("0");
				SuggestionListTask.suggestions.add(message);
				chatAdapter.notifyDataSetChanged();
				messageInput.setText("");// 发送成功，清除输入框内容
				// Scrolls to the last row so the newly appended message is in view.
				messageList.setSelection(messageList.getCount() - 1);
			}

		}
		else if (currentState == loadingState)
		{
			// 列表加载
			chatAdapter = new ChatMessageAdapter(ChatActivity.this,
					SuggestionListTask.suggestions);
			messageList.setAdapter(chatAdapter);
		}
		super.onSuccess();
	}

	@Override
	protected final void onFailure()
	{
		// 显示提交失败提示
		if (currentState == sendingState)
		{
			// Only a failed send shows a toast; a failed history load leaves the empty list in
			// place.
			showToast("提交失败，请稍候再试。");
		}
		super.onFailure();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		// 发送
			case R.id.btn_send:
				String messageText = messageInput.getText().toString();
				// Empty input sends nothing and leaves currentState unchanged.
				if (messageText.length() > 0)
				{
					currentState = sendingState;
					submitRequest = new SuggestionSubmit(messageText,
							MainActivity.preferences.getString("SHARE_DEVICEID", ""));
					sendRequest(submitRequest);
				}
				break;
			// 返回
			case R.id.btn_back:
				finish();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_chat);
		messageList = (ListView) findViewById(R.id.listview);
		sendButton = (Button) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		messageInput = (EditText) findViewById(R.id.et_sendmessage);
		// Set up front so that a message sent after a failed history load still has a list.
		chatAdapter = new ChatMessageAdapter(this, SuggestionListTask.suggestions);
		messageList.setAdapter(chatAdapter);

		// Set before sendRequest so the progress text and the callbacks see the loading state.
		currentState = loadingState;
		historyRequest = new SuggestionListTask(MainActivity.preferences.getString(
				"SHARE_DEVICEID", ""));
		sendRequest(historyRequest);

	}
}
