/*
 * Lowers the selection of one ticket kind by one seat when its view is touched down. Kind 0, 1 or
 * 2 is parsed from the ticket type and decides whether reduceAllowed is set. If needsClearOthers
 * reports that other kinds must be cleared first, a prompt is shown instead and
 * SeatClearConfirmListener or SeatClearCancelListener finishes the work. Otherwise one matching
 * entry leaves the shared static selectedTicketList, and the per-kind and total counters drop by
 * one. The current count is read from the text view's number.
 */
package com.torlemex.cinemacard;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.torlemex.cinemacard.model.CardData;
import com.torlemex.cinemacard.model.SeatInfo;
import com.torlemex.config.Logger;
import com.torlemex.config.ParseUtils;

final class SeatTouchListener implements View.OnTouchListener
{

	SeatTouchListener(CinemaCard_SelectSeatActivity selectSeatActivity, TextView textView, SeatInfo seatInfo)
	{
		activity = selectSeatActivity;
		countView = textView;
		ticket = seatInfo;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// Only ACTION_DOWN acts. onTouch returns false for every event, so the touch is not
		// consumed and other handlers on the view still receive it.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Integer.valueOf throws NumberFormatException if the view text is not a plain
			// integer.
			int buyCount = Integer.valueOf(countView.getText().toString()).intValue();
			// Unparsable types count as kind 0.
			int selectKind = ParseUtils.parseIntOrZero(ticket.getTicketType());
			if (selectKind == 0)
			{
				// Kind 0 always sets reduceAllowed.
				activity.reduceAllowed = true;
				if(CinemaCard_SelectSeatActivity.normalTicketMax > 0)
				{
				}
				else if(CinemaCard_SelectSeatActivity.normalTicketMax == 0)
				{
				}
			}
			else if (selectKind == 1)
			{
				Integer.parseInt(CardData.canBuyNum);
				// Kind 1 sets reduceAllowed only when no kind-0 tickets are selected.
				if(activity.selectedTicketTypeNum[0] == 0)
				{
					activity.reduceAllowed = true;
				}
			}
			else if (selectKind == 2)
			{
				Integer.parseInt(CardData.globalCanBuyNum);
				// Kind 2 sets reduceAllowed only when neither kind 0 nor kind 1 has any
				// selections.
				if(activity.selectedTicketTypeNum[0] == 0 && activity.selectedTicketTypeNum[1] == 0)
				{
					activity.reduceAllowed = true;
				}
			}
			// A count of 0 matches neither branch, so nothing is removed and no prompt appears.
			if (buyCount > 0 && !CinemaCard_SelectSeatActivity.needsClearOthers(activity, ticket))
			{
				int removeIndex = CinemaCard_SelectSeatActivity.selectedTicketList.indexOf(ticket);
				buyCount--;

				// ticket must be in selectedTicketList, or indexOf gives -1 and remove throws.
				CinemaCard_SelectSeatActivity.selectedTicketList.remove(removeIndex);

				// selectKind indexes selectedTicketTypeNum, so the array needs slots 0 to 2.
				// Example: kind 1 at count 3 becomes 2, and both counters drop by one.
				activity.selectedTicketTypeNum[selectKind]--;
				activity.selectTotalTicket--;

				countView.setText(buyCount + "");
				ticket.setSeatCount(buyCount + "");
				// reduceAllowed is cleared after each reduction, so the next touch sets it again
				// from the kind checks.
				activity.reduceAllowed = false;
			}
			else if (buyCount > 0 && CinemaCard_SelectSeatActivity.needsClearOthers(activity, ticket))
			{	
				// Logs each selected ticket's description before the prompt is shown.
				for(int i = 0; i < CinemaCard_SelectSeatActivity.selectedTicketList.size(); i++)
				{
					Logger.logTagged("tishi zhi qian", "SelectSeatArrayList size:" + CinemaCard_SelectSeatActivity.selectedTicketList.size() + " des:" + CinemaCard_SelectSeatActivity.selectedTicketList.get(i).getDescription());
				}
				
				// changing this kind requires clearing the other selected kinds, so ask first
				new AlertDialog.Builder(activity).setTitle("提示信息").setMessage("若您修改当前票类已选票数，需要清空其他非活动票类已选票数，确认清空么？").setPositiveButton("是", new  SeatClearConfirmListener(this, ticket, countView)).setNegativeButton("否", new SeatClearCancelListener(this)).show();
				
		
			}
			// After either branch, logs each remaining selected ticket.
			for(int i = 0; i < CinemaCard_SelectSeatActivity.selectedTicketList.size(); i++)
			{
				CinemaCard_SelectSeatActivity.log("-----------jianshao" , "SelectSeatArrayList:" + CinemaCard_SelectSeatActivity.selectedTicketList.get(i).getDescription());
			}
		
		}
		return false;
	}

	final CinemaCard_SelectSeatActivity activity;
	private final TextView countView;
	private final SeatInfo ticket;

}
