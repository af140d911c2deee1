/*
 * Runs every server call of a screen through two queues. sendRequest queues the request and wakes
 * the main thread, which shows progress and starts one worker thread. The worker takes the oldest
 * request, fetches it, queues the request together with its body, then messages the main thread.
 * There onConnectionReady or handleNetworkError pops that reply and calls the screen's onSuccess
 * or onFailure. An update download follows the same pattern, with its own thread and handler.
 */
package com.torlemex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.torlemex.config.Logger;
import com.torlemex.info.NetworkRequest;
import com.torlemex.model.AppConfig;
import com.torlemex.util.AppUtil;
import com.torlemex.widget.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

import javax.net.ssl.HttpsURLConnection;

/**
 * Base of the screens that talk to the server. sendRequest fetches a request's URL on a worker
 * thread; the reply is parsed on the main thread, then onSuccess (parsed) or onFailure (error
 * reply or no connection) runs. Also holds the shared dialogs: progress, messages, the network
 * error panel, exit confirmation and the update prompt with its download.
 */
public class NetworkActiviy extends Activity {
	/** Text shown when the server cannot be reached. */
	static final String NETWORK_ERROR = "网络连接失败，请检查网络设置后重试";

	/** Set by the screens before a request; not read, as showProgress runs for every request. */
	public static boolean isRequesting;

	/**
	 * The latest connection opened by fetch or downloadFile, kept so that cancelling the progress
	 * dialog can drop it. With several requests in flight, only the last one is held.
	 */
	HttpURLConnection connection;
	Dialog updateDialog;
	public LoadingDialog progressDialog;
	ProgressBar progressBar;
	TextView progressText;
	/**
	 * downloadDir is chosen in prepareDownload before its thread starts; downloadFile writes
	 * fileName.fileExt inside it.
	 */
	String downloadDir, fileName, fileExt;

	/** Whether the last reply was parsed as a success. */
	public boolean resultOk;
	/** Whether the last request reached the server. */
	public boolean hasNetwork = true;
	/**
	 * Read only by handleNetworkError: while it is true, no fallback error dialog is shown.
	 */
	public boolean isPaused;
	/** Whether the screen told the user something (a message, a toast or the no-network panel) since handleNetworkError began. */
	private boolean told;

	/** Requests waiting for a worker, and fetched replies (body, or null on error) waiting for the main thread. */
	private final LinkedList<NetworkRequest> waiting = new LinkedList<NetworkRequest>();
	/**
	 * Each entry is {request, body}, where a null body marks a failed fetch. Both lists are shared
	 * between threads and are only touched under their own lock.
	 */
	private final LinkedList<Object[]> replies = new LinkedList<Object[]>();
	/**
	 * Built on the thread that creates the activity, so messages from worker threads are handled
	 * on the main thread.
	 */
	private final Handler networkHandler = new NetworkActivityHandler(this);
	private final Handler downloadHandler = new NetworkDownloadHandler(this);
	private final Handler refreshHandler = new NetworkRefreshHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// screens opened over the tabs are closed together by AppUtil.finishAllActivities
		if (getParent() == null) {
			AppUtil.registerActivity(this);
		}
	}

	@Override
	protected void onDestroy() {
		AppUtil.unregisterActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	/** Queues the request; it starts on the main thread (refreshConnection), from whatever thread it was sent. */
	public void sendRequest(NetworkRequest request) {
		synchronized (waiting) {
			waiting.add(request);
		}
		// One message per request, and each message starts one worker that takes one request.
		// Several requests therefore run side by side, and their replies can come back in any
		// order.
		refreshHandler.sendEmptyMessage(0);
	}

	/** Starts a queued request: progress shown, the reply fetched on a worker thread. */
	void refreshConnection() {
		showProgress();
		new NetworkUpdateThread(this).start();
	}

	/** Worker thread body: fetches the oldest waiting request and posts the outcome. */
	static void startUpdate(NetworkActiviy activity) {
		NetworkRequest request;
		synchronized (activity.waiting) {
			// Polled under the lock because sendRequest may be adding from another thread at the
			// same time.
			request = activity.waiting.poll();
		}
		// The queue is empty when another worker has already taken the request.
		if (request == null) {
			return;
		}
		String body = null;
		try {
			body = activity.fetch(request);
		} catch (Exception e) {
			// Any failure, including a non-200 status, leaves body null.
			log(request.logTag, "request failed: " + e);
		}
		// The reply is queued and the message sent under the same lock. Messages therefore arrive
		// in reply order, and each message's nextReply pops the reply it announces.
		synchronized (activity.replies) {
			activity.replies.add(new Object[] { request, body });
			activity.networkHandler.sendEmptyMessage(body != null ? 261 : 258);
		}
	}

	private String fetch(NetworkRequest request) throws Exception {
		log(request.logTag, request.httpMethod + " " + request.requestUrl);
		HttpURLConnection conn = (HttpURLConnection) new URL(encodeUrl(request.requestUrl)).openConnection();
		connection = conn;
		if (conn instanceof HttpsURLConnection) {
			((HttpsURLConnection) conn).setHostnameVerifier(new AcceptAllHostnameVerifier(this));
		}
		// Waits 15 s to connect and 30 s between reads before throwing.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod(request.httpMethod);
		// Only POST sends a body, the request's form fields encoded as UTF-8; other methods send
		// none.
		if ("POST".equals(request.httpMethod)) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(request.getPostBody().getBytes("UTF-8"));
			out.close();
		}
		try {
			// Any status other than 200 becomes an IOException, which startUpdate turns into the
			// error message.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new java.io.IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			// The whole body is buffered and decoded as UTF-8, whatever charset the server names.
			return bytes.toString("UTF-8");
		} finally {
			// Also runs on error statuses and read failures.
			conn.disconnect();
		}
	}

	/** Percent-encodes what may not stand in a URL as typed (spaces, non-ASCII text). */
	static String encodeUrl(String url) throws java.io.UnsupportedEncodingException {
		// Works on the UTF-8 bytes, so "a b" becomes "a%20b" and 'é' (bytes C3 A9) becomes
		// "%C3%A9". '%', '/', '?', '&' and '=' pass through unchanged, so an already encoded URL
		// stays as it is.
		StringBuilder out = new StringBuilder();
		for (byte b : url.getBytes("UTF-8")) {
			// Masking turns the signed bytes of non-ASCII text into 128 to 255, so the hex digits
			// below come out right.
			int c = b & 0xFF;
			if (c <= 0x20 || c >= 0x7F || c == '"' || c == '<' || c == '>' || c == '|' || c == '^'
					|| c == '`' || c == '{' || c == '}' || c == '\\') {
				// Two uppercase hex digits: 0x7F gives '7' then 'F'.
				out.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
						.append(Character.toUpperCase(Character.forDigit(c & 15, 16)));
			} else {
				out.append((char) c);
			}
		}
		return out.toString();
	}

	private Object[] nextReply() {
		synchronized (replies) {
			return replies.poll();
		}
	}

	/** A reply arrived (message 261): parse it here on the main thread. */
	void onConnectionReady() {
		Object[] reply = nextReply();
		// A reply that parses as an error still reached the server, so hasNetwork is true and only
		// resultOk is false.
		hasNetwork = true;
		resultOk = ((NetworkRequest) reply[0]).parseResponse((String) reply[1]);
		if (resultOk) {
			onSuccess();
		} else {
			onFailure();
		}
	}

	/** No reply (messages 258 and 262): onFailure, then a message where the screen showed none of its own. */
	void handleNetworkError() {
		// Pops the null-body reply so the queue stays in step with later messages; the result is
		// null when nothing was queued.
		nextReply();
		hideLoading();
		hasNetwork = false;
		resultOk = false;
		// Set before onFailure so that a screen's error panel or message shows this text.
		NetworkRequest.errorMessage = NETWORK_ERROR;
		// This check is made, and told reset, before onFailure runs. A toast, message or network
		// panel shown from onFailure then keeps the fallback dialog from appearing as well.
		boolean shown = !isFinishing() && !isPaused;
		told = false;
		onFailure();
		if (shown && !told) {
			new AlertDialog.Builder(this).setTitle("提示").setMessage(NETWORK_ERROR)
					.setPositiveButton("确定", new NetworkDialogConfirmListener(this)).show();
		}
	}

	/** The reply was parsed as a success. */
	protected void onSuccess() {
		// Screens override onSuccess and onFailure; the default only hides the progress dialog.
		hideLoading();
	}

	/** The reply reported an error (NetworkRequest.errorMessage), or there was none. */
	protected void onFailure() {
		hideLoading();
	}

	/** Shows the progress dialog of a request; cancelling it drops the connection. */
	protected void showProgress() {
		if (isFinishing()) {
			return;
		}
		// Built once and reused, so overlapping requests share one dialog.
		if (progressDialog == null) {
			progressDialog = LoadingDialog.createDialog(this);
			progressDialog.setLoadingText(getString(R.string.loading));
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new NetworkCancelListener(this));
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void hideLoading() {
		dismissProgress();
	}

	void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showToast(String text) {
		told = true;
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/** A message dialog with one button. */
	public void showMessage(String text) {
		// When the screen is closing, nothing is shown and told stays false.
		if (isFinishing()) {
			return;
		}
		told = true;
		new AlertDialog.Builder(this).setTitle("提示").setMessage(text).setPositiveButton("确定", null).show();
	}

	/** Shows the network-error panel with NetworkRequest.errorMessage; the screen's retry listener is on the image. */
	public void showNetworkError(LinearLayout layout, ImageView image, TextView text, TextView tip) {
		told = true;
		hideLoading();
		layout.setVisibility(View.VISIBLE);
		image.setVisibility(View.VISIBLE);
		String message = NetworkRequest.errorMessage;
		// An empty errorMessage falls back to the fixed network text.
		text.setText(message.length() == 0 ? NETWORK_ERROR : message);
		tip.setText(R.string.network_tip);
	}

	/** Whether the active connection is a mobile (non-WIFI) one. */
	public boolean isMobileNetwork() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Any connected type other than WIFI counts as mobile.
		return info != null && info.isConnected() && info.getType() != ConnectivityManager.TYPE_WIFI;
	}

	/** Back on a top-level screen: asks whether to leave the app, then closes all its screens. */
	public void handleBackPressed(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("确定要退出" + getString(R.string.app_name) + "吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Closes the registered screens. Tab children are not registered, so the
						// given screen and its tab host are closed explicitly below.
						AppUtil.finishAllActivities();
						activity.finish();
						if (activity.getParent() != null) {
							activity.getParent().finish();
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	/** The update prompt: new version (AppConfig.newVersion), description (updateDesc) and size (updateSize). */
	public void showUpdateDialog() {
		if (isFinishing()) {
			return;
		}
		// A new dialog is built on each call; updateDialog holds the last one.
		updateDialog = new Dialog(this);
		updateDialog.setTitle("发现新版本");
		updateDialog.setContentView(R.layout.dialog_update);
		((TextView) updateDialog.findViewById(R.id.update_version)).setText("最新版本：" + AppConfig.newVersion);
		((TextView) updateDialog.findViewById(R.id.update_size)).setText("大小：" + AppConfig.updateSize);
		((TextView) updateDialog.findViewById(R.id.update_desc)).setText(AppConfig.updateDesc);
		CheckBox remind = (CheckBox) updateDialog.findViewById(R.id.update_remind);
		// a forced update cannot be put off
		remind.setVisibility(AppUtil.isForcedUpdate ? View.GONE : View.VISIBLE);
		((Button) updateDialog.findViewById(R.id.update_confirm)).setOnClickListener(new NetworkUpdateConfirmListener(this, remind));
		((Button) updateDialog.findViewById(R.id.update_cancel)).setOnClickListener(new NetworkUpdateCancelListener(this, remind));
		// With a forced update, Back cannot close the prompt.
		updateDialog.setCancelable(!AppUtil.isForcedUpdate);
		updateDialog.show();
	}

	/** Shows the download progress and starts the download of AppConfig.updateUrl. */
	void prepareDownload() {
		File dir = getExternalFilesDir(null);
		// getExternalFilesDir returns null when shared storage is unavailable; the cache directory
		// is used then.
		downloadDir = (dir != null ? dir : getCacheDir()).getAbsolutePath();
		// progressDialog now holds this non-cancellable download dialog, so a later showProgress
		// call shows this same dialog.
		progressDialog = LoadingDialog.createDialog(this);
		progressDialog.setContentView(R.layout.dialog_download);
		progressDialog.setCancelable(false);
		progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar);
		progressText = (TextView) progressDialog.findViewById(R.id.progressText);
		progressDialog.show();
		new NetworkConnectThread(this).start();
	}

	/** Downloads url to downloadDir/fileName.fileExt, reporting to the download handler (1 percent, 2 done, -1 error). */
	void downloadFile(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
			connection = conn;
			conn.setConnectTimeout(15000);
			// This is -1 when the server sends no length; the percentage then stays 0 throughout.
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(new File(downloadDir, fileName + "." + fileExt));
			byte[] buffer = new byte[8192];
			int done = 0, percent = -1;
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				done += n;
				// Long arithmetic keeps done * 100 from overflowing past about 21 MB; for example,
				// 5,000,000 of 20,000,000 bytes gives 25. A message goes out only when the whole
				// percent changes, at most 101 times for a known length.
				int now = total > 0 ? (int) (done * 100L / total) : 0;
				if (now != percent) {
					percent = now;
					downloadHandler.sendMessage(downloadHandler.obtainMessage(1, percent, 0));
				}
			}
			out.close();
			in.close();
			conn.disconnect();
			// Sent after both streams are closed, so the file is complete when the handler sees 2.
			downloadHandler.sendEmptyMessage(2);
		} catch (Exception e) {
			// Any failure, including an open or write error, reports -1 with the text under the
			// key "error".
			Message msg = downloadHandler.obtainMessage(-1);
			Bundle data = new Bundle();
			data.putString("error", "下载失败，请稍后重试");
			msg.setData(data);
			downloadHandler.sendMessage(msg);
		}
	}

	public static void log(String tag, String msg) {
		Logger.logTagged(tag, msg);
	}
}
