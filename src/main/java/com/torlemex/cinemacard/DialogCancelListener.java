/*
 * When the result dialog is cancelled, this dismisses it and then calls
 * AppUtil.finishAllActivities. The dismiss comes first so the dialog window is gone before
 * activities are finished.
 */
package com.torlemex.cinemacard;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.torlemex.util.AppUtil;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final CinemaCard_SelectSeatActivity activity;
    private final AlertDialog dialog;
    DialogCancelListener(CinemaCard_SelectSeatActivity selectSeatActivity, AlertDialog resultDialog) {
        activity = selectSeatActivity;
        dialog = resultDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialog.dismiss();
        AppUtil.finishAllActivities();
    }
}
