/*
 * Calls the detail screen's onBackPressed, so this click takes the same path as the system back
 * key.
 */
package com.torlemex.cinemacard;

import android.view.View;

final class RechargeBackClickListener implements View.OnClickListener {
    final Recharge_Confirm_Detail detail;
    RechargeBackClickListener(Recharge_Confirm_Detail activity) {
        detail = activity;
    }
    @Override
    public final void onClick(View v) {
        detail.onBackPressed();
    }

}
