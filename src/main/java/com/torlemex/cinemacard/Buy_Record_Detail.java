/*
 * Shows one past purchase order read-only. It takes the OrderDetail serialized under "orderDetail"
 * in the intent and fills the layout with its movie, date, time, hall, price, balance, seats,
 * ticket types, id and status. The cinema name and phone come from the shared BookingState. Brands
 * 5 and 6 color some of the fields blue. Without an intent the screen finishes.
 */
package com.torlemex.cinemacard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.torlemex.NetworkActiviy;
import com.torlemex.R;
import com.torlemex.cinemacard.model.BookingState;
import com.torlemex.cinemacard.model.OrderDetail;
import com.torlemex.config.ThemeConfig;

public class Buy_Record_Detail extends NetworkActiviy {
    private OrderDetail orderDetail;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinemacard_buy_record_detail);
        Intent intent = getIntent();
        if (intent != null) {
            // The order's fields are read right after this cast, so the extra must be present.
            orderDetail = (OrderDetail) intent
                    .getSerializableExtra("orderDetail");
            TextView textView = (TextView) findViewById(R.id.text_title_moiveName);
            textView.setText(orderDetail.movieName);

            textView = (TextView) findViewById(R.id.text_cinemaName);
            textView.setText(BookingState.cinemaName);

            textView = (TextView) findViewById(R.id.text_movieDate);
            textView.setText(orderDetail.showDate);

            textView = (TextView) findViewById(R.id.text_movieTime);
            textView.setText(orderDetail.showTime);

            textView = (TextView) findViewById(R.id.text_hall);
            textView.setText(orderDetail.hallName);

            textView = (TextView) findViewById(R.id.text_ticket_money);
            // The ticket price gets a leading yen sign and the balance a trailing "元", so 35 and
            // 120 show as "¥35" and "120元".
            textView.setText("\u00A5" + orderDetail.ticketPrice);
            textView = (TextView) findViewById(R.id.text_ticket_yu_e_money);
            textView.setText(orderDetail.balance + "元");
            textView = (TextView) findViewById(R.id.text_seat0);
            textView.setText(orderDetail.seatText);

            textView = (TextView) findViewById(R.id.text_ticketType0);
            textView.setText(orderDetail.ticketTypeText);

            textView = (TextView) findViewById(R.id.text_orderIDName);
            textView.setTextColor(ThemeConfig.colorLink);
            // The id goes into the label view together with its "订单号:" prefix as one text.
            textView.setText("订单号:" + orderDetail.orderId);
            textView = (TextView) findViewById(R.id.text_orderStatus);
            textView.setTextColor(ThemeConfig.colorLink);
            textView.setText(orderDetail.orderStatus);
            // textView stays on the phone view here, so the first color change in the brand block
            // below applies to it.
            textView = (TextView) findViewById(R.id.text_kefudianhua1);
            textView.setText(BookingState.cinemaPhone);
            // Brands 5 and 6 color the phone, cinema name, hall and balance blue.
            if (ThemeConfig.brandId == 5 || ThemeConfig.brandId == 6) {
                textView.setTextColor(ThemeConfig.colorBlue);
                textView = (TextView) findViewById(R.id.text_cinemaName);
                textView.setTextColor(ThemeConfig.colorBlue);
                textView = (TextView) findViewById(R.id.text_hall);
                textView.setTextColor(ThemeConfig.colorBlue);
                textView = (TextView) findViewById(R.id.text_ticket_yu_e_money);
                textView.setTextColor(ThemeConfig.colorBlue);
            }
        } else {
            // No intent leaves nothing to show, so the screen closes.
            finish();
        }
    }
}
