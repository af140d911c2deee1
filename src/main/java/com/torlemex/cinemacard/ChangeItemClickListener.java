package com.torlemex.cinemacard;

import android.view.View;
import android.widget.AdapterView;

final class ChangeItemClickListener implements AdapterView.OnItemClickListener
{

	ChangeItemClickListener(ChangeCi_List activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The tapped row position is used directly as the date index.
		activity.selectDate(position);
	}
	
	final ChangeCi_List activity;
}
