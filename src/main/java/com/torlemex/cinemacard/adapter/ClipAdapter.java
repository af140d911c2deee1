/*
 * Binds a list of MovieInfo items to rows of the item_listview_almost layout, one movie per row.
 * getView inflates a row only when the list passes no recycled view, and caches that row's three
 * TextViews in a ClipViewHolder stored as the view's tag. On every call it rewrites the title,
 * language and duration text, so a recycled row shows the item at its new position.
 */
package com.torlemex.cinemacard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torlemex.R;
import com.torlemex.cinemacard.model.MovieInfo;

import java.util.List;

public final class ClipAdapter extends ArrayAdapter<MovieInfo>
{
    private LayoutInflater inflater;
	
    public ClipAdapter(Activity activity, List<MovieInfo> data)
    {
        super(activity, 0, data);
        // The inflater is built once from the activity and reused for every row that getView
        // inflates.
        inflater = LayoutInflater.from(activity);    	
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        MovieInfo item = getItem(position);
        ClipViewHolder vh = null;
        if(convertView == null)
        {
        	convertView = inflater.inflate(R.layout.item_listview_almost, null);
            vh = new ClipViewHolder(this);
            vh.titleView = (TextView)convertView.findViewById(R.id.ItemTitle);
            vh.infoView = (TextView)convertView.findViewById(R.id.leftnum);
            vh.timeView = (TextView)convertView.findViewById(R.id.ItemTextTime);
            convertView.setTag(vh);
        }
        else
        {
            // A recycled row carries the holder that was tagged on it at inflation, so the
            // findViewById lookups are not repeated.
            vh = (ClipViewHolder)convertView.getTag();
        }
        vh.titleView.setText(" " + item.getMovieName());
        vh.infoView.setText(item.getLanguage());
        // The duration is shown with a leading space and a label, e.g. a duration of 120 gives "
        // 片长:120分钟".
        vh.timeView.setText(" 片长:" + item.getDuration() + "分钟");
        return convertView;
    }
}
