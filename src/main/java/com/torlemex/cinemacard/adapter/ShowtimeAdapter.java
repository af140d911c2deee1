/*
 * Renders show sessions as rows with start time, language and hall, seat counts, and buy and book
 * buttons. Button state comes from the global BookingState flags and lock times, plus each
 * session's own seat and booking fields. Clickable buttons get a ShowtimeBuyListener or
 * ShowtimeBookListener that carries the row position and session. That listener records the choice
 * and calls back into the ChangeCi_List activity held here.
 */
package com.torlemex.cinemacard.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torlemex.R;
import com.torlemex.cinemacard.ChangeCi_List;
import com.torlemex.cinemacard.model.BookingState;
import com.torlemex.cinemacard.model.ShowSession;
import com.torlemex.config.ThemeConfig;
import com.torlemex.util.AppUtil;

import java.text.ParseException;
import java.util.List;

/**
 * 场次列表Adapter
 * 
 */
public final class ShowtimeAdapter extends ArrayAdapter<ShowSession>
{
    public ShowtimeAdapter(ChangeCi_List activity, List<ShowSession> data)
    {
        // Resource id 0 is passed because getView inflates its own layout instead of using
        // ArrayAdapter's default text binding.
        super(activity, 0, data);
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ShowSession show = getItem(position);
        ShowtimeViewHolder vh = null;
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.cinemacard_listcell_changci_list, null);
            vh = new ShowtimeViewHolder(this);
            vh.timeView = (TextView)convertView.findViewById(R.id.movie_time);
            vh.priceView = (TextView)convertView.findViewById(R.id.movie_price);
            vh.seatsView = (TextView)convertView.findViewById(R.id.movie_seats);
            vh.buyButton = (Button)convertView.findViewById(R.id.btn_buy);
            vh.bookButton = (Button)convertView.findViewById(R.id.btn_book);
            convertView.setTag(vh);
        } else
        {
            vh = (ShowtimeViewHolder)convertView.getTag();
        }
        Long price;
        if(show.getPrice().longValue() == 0)
            price = show.getPreferPrice();
        else
        	price = show.getPrice();
        // Keeps characters from index 11 up to three before the end, so a 19-character date,
        // space, hh:mm:ss value shows only the hh:mm part.
        vh.timeView.setText(show.getStartDateTime().substring(11, show.getStartDateTime().length() - 3));
        // priceView shows language/hallName, not a price.
        vh.priceView.setText(show.getLanguage() + "/" + show.getHallName());
        // Seat counts read as selectable over total, e.g. canSeat 12 and totalSeat 100 give
        // "座位:12(可选)/100".
        vh.seatsView.setText("座位:" + show.getCanSeat() + "(可选)/" + show.getTotalSeat());
        if(ThemeConfig.brandId == 1 || ThemeConfig.brandId == 3 || ThemeConfig.brandId == 5 || ThemeConfig.brandId == 6)
        {
            // Opaque white, used for brands 1, 3, 5 and 6.
            vh.buyButton.setTextColor(Color.WHITE);
            vh.bookButton.setTextColor(Color.WHITE);
        }
        // Buying is greyed out when the global canBuy is "0" or this show has no selectable
        // seats.
        if(BookingState.canBuy.equals("0") || show.getCanSeat().equals("0"))
        {
        	vh.buyButton.setClickable(false);
        	// The button is greyed by colour and made unclickable, and no listener is attached on
        	// this path.
        	vh.buyButton.setBackgroundColor(activity.getResources().getColor(R.color.gray));
        } else
        {
            boolean beforeLockTime = false;
            try
            {
                // A true result from isWithinMinutes for the start time and buyLockTime enables
                // buying, and false greys the button. On a ParseException the stack trace is
                // printed and this button is left as it was.
                beforeLockTime = AppUtil.isWithinMinutes(show.getStartDateTime(), BookingState.buyLockTime);
                if(beforeLockTime){
                	vh.buyButton.setClickable(true);
                	vh.buyButton.setBackgroundResource(R.drawable.btntickertypeselectxml);
                	// The listener captures this row's position and session, so a click knows
                	// which show was picked.
                	vh.buyButton.setOnClickListener(new ShowtimeBuyListener(this, position, show));
                }else{
                	vh.buyButton.setClickable(false);
                	vh.buyButton.setBackgroundColor(activity.getResources().getColor(R.color.gray));
                }
            }catch (ParseException e){
                e.printStackTrace();
            }
        }
        if(BookingState.canBooking.equals("0"))
        {
            // canBooking "0" removes the book button from the row.
            vh.bookButton.setVisibility(View.GONE);
        } else
        {
            // Visibility is set explicitly because a recycled row may have been hidden on an
            // earlier pass.
            vh.bookButton.setVisibility(View.VISIBLE);
            boolean beforeLockTime = false;
            try
            {
                beforeLockTime = AppUtil.isWithinMinutes(show.getStartDateTime(), BookingState.bookLockTime);
                if(beforeLockTime)
                {
                	// Even inside the booking window, a session whose canBook is "0" gets a
                	// greyed, unclickable book button.
                	if(show.getCanBook().equals("0"))
                	{
                    	vh.bookButton.setClickable(false);
                    	vh.bookButton.setBackgroundColor(activity.getResources().getColor(R.color.gray));
                	} else
                	{
                    	vh.bookButton.setClickable(true);
                    	vh.bookButton.setBackgroundResource(R.drawable.btntickertypeselectxml);
                		vh.bookButton.setOnClickListener(new ShowtimeBookListener(this, position, show));
                	}
                }
                else
                {
                	vh.bookButton.setClickable(false);
                	vh.bookButton.setBackgroundColor(activity.getResources().getColor(R.color.gray));
                }
            }
            catch(ParseException e)
            {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    /**
     * Package-visible so the buy and book listeners can call goLogin and goSelectSeat on this
     * activity.
     */
    ChangeCi_List activity;
    /**
     * The inflater is created once in the constructor and shared by all rows.
     */
    private LayoutInflater inflater;
}
