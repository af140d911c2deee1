/*
 * Adds one ticket of a given type when its count view is pressed on the seat-selection screen. It
 * refuses when the tickets set already equal the seats chosen, when the total has reached
 * selectSeatMax, or when the type's own cap is reached. Otherwise it appends to the static
 * selectedTicketList and updates the count view, seat count, total and per-type counter. It may
 * then show a limit dialog once a member cap is met.
 */
package com.torlemex.cinemacard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.torlemex.cinemacard.model.BookingState;
import com.torlemex.cinemacard.model.CardData;
import com.torlemex.cinemacard.model.SeatInfo;
import com.torlemex.config.ParseUtils;

final class TicketCountTouchListener implements View.OnTouchListener {
    /**
     * The ticket type this listener adds; its seat count is kept equal to the shown number.
     */
    private final SeatInfo ticket;
    /**
     * Its text is parsed as the current count, so it must hold a plain integer.
     */
    private final TextView countView;
    final CinemaCard_SelectSeatActivity activity;
    TicketCountTouchListener(CinemaCard_SelectSeatActivity selectSeatActivity, TextView textView, SeatInfo seatInfo) {
        activity = selectSeatActivity;
        countView = textView;
        ticket = seatInfo;

    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN adds a ticket, so one press adds at most one.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // Integer.valueOf throws NumberFormatException when the text is empty or not a number.
            int buyCount = Integer.valueOf(countView.getText().toString()).intValue();
            CinemaCard_SelectSeatActivity.log("+++++++", "selectTotalTicket:"+activity.selectTotalTicket);
            CinemaCard_SelectSeatActivity.log("+++++++", "SelectSeatMax:"+CinemaCard_SelectSeatActivity.selectSeatMax);

            // With 3 seats chosen and 3 tickets set, the press is refused and the seat count is
            // shown; tickets are added only while fewer are set than seats.
            if (CinemaCard_SelectSeatActivity.selectedSeatList.size()==activity.selectTotalTicket) {
                activity.showMessage("很抱歉，本场次您选择的座位数为"+CinemaCard_SelectSeatActivity.selectedSeatList.size()+"张。");
            } else {
              // selectSeatMax caps the sum across all types, while the checks below cap each type.
              if (activity.selectTotalTicket < CinemaCard_SelectSeatActivity.selectSeatMax) {
                    // Ticket types: "0" normal price, "1" member, "2" member activity
                    if (ticket.getTicketType().equals("2")) {
                        // The count is compared as text: a counter of 2 matches a globalCanBuyNum
                        // of "2", and the press is refused.
                        if (String.valueOf(activity.selectedTicketTypeNum[Integer.parseInt(ticket.getTicketType())]).equals(CardData.globalCanBuyNum)) {
                            CinemaCard_SelectSeatActivity.log("+++++++", "2222222:"+CardData.globalCanBuyNum);
                            activity.showMessage("很抱歉，本场次会员活动票"
                                + "您最多购买"
                                + CardData.globalCanBuyNum + "张。");
                            return false;
                        }
                    } else if (ticket.getTicketType().equals("1")) {
                        CinemaCard_SelectSeatActivity.log("+++++++", "1111111:"+CardData.canBuyNum);
                        // The same text comparison is used for member tickets against
                        // CardData.canBuyNum.
                        if (String.valueOf(activity.selectedTicketTypeNum[Integer.parseInt(ticket.getTicketType())]).equals(CardData.canBuyNum)) {
                            activity.showMessage("很抱歉，本场次会员票" + "您最多购买" + CardData.canBuyNum
                                + "张。");
                            return false;
                        }
                    } else if (ticket.getTicketType().equals("0")) {
                        CinemaCard_SelectSeatActivity.log("+++++++", "000000:"+CinemaCard_SelectSeatActivity.normalTicketMax);
                        // Normal tickets compare the int counter directly with normalTicketMax.
                        if (activity.selectedTicketTypeNum[Integer.parseInt(ticket.getTicketType())] == CinemaCard_SelectSeatActivity.normalTicketMax) {
                            activity.showMessage("很抱歉，本场次" + "普通原价票" + "您最多"
                                + CinemaCard_SelectSeatActivity.normalTicketMax + "张。");
                            return false;
                        }
                    }
                    // The same SeatInfo object is appended on each add, giving one list entry per
                    // ticket.
                    CinemaCard_SelectSeatActivity.selectedTicketList.add(ticket);
                    buyCount += 1;
                    activity.selectTotalTicket+=1;
                    countView.setText(buyCount + "");
                    ticket.setSeatCount("" + buyCount);
                    activity.selectedTicketTypeNum[ParseUtils.parseIntOrZero(ticket.getTicketType())] += 1;
                    // This is checked after the increment. With globalCanBuyNum "2", the counter
                    // going from 1 to 2 shows the activity limit dialog; a cap of 0 never triggers
                    // it.
                    if (ticket.getTicketType().equalsIgnoreCase("2") && activity.selectedTicketTypeNum[2] == Integer.parseInt(CardData.globalCanBuyNum)&&Integer.parseInt(CardData.globalCanBuyNum)!=0) {
                        CinemaCard_SelectSeatActivity.log("ttttttttt", "1111111122222222222222222");
                        activity.showActivityTicketLimit(ticket);
                    } else if (ticket.getTicketType().equalsIgnoreCase("1") && activity.selectedTicketTypeNum[1] == Integer.parseInt(CardData.canBuyNum)&&CinemaCard_SelectSeatActivity.ticketTypeCounts[1]!=0) {
                        CinemaCard_SelectSeatActivity.log("selectedticketTypeNum[1]", activity.selectedTicketTypeNum[1]+"");
                        activity.showMemberTicketLimit(ticket);
                    }

                } else {
                    activity.showMessage("很抱歉，本场您最多购买"+BookingState.maxTicketCount+"张");
                }

                // Runs after an add or an over-max refusal; the per-type refusals return before
                // reaching it.
                for(int i=0;i<CinemaCard_SelectSeatActivity.selectedTicketList.size();i++) {
                    CinemaCard_SelectSeatActivity.log("+++++++++++", "add SelectSeatArrayList:"+CinemaCard_SelectSeatActivity.selectedTicketList.get(i).getDescription());
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

}
