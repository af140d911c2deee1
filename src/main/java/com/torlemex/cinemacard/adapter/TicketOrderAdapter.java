/*
 * Lists OrderRecord entries in item_listview_almost rows, labelling each by type and origin and
 * summarising money, status and time. It keeps no holder: it looks the three TextViews up again on
 * every getView call. A row is inflated only when the list passes none to recycle.
 */
package com.torlemex.cinemacard.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torlemex.R;
import com.torlemex.cinemacard.model.OrderRecord;

import java.util.List;

/**
 * 购票订单列表Adapter
 * 
 */
public final class TicketOrderAdapter extends ArrayAdapter<OrderRecord>
{

    public TicketOrderAdapter(Activity activity, List<OrderRecord> data)
    {
        super(activity, 0, data);
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        OrderRecord orderEntity = null;
        if(convertView == null)
        {
            // The context is cast to Activity to reach its inflater, so the adapter must be built
            // with an Activity.
            Activity activity = (Activity)getContext();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_listview_almost, null);
        }
        orderEntity = getItem(position);
        TextView titleView = (TextView)convertView.findViewById(R.id.ItemTitle);
        TextView timeView = (TextView)convertView.findViewById(R.id.ItemTextTime);
        TextView leftView = (TextView)convertView.findViewById(R.id.leftnum);
        
        //订单类型
        if(orderEntity.type.equals("sell"))
        {
            //订单来源
        	if(orderEntity.origin.equals("cinema"))
            	leftView.setText("影院购票");
            else
            	leftView.setText("网上购票");
        } else
        {
        	// Any type other than "sell" is labelled as a booking. Origin "cinema" picks the
        	// in-cinema label and any other origin the online one.
        	if(orderEntity.origin.equals("cinema"))
        		leftView.setText("影院预订");
        	else
        		leftView.setText("网上预订");
        }
        titleView.setText("订单号：" + orderEntity.orderNumber);
        String money;
        if(orderEntity.type.equals("sell"))
        {
        	// A sell order's money gets ".0" when it has no decimal point, e.g. "50" becomes
        	// "50.0元" while "50.5" stays "50.5元". Booking orders show no amount.
        	if(orderEntity.money.contains("."))
        		money = orderEntity.money + "元";
        	else
        		money = orderEntity.money + ".0元";
        } else
        {
            money = "";
        }
        // Parts are joined with dashes, so a booking row, whose money is empty, starts with "-".
        timeView.setText(money + "-" + orderEntity.status + "-" + orderEntity.dateTime);
        return convertView;
    }
}
