/*
 * Every message, whatever it holds, calls showResult. That opens Recharge_Result_Refresh and
 * closes the confirm screen.
 */
package com.torlemex.cinemacard;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the Alipay client's answer; whether the recharge was paid is then asked from the server.
 */
final class RechargePayResultHandler extends Handler {
    final Recharge_Confirm_Detail detail;
    RechargePayResultHandler(Recharge_Confirm_Detail activity) {
        detail = activity;
    }
    @Override
    public final void handleMessage(Message msg) {
        detail.showResult();
    }
}
