/*
 * Dismisses the result dialog on a click, then calls AppUtil.finishAllActivities. These are the
 * same two steps DialogCancelListener runs when that dialog is cancelled.
 */
package com.torlemex.cinemacard;

import android.app.AlertDialog;
import android.view.View;

import com.torlemex.util.AppUtil;

final class DialogCloseClickListener implements View.OnClickListener {
    final CinemaCard_SelectSeatActivity activity;
    private final AlertDialog dialog;
    DialogCloseClickListener(CinemaCard_SelectSeatActivity selectSeatActivity, AlertDialog resultDialog) {
        activity = selectSeatActivity;
        dialog = resultDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        AppUtil.finishAllActivities();
    }
}
