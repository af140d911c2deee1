/*
 * Shows the confirmation screen for buying the selected seats with a member card. It lists the
 * session, seats, ticket types, total price with service fee, and the card's number, holder, level
 * and balance, and it starts a ten-minute countdown task. Three actions share the inherited
 * sendRequest and are told apart by pendingAction. confirmBuy sends a lock-and-buy request (BUY),
 * and refreshCardBalance re-authenticates the card (AUTH). onSuccess then updates the balance or
 * follows a pending recharge order to Recharge_Confirm_Detail. An expired session on a recharge,
 * in either onSuccess or onFailure, closes all registered screens and returns home.
 */
package com.torlemex.cinemacard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlemex.R;
import com.torlemex.activity.Recharge_Pay;
import com.torlemex.cinemacard.model.AppState;
import com.torlemex.cinemacard.model.BookingState;
import com.torlemex.cinemacard.model.SeatInfo;
import com.torlemex.cinemacard.model.ShowSession;
import com.torlemex.cinemacard.request.CardRechargeOrderRequest;
import com.torlemex.cinemacard.request.CinemaAuthRequest;
import com.torlemex.cinemacard.request.LockBuyRequest;
import com.torlemex.config.ThemeConfig;
import com.torlemex.info.NetworkRequest;
import com.torlemex.util.AppUtil;
import com.torlemex.cinemacard.model.CardData;

public class Buy_Confirm_Detail extends CinemaCard_SelectSeatActivity {
    /**
     * Written in onResume and again in onSuccess after an AUTH reply, each time as balance plus
     * "元".
     */
    private TextView balanceText;
    TextView operationTimeText;
    Handler countdownTextHandler = new BuyCountdownTextHandler(this);
    int hours = 0;
    int minutes = 10;
    int seconds = 0;
    TextView confirmText;
    int remainingSeconds;
    public static boolean countdownStarted = false;
    ImageButton confirmButton;
    private Button rechargeButton;
    Handler buttonDisableHandler = new BuyButtonDisableHandler(this);

    static void goToRechargePay(Buy_Confirm_Detail detail) {
        Intent intent = new Intent();
        intent.setClass(detail, Recharge_Pay.class);
        detail.startActivity(intent);
    }

    private void showSeatNames() {
        int count = selectedSeatList.size();
        String seats = "";
        for (int i = 0; i < count; i++) {
            String seatName = selectedSeatList.get(i).getName();
            seats += seatName + "  ";
        }
        TextView textView = (TextView) findViewById(R.id.text_seat0);
        textView.setText(seats);
    }

    /**
     * Only price entries with a nonzero seat count are listed. An entry "成人" with count 2 adds
     * "成人2 张" followed by two spaces.
     */
    private void showTicketTypes() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < cardPriceInfos.size(); i++) {
            SeatInfo seatInfo = cardPriceInfos.get(i);
            if (seatInfo.getSeatCount() != 0) {
                stringBuilder.append(seatInfo.getDescription() + seatInfo.getSeatCount() + " 张").append("  ");
            }
        }
        TextView textView = (TextView) findViewById(R.id.text_ticketType0);
        textView.setText(stringBuilder.toString());
    }

    // 会员卡支付购票
    void confirmBuy() {
        // The fee per ticket is the sum of both charges. With 3 and 2 per ticket and two seats,
        // the request carries a fee of "10".
        long fee = BookingState.serviceCharge.longValue() + BookingState.serviceChargeExtra.longValue();
        String seatInfo = "";
        for (int i = 0; i < selectedSeatList.size(); i++) {
            // selectedTicketList is read at the same index as selectedSeatList, so it must hold at
            // least as many entries. Each seat adds "seatCode:priceId:price", and entries are
            // joined with commas.
            SeatInfo ticket = selectedTicketList.get(i);
            seatInfo += (i == 0 ? "" : ",") + selectedSeatList.get(i).getSeatCode() + ":" + ticket.getPriceId() + ":" + ticket.getPrice();
        }
        pendingAction = BUY;
        sendRequest(new LockBuyRequest(movieName, cinemaName, "" + selectedSeatList.size(), "" + fee * selectedSeatList.size(),
                scheduleId, seatInfo, selectedSession.getHallName(), selectedSession.getUpdateTime()));
    }

    // 重新验证会员卡以刷新余额
    void refreshCardBalance() {
        // Re-authenticates with the stored card number and password. The AUTH marker makes
        // onSuccess rewrite the balance text.
        pendingAction = AUTH;
        sendRequest(new CinemaAuthRequest(BookingState.cinemaId, AppState.cardNumber, AppState.password));
    }

    @Override
    public final void onSuccess() {
        // The parent's success handling runs first. The balance is rewritten only when the
        // finished request was the card re-authentication.
        super.onSuccess();
        if (pendingAction == AUTH) {
            balanceText.setText(AppState.balance + "元");
        }
        // The recharge path runs only while a recharge request is held.
        if (rechargeRequest != null) {
            if (rechargeRequest.sessionExpired) {
                showToast(NetworkRequest.errorMessage);
                AppUtil.finishAllActivities();
                goHome();
                finish();
            } else {
                // Passes the recharge order code and amount on. The field is then cleared so that
                // a later success does not open the screen again, and this screen is registered so
                // it can be finished together with the others.
                Intent intent = new Intent(this, Recharge_Confirm_Detail.class);
                intent.putExtra("orderId",
                        CardRechargeOrderRequest.orderCode);
                intent.putExtra("sum", rechargeRequest.amount);
                startActivity(intent);
                rechargeRequest = null;
                AppUtil.registerActivity(this);
            }
        }
    }

    @Override
    protected final void onFailure() {
        // The error message is shown first, the expired-session exit may follow, and the parent's
        // failure handling runs last.
        showMessage(NetworkRequest.errorMessage);
        if (rechargeRequest != null && rechargeRequest.sessionExpired) {
            showToast(NetworkRequest.errorMessage);
            AppUtil.finishAllActivities();
            goHome();
            finish();
        }
        super.onFailure();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtil.unregisterActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinemacard_buy_confirm_detail);
        Intent intent = getIntent();
        if (intent != null) {
            selectedSession = (ShowSession) intent
                    .getSerializableExtra("selectHall");
            TextView textView = (TextView) findViewById(R.id.text_title_moiveName);
            textView.setText(movieName);

            TextView cinemaNameView = (TextView) findViewById(R.id.text_cinemaName);
            cinemaNameView.setText(cinemaName);

            textView = (TextView) findViewById(R.id.text_cinemaAddress);
            textView.setText(BookingState.cinemaAddress);

            textView = (TextView) findViewById(R.id.text_movieDate);
            textView.setText(selectedSession.getStartDateTime().substring(0, 11));

            textView = (TextView) findViewById(R.id.text_movieTime);
            textView.setText(selectedSession.getShowTime().substring(0, 5));

            textView = (TextView) findViewById(R.id.text_language);
            textView.setText(CinemaCard_SelectSeatActivity.showLanguage);

            TextView hallNameView = (TextView) findViewById(R.id.text_hall);
            hallNameView.setText(selectedSession.getHallName());

            TextView ticketMoneyView = (TextView) findViewById(R.id.text_ticket_money);
            // Shows the total price after a yen sign, followed by the combined per-ticket service
            // fee, for example "¥60(服务费:5元/张)".
            ticketMoneyView.setText("\u00A5" + totalPrice + "(服务费:"
                    + (BookingState.serviceCharge.longValue() + BookingState.serviceChargeExtra.longValue()) + "元/张)");
            TextView ticketCountView = (TextView) findViewById(R.id.text_ticket_yu_e_money);
            ticketCountView
                    .setText(Integer.toString(selectedSeatList.size()) + "张");

            if (ThemeConfig.brandId == 5 || ThemeConfig.brandId == 6) {
                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.buy_operation_time);
                relativeLayout.setBackgroundResource(R.drawable.chooseseathallinfo);

                cinemaNameView.setTextColor(ThemeConfig.colorBlue);
                hallNameView.setTextColor(ThemeConfig.colorBlue);
                ticketMoneyView.setTextColor(ThemeConfig.colorBlue);
                ticketCountView.setTextColor(ThemeConfig.colorBlue);
            }
            showSeatNames();
            showTicketTypes();
            // 充值
            Button rechargeButton = (Button) findViewById(R.id.btn_cinemacard_recharge);
            rechargeButton.setTextColor(ThemeConfig.textColor);
            rechargeButton.setOnClickListener(new BuyClickListener(this));

            confirmButton = (ImageButton) findViewById(R.id.btn_buy_confirm);
            confirmButton.setOnClickListener(new BuyConfirmClickListener(this));
            // cardNo,cardType,CardBalance，cardLevel
            TextView cardNoView = (TextView) findViewById(R.id.text_cinemaCard_number);
            TextView cardTypeView = (TextView) findViewById(R.id.text_cinemaCard_type);
            balanceText = (TextView) findViewById(R.id.text_cinemaCard_balance);

            cardNoView.setText(CardData.cardNo);
            cardTypeView.setText(CardData.username + "(" + CardData.cardLevel + ")");

            // 充值
            this.rechargeButton = (Button) findViewById(R.id.btn_cinemacard_recharge);
            operationTimeText = (TextView) findViewById(R.id.text_buy_operation_time);
            confirmText = (TextView) findViewById(R.id.text_btn_buy_confirm);
            // The recharge button is visible only when both the cinema flag and the app flag equal
            // "1".
            if (BookingState.rechargeEnabled.equals("1") && AppState.rechargeEnabled.equals("1")) {
                this.rechargeButton.setVisibility(View.VISIBLE);
            } else {
                this.rechargeButton.setVisibility(View.GONE);
            }

            // 启动倒计时
            minutes = 10;
            remainingSeconds = hours * 3600 + minutes * 60 + seconds;
            countdownStarted = true;
            new Thread(new BuyCountdownTask(this)).start();
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sends the re-authentication, then shows the balance stored right now. The text is set
        // again in onSuccess once the AUTH request succeeds.
        refreshCardBalance();
        balanceText.setText(AppState.balance + "元");
    }

    // 充值
    private CardRechargeOrderRequest rechargeRequest;
    public static String serialNumber;
    public static String verifyCode;


}
