/*
 * Shows RechargeRecord entries in item_listview_almost rows, with the type as title, the status as
 * the middle text, and the amount plus deal time as the detail line. A row is inflated only when
 * none is recycled, and its holder is tagged on it. All three texts are rewritten on each getView
 * call, so recycled rows show current data.
 */
package com.torlemex.cinemacard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torlemex.R;
import com.torlemex.cinemacard.model.RechargeRecord;

import java.util.List;

public final class PriceListAdapter extends ArrayAdapter<RechargeRecord>
{
    private LayoutInflater inflater;

    public PriceListAdapter(Activity activity, List<RechargeRecord> data)
    {
        super(activity, 0, data);
        // The inflater is created once here and shared by every row getView inflates.
        inflater = LayoutInflater.from(activity);
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        RechargeRecord item = getItem(position);
        PriceViewHolder vh = null;
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_listview_almost, null);
            vh = new PriceViewHolder(this);
            vh.titleView = (TextView)convertView.findViewById(R.id.ItemTitle);
            vh.leftView = (TextView)convertView.findViewById(R.id.leftnum);
            vh.priceView = (TextView)convertView.findViewById(R.id.ItemTextTime);
            convertView.setTag(vh);
        }
        else
        {
            vh = (PriceViewHolder)convertView.getTag();
        }
        vh.titleView.setText(item.type);
        // The amount and deal time are joined with a currency label and two spaces, e.g. amount 50
        // gives "50元  " followed by the deal time.
        vh.priceView.setText(item.amount + "元  " + item.dealTime);
        vh.leftView.setText(item.status);
        return convertView;
    }
}
