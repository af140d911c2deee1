/*
 * Passes a click on the recharge confirm button to confirmPay of its Recharge_Confirm_Detail.
 */
package com.torlemex.cinemacard;

import android.view.View;

/**
 * The confirm button of Recharge_Confirm_Detail: starts the payment of the order.
 */
final class RechargeConfirmClickListener implements View.OnClickListener {
    final Recharge_Confirm_Detail detail;
    RechargeConfirmClickListener(Recharge_Confirm_Detail activity) {
        detail = activity;
    }
    @Override
    public final void onClick(View v) {
        detail.confirmPay();
    }
}
