/*
 * On a click, dismisses the result dialog and calls AppUtil.finishAllActivities; the body matches
 * DialogCloseClickListener, so both clicks end the flow alike.
 */
package com.torlemex.cinemacard;

import android.app.AlertDialog;
import android.view.View;

import com.torlemex.util.AppUtil;

final class DialogConfirmClickListener implements View.OnClickListener {
    final CinemaCard_SelectSeatActivity activity;
    private final AlertDialog dialog;
    DialogConfirmClickListener(CinemaCard_SelectSeatActivity selectSeatActivity, AlertDialog resultDialog) {
        activity = selectSeatActivity;
        dialog = resultDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        AppUtil.finishAllActivities();
    }
}
