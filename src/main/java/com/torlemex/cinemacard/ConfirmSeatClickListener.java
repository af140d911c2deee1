/*
 * Accepts the ticket dialog only when the number of selected seats equals the number of tickets
 * set. In that case it zeroes the per-type counters, sums the static totalPrice from
 * selectedTicketList, notifies the activity and closes the dialog. Otherwise it shows a mismatch
 * message.
 */
package com.torlemex.cinemacard;

import android.view.View;

import com.torlemex.activity.SelectTicketDialog;
import com.torlemex.cinemacard.model.SeatInfo;

final class ConfirmSeatClickListener implements View.OnClickListener {
    final CinemaCard_SelectSeatActivity activity;
    private final SelectTicketDialog dialog;
    ConfirmSeatClickListener(CinemaCard_SelectSeatActivity selectSeatActivity, SelectTicketDialog ticketDialog) {
        activity = selectSeatActivity;
        dialog = ticketDialog;
    }

    @Override
    public final void onClick(View v) {
        if (CinemaCard_SelectSeatActivity.selectedSeatList.size()==activity.selectTotalTicket) {
            activity.selectedTicketTypeNum[0] = 0;
            activity.selectedTicketTypeNum[1] = 0;
            activity.selectedTicketTypeNum[2] = 0;
            // totalPrice is static, so it is summed from scratch: tickets priced 30 and 45 give
            // 75.
            CinemaCard_SelectSeatActivity.totalPrice = 0;
            for(int i=0;i<CinemaCard_SelectSeatActivity.selectedTicketList.size();i++) {
                SeatInfo ticket = CinemaCard_SelectSeatActivity.selectedTicketList.get(i);
                CinemaCard_SelectSeatActivity.totalPrice +=ticket.getPrice();
            }
            activity.onTicketsConfirmed();
            dialog.close();
        } else {
            activity.showMessage("抱歉,您设置的购票张数和选择的座位数不一致!请重选。");
        }
    }

}
