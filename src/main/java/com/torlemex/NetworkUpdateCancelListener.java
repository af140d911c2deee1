/*
 * Cancel button of the upgrade prompt: it closes updateDialog and, unless the update is forced,
 * saves the offered version when the checkbox is ticked.
 */
package com.torlemex;

import android.view.View;
import android.widget.CheckBox;

import com.torlemex.model.AppConfig;
import com.torlemex.util.AppUtil;

// 升级提示窗口取消点击事件
final class NetworkUpdateCancelListener implements View.OnClickListener {
    final NetworkActiviy activity;
    private final CheckBox checkBox;

    NetworkUpdateCancelListener(NetworkActiviy activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    public final void onClick(View v) {
// 关闭升级对话框
        this.activity.updateDialog.dismiss();
        // For a forced update the checkbox is ignored and nothing is written; otherwise VERSION
        // gets AppConfig.newVersion and UPDATE gets true in MainActivity.preferences.
        if (!AppUtil.isForcedUpdate && this.checkBox.isChecked()) {
// 保存版本设置
            MainActivity.preferences.putString("VERSION", AppConfig.newVersion);
// 保存更新标记
            MainActivity.preferences.putBoolean("UPDATE", true);
        }
    }
}
