package com.torlemex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.torlemex.R;
import com.torlemex.cinemacard.Recharge_Result_Refresh;
import com.torlemex.model.Order;
import com.torlemex.info.NetworkRequest;
import com.torlemex.net.request.QuickBuyOrderResultsRequest;
import com.torlemex.net.request.TicketOrderResultQuery;
import com.torlemex.util.AppUtil;

/**
 *支付宝wap支付
 */
public class WapViewActiviy extends SelectSeatActivity {

	private WebView webView;
	ProgressDialog progressDialog;
	/**
	 * Filled only in recharge mode (isRechargeWap) and passed on to Recharge_Result_Refresh when
	 * leaving.
	 */
	private String orderId, sum;

	/**
	 * For 16, a failed query closes every activity, success opens Ticket_Code, and anything else
	 * goes to startLoginCheck (its reply is case 21). Every branch of 19 finishes this screen.
	 */
	@Override
	public final void onSuccess() {
		switch (pendingAction) {
		case 16: {
			if (orderResultRequest.sessionExpired) {
				showMessage(NetworkRequest.errorMessage);
				startUnlock();
				AppUtil.isSignedIn = false;
				AppUtil.finishAllActivities();
				finish();
				break;
			}
			if (Ticket_Results_Refresh.purchaseSuccess) {
				AppUtil.recordEvent(this, "LYEventBuy", "LYEventBuyOk");
				pendingAction = -1;
				startUnlock();
				Ticket_Results_Refresh.purchaseSuccess = false;
				AppUtil.finishAllActivities();
				Intent intent = new Intent(this, Ticket_Code.class);
				intent.putExtra("selectHall", selectedHall);
				startActivity(intent);
				finish();
				break;
			} else {
				startLoginCheck();
				break;
			}
		}
		case 19: { // 快速购票的相关逻辑
			// pendingAction is cleared before navigating, so a repeated callback is not handled
			// again.
			pendingAction = -1;
			startQuickUnlock();
			if (Ticket_Results_Refresh.purchaseSuccess) { // 如果成功立刻跳转到取票码界面
				AppUtil.recordEvent(this, "LYEventBuy", "LYEventQuickBuyOk");
				Ticket_Results_Refresh.purchaseSuccess = false;
				AppUtil.finishAllActivities();
				Intent intent = new Intent(this, Ticket_Code.class);
				intent.putExtra("selectHall", selectedHall);
				startActivity(intent);
			} else if (QuickBuyOrderResultsRequest.orderFlagged) { // 进入到订单失败的页面
				Intent intent = new Intent(this, QuickBuyFail.class);
				intent.putExtra("selectHall", selectedHall); // 跳转失败页面需要用到选择购票信息
				startActivity(intent);
			} else { // 否则进入到购票结果刷新页面
				Intent intent = new Intent(this, Ticket_Results_Refresh.class);
				intent.putExtra("selectHall", selectedHall);
				startActivity(intent);
			}
			finish();
			break;
		}
		case 21: {
			pendingAction = -1;
			startUnlock();
			goToTicketResults();
			break;
		}
		default: {
			break;
		}
		}
	}

	/**
	 * Any reset closes all activities, this one included.
	 */
	@Override
	protected final void onFailure() {
		super.onFailure();
		AppUtil.finishAllActivities();
		finish();
	}

	// 返回
	@Override
	public void onBackPressed() {
		// Back does not just close. Recharge mode opens the result screen with orderId and sum;
		// otherwise a result query is sent and onSuccess chooses the next screen. pendingAction
		// is set before sendRequest so the reply is matched to it.
		if (AppUtil.isRechargeWap) {
			Intent intent = new Intent(WapViewActiviy.this, Recharge_Result_Refresh.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra("sum", sum);
			startActivity(intent);
			finish();
		} else if (AppUtil.isQuickBuy) {
			quickBuyRequest = new QuickBuyOrderResultsRequest(orderNo, Login.phoneNumber);
			pendingAction = 19;
			sendRequest(quickBuyRequest);
		} else {
			orderResultRequest = new TicketOrderResultQuery(orderNo);
			pendingAction = 16;
			sendRequest(orderResultRequest);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wapview);
		if (getIntent() == null)
			return;
		String payUrl = getIntent().getStringExtra("payUrl");
		log("wapViewActiviy", "payUrl:" + payUrl);
		TextView titleText = (TextView) findViewById(R.id.text_wap_title_name);

		if (AppUtil.isRechargeWap) {
			// 充值
			titleText.setText("账户充值");
			orderId = getIntent().getStringExtra("orderId");
			sum = getIntent().getStringExtra("sum");
		} else {
			selectedHall = ((Order) getIntent().getSerializableExtra("selectHall"));
			titleText.setText(movieName);
		}

		webView = (WebView) findViewById(R.id.wapView);
		// Paired with disablePlatformNotifications in onDestroy.
		WebView.enablePlatformNotifications();

		// 设置 使JS有效，默认为无效状态,需在setContentView（）方法之后调用
		webView.setWebViewClient(new WapViewClient(this));
		WebSettings webSettings = webView.getSettings();
		// Password saving, form data and caching are all off, so each load fetches the payment
		// page afresh and keeps no form input.
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Shown before loadUrl; this class itself never dismisses it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("数据加载中");
		progressDialog.show();

		webView.loadUrl(payUrl);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		WebView.disablePlatformNotifications();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history, and only on its first page runs onBackPressed.
		// Other keys (volume among them) go on to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
		} else if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.canGoBack()) {
			onBackPressed();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

}
