/*
 * Asks the user to confirm buying the chosen showing with a yes/no dialog; each button's listener
 * gets this listener and reaches the buying screen through its activity field.
 */
package com.torlemex.cinemacard;

import android.app.AlertDialog;
import android.view.View;

final class BuyConfirmClickListener implements View.OnClickListener
{

	BuyConfirmClickListener(Buy_Confirm_Detail activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		new AlertDialog.Builder(activity).setMessage("确定购买该场次影票吗？").setPositiveButton("是", new BuyYesListener(this)).setNegativeButton("否", new BuyNoListener(this)).show();
	}
	
	final Buy_Confirm_Detail activity;
}
