/*
 * Keeps one member-card seat purchase in statics shared with the buy and book confirm screens and
 * drives its steps. showTicketDialog splits the picked seats across ticket types, and
 * onTicketsConfirmed locks the seats. onSuccess then opens Buy_Confirm_Detail or
 * Book_Confirm_Detail after a lock, or shows the result dialog after a buy or book. The static
 * helpers keep three things in step when ticket kinds exclude each other: the per-kind counts in
 * selectedTicketTypeNum, the entries in selectedTicketList and each type's seat count.
 */
package com.torlemex.cinemacard;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torlemex.NetworkActiviy;
import com.torlemex.R;
import com.torlemex.TabManager;
import com.torlemex.activity.SelectSeatActivity;
import com.torlemex.activity.SelectTicketDialog;
import com.torlemex.cinemacard.model.BookingState;
import com.torlemex.cinemacard.model.CardData;
import com.torlemex.cinemacard.model.SeatInfo;
import com.torlemex.cinemacard.model.ShowSession;
import com.torlemex.cinemacard.request.BookSeatRequest;
import com.torlemex.cinemacard.request.SeatLockRequest;
import com.torlemex.config.ParseUtils;
import com.torlemex.model.Seat;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the member-card seat screens: the chosen show and seats, the ticket types and their
 * counts (SelectTicketDialog), the seat lock, and the end of the buy and book flows.
 * pendingAction tells onSuccess which request answered.
 */
public class CinemaCard_SelectSeatActivity extends NetworkActiviy {
    public static String scheduleId;
    public static String showDayLabel = "";
    public static String showDayName = "";
    public static String showLanguage = "";
    public static int selectSeatMax;
    public static int normalTicketMax;
    /**
     * Per-kind limits indexed by ticket type 0, 1 or 2. A zero hides that type in the ticket
     * dialog, and a type above 2 would index past this array.
     */
    public static int[] ticketTypeCounts = new int[3];
    public static int cardPrice;
    public static ArrayList<SeatInfo> cardPriceInfos = new ArrayList<SeatInfo>();
    /** Seats picked on the map. */
    public static ArrayList<Seat> selectedSeatList = new ArrayList<Seat>();
    /** One ticket-type entry per ticket chosen in SelectTicketDialog. */
    public static ArrayList<SeatInfo> selectedTicketList = new ArrayList<SeatInfo>();
    public static double totalPrice;
    /**
     * Seat codes of the last successful lock, recorded in onSuccess.
     */
    static String lockedSeatIds = "";
    /**
     * Values of pendingAction. Only LOCK, BUY and BOOK get handling in onSuccess here.
     */
    static final int STATUS = 1, DISCOUNT = 2, LOCK = 3, UNLOCK = 4, BUY = 5, BOOK = 6, AUTH = 7;
    /**
     * Stays -1 until a request is sent, and then onSuccess does nothing beyond the base class.
     */
    int pendingAction = -1;
    /**
     * Tickets chosen in the dialog. showTicketDialog resets it, and clearOtherKinds lowers it once
     * per removed entry.
     */
    int selectTotalTicket;
    /**
     * Chosen tickets per kind, indexed by ticket type. A fresh zero array replaces it each time
     * the dialog opens.
     */
    int[] selectedTicketTypeNum = new int[3];
    int currentKind;
    boolean reduceAllowed;
    ShowSession selectedSession;
    /**
     * This and cinemaName are copied from the statics when the activity is constructed, so later
     * changes there are not seen.
     */
    String movieName = SelectSeatActivity.movieName;
    String cinemaName = BookingState.cinemaName;
    BookSeatRequest bookRequest;
    /**
     * Links each offered ticket type to its count text so refreshTicketCounts can redraw them.
     * showTicketDialog clears and refills it.
     */
    private final HashMap<SeatInfo, TextView> ticketCountViews = new HashMap<SeatInfo, TextView>();

    /** Seat codes of the picked seats, comma-joined. */
    static String joinSeatIds() {
        String ids = "";
        for (int i = 0; i < selectedSeatList.size(); i++) {
            // The separator goes before every code but the first, so codes A1 and A2 give "A1,A2",
            // and no seats give an empty string.
            ids += (i == 0 ? "" : ",") + selectedSeatList.get(i).getSeatCode();
        }
        return ids;
    }

    /**
     * A member ticket can be taken off freely only while no normal ticket is chosen, an activity
     * ticket only while neither normal nor member tickets are (the rule of reduceAllowed).
     */
    static boolean needsClearOthers(CinemaCard_SelectSeatActivity activity, SeatInfo ticket) {
        int kind = ParseUtils.parseIntOrZero(ticket.getTicketType());
        int[] counts = activity.selectedTicketTypeNum;
        // && binds tighter than ||, so this reads as (member and a normal one chosen) or (activity
        // and a normal or member one chosen). For example, counts {0,2,0} with an activity ticket
        // give true.
        return kind == 1 && counts[0] > 0 || kind == 2 && (counts[0] > 0 || counts[1] > 0);
    }

    /** Clears the tickets of the other kinds, activity tickets ("2") excepted. */
    static void clearOtherKinds(CinemaCard_SelectSeatActivity activity, SeatInfo ticket) {
        for (SeatInfo other : cardPriceInfos) {
            // Types equal to the ticket's own or to "2" are skipped, so choosing a normal ticket
            // clears member tickets but never activity ones.
            if (!other.getTicketType().equals(ticket.getTicketType()) && !other.getTicketType().equals("2")) {
                // remove drops one equal entry per call, matched with equals, so the loop removes
                // every copy and lowers the total once for each.
                while (selectedTicketList.remove(other)) {
                    activity.selectTotalTicket--;
                }
                // The kind's count and the type's seat count are zeroed to match the emptied list.
                activity.selectedTicketTypeNum[ParseUtils.parseIntOrZero(other.getTicketType())] = 0;
                other.setSeatCount("0");
            }
        }
    }

    /** Shows each ticket type's count in its dialog row. */
    static void refreshTicketCounts(CinemaCard_SelectSeatActivity activity) {
        for (Map.Entry<SeatInfo, TextView> entry : activity.ticketCountViews.entrySet()) {
            // The count is joined to "" so it can be set as text whatever its type.
            entry.getValue().setText("" + entry.getKey().getSeatCount());
        }
    }

    /** The ticket-type picker for the seats picked, from CardPlayDiscountRequest's price list. */
    final void showTicketDialog() {
        // Each opening starts with no tickets chosen and resets the normal-ticket limit to the
        // number of seats that may be picked.
        selectTotalTicket = 0;
        selectedTicketTypeNum = new int[3];
        normalTicketMax = selectSeatMax;
        ticketCountViews.clear();
        SelectTicketDialog dialog = new SelectTicketDialog(this);
        for (SeatInfo ticket : cardPriceInfos) {
            // A type whose count was cleared (zero limit) is not offered.
            if (ticketTypeCounts[ParseUtils.parseIntOrZero(ticket.getTicketType())] == 0) {
                continue;
            }
            View row = dialog.addRow(ticket.getDescription(), ticket.getPrice());
            TextView countView = (TextView) row.findViewById(R.id.tv_ticket_count);
            // Plus and minus react to touches, not clicks. Each listener gets this activity, the
            // row's count text and its ticket type.
            row.findViewById(R.id.btn_ticket_plus).setOnTouchListener(new TicketCountTouchListener(this, countView, ticket));
            row.findViewById(R.id.btn_ticket_minus).setOnTouchListener(new SeatTouchListener(this, countView, ticket));
            ticketCountViews.put(ticket, countView);
        }
        // Clear and confirm are wired only after all rows exist, and then the dialog is shown.
        dialog.clearButton.setOnClickListener(new ClearSeatClickListener(this, dialog));
        dialog.confirmButton.setOnClickListener(new ConfirmSeatClickListener(this, dialog));
        dialog.show();
    }

    // 会员票已选满
    void showMemberTicketLimit(SeatInfo ticket) {
        showMessage("本场次会员票您最多购买" + CardData.canBuyNum + "张，已全部选择。");
    }

    // 会员活动票已选满
    void showActivityTicketLimit(SeatInfo ticket) {
        showMessage("本场次会员活动票您最多购买" + CardData.globalCanBuyNum + "张，已全部选择。");
    }

    /** The ticket types are set: lock the seats. */
    void onTicketsConfirmed() {
        lockSeats();
    }

    final void lockSeats() {
        pendingAction = LOCK;
        // pendingAction is set before sending, so the reply is read as a lock. The show's update
        // time goes with the seat codes.
        sendRequest(new SeatLockRequest(scheduleId, joinSeatIds(), selectedSession.getUpdateTime()));
    }

    /** The end of the buy or book flow: any button or cancel closes the flow's screens. */
    final void showResultDialog(String message, boolean buy) {
        View view = LayoutInflater.from(this).inflate(R.layout.cinemacard_result_dialog, null);
        ((TextView) view.findViewById(R.id.tv_result_message)).setText(message);
        // The view is built before the dialog, so its two buttons can be given the dialog they act
        // on.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        view.findViewById(R.id.btn_result_close).setOnClickListener(new DialogCloseClickListener(this, dialog));
        view.findViewById(R.id.btn_result_confirm).setOnClickListener(new DialogConfirmClickListener(this, dialog));
        // Cancelling, for example with the back key, uses one listener for a buy result and
        // another for a book result. The two buttons use the same listeners in both cases.
        dialog.setOnCancelListener(buy ? new DialogCancelListener(this, dialog) : new DialogDismissOnCancelListener(this, dialog));
        dialog.show();
    }

    void goHome() {
        Intent intent = new Intent(this, TabManager.class);
        // With CLEAR_TOP, a TabManager already in the task is brought back and the screens above
        // it are finished, so the flow's screens close.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onSuccess() {
        super.onSuccess();
        switch (pendingAction) {
        case LOCK: {
            // Seats locked: the confirm screen of the chosen path (buy or book).
            lockedSeatIds = joinSeatIds();
            // AppUtil.isBuying picks the path: true opens Buy_Confirm_Detail and false opens
            // Book_Confirm_Detail, and both get the session as selectHall.
            Intent intent = new Intent(this, AppUtil.isBuying ? Buy_Confirm_Detail.class : Book_Confirm_Detail.class);
            intent.putExtra("selectHall", selectedSession);
            startActivity(intent);
            break;
        }
        case BUY:
            // A completed buy clears the seat-locked flag before the result is shown; a completed
            // book below does the same.
            AppUtil.isSeatLocked = false;
            // Shows Buy_Confirm_Detail's static serialNumber and verifyCode, which must already
            // hold this purchase's values.
            showResultDialog("购票成功！\n序列号:" + Buy_Confirm_Detail.serialNumber + "\n验证码:" + Buy_Confirm_Detail.verifyCode, true);
            break;
        case BOOK:
            AppUtil.isSeatLocked = false;
            // bookRequest must be the request this reply answers, since its orderId is shown.
            showResultDialog("预订成功！\n订单号：" + bookRequest.orderId + "\n请于开场前到影院前台取票。", false);
            break;
        default:
            break;
        }
    }
}
