/*
 * Cancel handler for the result dialog that dismisses it and calls AppUtil.finishAllActivities, as
 * DialogCancelListener does. Dismissing first closes the dialog window before the activities
 * finish.
 */
package com.torlemex.cinemacard;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.torlemex.util.AppUtil;

final class DialogDismissOnCancelListener implements DialogInterface.OnCancelListener {
    final CinemaCard_SelectSeatActivity activity;
    private final AlertDialog dialog;
    DialogDismissOnCancelListener(CinemaCard_SelectSeatActivity selectSeatActivity, AlertDialog resultDialog) {
        activity = selectSeatActivity;
        dialog = resultDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialog.dismiss();
        AppUtil.finishAllActivities();
    }
}
