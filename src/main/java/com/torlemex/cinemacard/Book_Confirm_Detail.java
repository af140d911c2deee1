/*
 * Shows the confirmation screen for a booking of the seats picked in the parent seat-selection
 * activity, filling it from the session passed in the intent and from shared static booking state.
 * onCreate builds the views, wires the confirm and login buttons, and starts a ten-minute
 * countdown on a background task. onResume decides between a login button and a ticket pick-up
 * tip, based on whether a card number is stored. Sending the booking is split in two steps.
 * showBookerInfoDialog collects the name and phone, and submitBooking builds the request, marks
 * pendingAction as BOOK and hands it to the inherited sendRequest.
 */
package com.torlemex.cinemacard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlemex.R;
import com.torlemex.activity.Login;
import com.torlemex.cinemacard.model.AppState;
import com.torlemex.cinemacard.model.BookingState;
import com.torlemex.cinemacard.model.CardData;
import com.torlemex.cinemacard.model.ShowSession;
import com.torlemex.cinemacard.request.BookSeatRequest;
import com.torlemex.config.ThemeConfig;
import com.torlemex.info.NetworkRequest;
import com.torlemex.util.AppUtil;

public class Book_Confirm_Detail extends CinemaCard_SelectSeatActivity {
    Handler buttonDisableHandler = new BookButtonDisableHandler(this);
    TextView operationTimeText;
    Handler countdownTextHandler = new BookConfirmHandler(this);
    /**
     * Countdown start values. onCreate turns them into remainingSeconds as 0*3600 + 10*60 + 0 =
     * 600.
     */
    int hours = 0;
    int minutes = 10;
    int seconds = 0;
    TextView confirmText;
    int remainingSeconds;
    /**
     * Static, so every instance shares it. onCreate sets it to true just before the countdown
     * thread starts.
     */
    public static boolean countdownStarted = false;
    ImageButton confirmButton;
    TextView cinemaTicketTipsView;
    Button loginButton;

    // 提交预订
    void submitBooking(String name, String phone) {
        // Seat names are joined with commas and no trailing separator, so seats "A1" and "A2" give
        // "A1,A2".
        String seatNames = "";
        for (int i = 0; i < selectedSeatList.size(); i++) {
            seatNames += (i == 0 ? "" : ",") + selectedSeatList.get(i).getName();
        }
        // The ticket count goes in as a string built from the selected list's size, next to the
        // ids from joinSeatIds and the card number and user from shared state.
        bookRequest = new BookSeatRequest(BookingState.cinemaId, AppState.cardNumber, joinSeatIds(), scheduleId, name, phone,
                selectedSession.getHallName(), seatNames, cinemaName, movieName, "" + selectedSeatList.size(), CardData.username);
        // The action is recorded before the request is sent, so the inherited response handling
        // can tell which request this was.
        pendingAction = BOOK;
        sendRequest(bookRequest);
    }

    @Override
    protected void onFailure() {
        super.onFailure();
        // The parent's failure handling runs first. The error text is then shown only while
        // hasNetwork is true.
        if (hasNetwork) {
            showMessage(NetworkRequest.errorMessage);
        }
    }

    // 弹出预订人信息对话框
    static void showBookerInfoDialog(Book_Confirm_Detail detail) {
        Dialog dialog = new Dialog(detail);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is shown before its content is set. The views are looked up only after
        // setContentView, and that order must hold for findViewById to find them.
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.cinemacard_book_info);
        Button okButton = (Button) dialog.findViewById(R.id.btn_comfirm);
        EditText nameText = (EditText) dialog.findViewById(R.id.et_name);
        EditText phoneText = (EditText) dialog.findViewById(R.id.et_phonenum);
        // A flag of "0" hides the field and any other value shows it. The same rule applies to the
        // phone field below.
        if (BookingState.nameRequired.equals("0")) {
            nameText.setVisibility(View.GONE);
        } else {
            nameText.setVisibility(View.VISIBLE);
        }
        if (BookingState.phoneRequired.equals("0")) {
            phoneText.setVisibility(View.GONE);
        } else {
            phoneText.setVisibility(View.VISIBLE);
        }
        // The submit listener gets both fields even when one is hidden, together with the dialog
        // it needs to close.
        okButton.setOnClickListener(new BookInfoSubmitListener(detail, nameText, phoneText, dialog));
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new DialogDismissListener(detail, dialog));
    }

    static void goToLogin(Book_Confirm_Detail detail) {
        // Registering puts this screen on the shared stack, so finishAllActivities can close it
        // later.
        AppUtil.registerActivity(detail);
        detail.startActivity(new Intent(detail, Login.class));
    }

    // 显示选择的座位
    private void showSeatNames() {
        int count = selectedSeatList.size();
        String seats = "";
        // Every name is followed by two spaces, the last one too, so "A1" and "A2" give "A1  A2
        // ".
        for (int i = 0; i < count; i++) {
            String seatName = selectedSeatList.get(i).getName();
            seats += seatName + "  ";
        }
        TextView textView = (TextView) findViewById(R.id.text_seat0);
        textView.setText(seats);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Takes this screen off the shared stack so that a later finishAllActivities skips it.
        AppUtil.unregisterActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinemacard_book_confirm_detail);
        Intent intent = getIntent();
        if (intent != null) {
            // The session from the "selectHall" extra must be present. Its start date needs at
            // least 11 characters and its show time at least 5, because of the substrings below.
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
            // Keeps the first five characters, so a time in "HH:mm:ss" form is shown as "HH:mm".
            textView.setText(selectedSession.getShowTime().substring(0, 5));

            textView = (TextView) findViewById(R.id.text_language);
            textView.setText(CinemaCard_SelectSeatActivity.showLanguage);

            TextView hallNameView = (TextView) findViewById(R.id.text_hall);
            hallNameView.setText(selectedSession.getHallName());

            TextView ticketCountView = (TextView) findViewById(R.id.text_ticket_yu_e_money);
            ticketCountView
                    .setText(Integer.toString(selectedSeatList.size()) + "张");

            cinemaTicketTipsView = (TextView) findViewById(R.id.tv_cc_cardtip);

            showSeatNames();

            operationTimeText = (TextView) findViewById(R.id.text_yuding_operation_time);
            confirmText = (TextView) findViewById(R.id.text_btn_yuding_confirm);

            // Brands 5 and 6 get the alternate panel background and blue text on the name, hall,
            // count, tip and card-type views.
            if (ThemeConfig.brandId == 5 || ThemeConfig.brandId == 6) {
                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.buy_operation_time);
                relativeLayout.setBackgroundResource(R.drawable.chooseseathallinfo);

                cinemaNameView.setTextColor(ThemeConfig.colorBlue);
                hallNameView.setTextColor(ThemeConfig.colorBlue);
                ticketCountView.setTextColor(ThemeConfig.colorBlue);

                cinemaTicketTipsView.setTextColor(ThemeConfig.colorBlue);
                TextView cardTypeView = (TextView) findViewById(R.id.tv_cc_cardtype);
                cardTypeView.setTextColor(ThemeConfig.colorBlue);
            }

            confirmButton = (ImageButton) findViewById(R.id.btn_yuding_confirm);
            confirmButton.setOnClickListener(new BookConfirmClickListener(this));

            loginButton = (Button) findViewById(R.id.btn_cinema_list_top_right);
            loginButton.setOnClickListener(new BookClickListener(this));

            // 启动倒计时
            remainingSeconds = hours * 3600 + minutes * 60 + seconds;
            countdownStarted = true;
            new Thread(new BookCountdownTask(this)).start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Outside card mode, every registered screen is closed.
        if (!AppUtil.isCardMode) {
            AppUtil.finishAllActivities();
        }
        // 已绑定会员卡时提示到前台取票
        if (AppState.cardNumber == null || AppState.cardNumber.length() <= 1) {
            loginButton.setVisibility(View.VISIBLE);
            cinemaTicketTipsView.setText("");
        } else {
            loginButton.setVisibility(View.INVISIBLE);
            cinemaTicketTipsView.setText("请持会员卡到影院前台查询取票！");
        }
    }
}
