/*
 * Redraws the recharge-result refresh button on message 0, picking one of three states in order.
 * Cooling down shows grey text with a countdown, a finished recharge shows an orange back label,
 * and otherwise an orange refresh label is shown. Other codes are ignored.
 */
package com.torlemex.cinemacard;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.torlemex.R;

final class RechargeRefreshHandler extends Handler{
    final Recharge_Result_Refresh refresh;
    RechargeRefreshHandler(Recharge_Result_Refresh activity) {
        refresh = activity;
    }   
        @Override 
         public final void handleMessage(Message msg){ 
             switch (msg.what) { 
             case 0:
                 // Cooldown is checked first, so while refreshCoolingDown is true the countdown
                 // shows even if rechargeFinished is also set.
                 if(refresh.refreshCoolingDown) {
                     refresh.refreshButton.setTextColor(Color.GRAY);
                     // Integer division: cooldownTicks 0–9 shows 1, 10–19 shows 2, and 25 shows 3.
                     refresh.refreshButton.setText("刷新充值结果(" + (refresh.cooldownTicks / 10 + 1) + ")");
                 } else if(refresh.rechargeFinished) {
                     refresh.refreshButton.setTextColor(refresh.context.getResources().getColor(R.color.orange));
                     refresh.refreshButton.setText("返      回");
                 } else {
                     refresh.refreshButton.setTextColor(refresh.context.getResources().getColor(R.color.orange));
                     refresh.refreshButton.setText("刷新充值结果");
                 }
                 break; 
             default:
                 break;
            } 
        } 
    };
