/*
 * Confirm button of the upgrade prompt. It checks AppConfig.updateUrl, splits the URL's last path
 * segment into the activity's fileName and fileExt, starts the download through prepareDownload,
 * saves the skip choice when allowed, and closes updateDialog. Both name fields are set before
 * prepareDownload runs, and NetworkDownloadHandler later rebuilds the file path from them.
 */
package com.torlemex;

import android.view.View;
import android.widget.CheckBox;

import com.torlemex.model.AppConfig;
import com.torlemex.util.AppUtil;

// 升级提示窗口确认点击事件
final class NetworkUpdateConfirmListener implements View.OnClickListener {
    final NetworkActiviy activity;
    private final CheckBox checkBox;

    NetworkUpdateConfirmListener(NetworkActiviy activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    public final void onClick(View v) {
        // A null or empty URL only shows a toast and closes the dialog, so no download begins.
        if (AppConfig.updateUrl == null || AppConfig.updateUrl.length() == 0) {
// 升级提示显示错误
            this.activity.showToast("升级地址有错误，稍后重试");
// 关闭升级对话框
            this.activity.updateDialog.dismiss();
            return;
        }
// 后缀名的点须在最后一个 / 之后，否则没有后缀名
        int end = AppConfig.updateUrl.lastIndexOf(".") > AppConfig.updateUrl.lastIndexOf("/") ? AppConfig.updateUrl.lastIndexOf(".") : AppConfig.updateUrl.length();
// 获取下载文件的后缀名
        this.activity.fileExt = AppConfig.updateUrl.substring(Math.min(end + 1, AppConfig.updateUrl.length()), AppConfig.updateUrl.length());
// 获取下载文件的名称
        this.activity.fileName = AppConfig.updateUrl.substring(AppConfig.updateUrl.lastIndexOf("/") + 1, end);
// 准备下载
        this.activity.prepareDownload();
        if (!AppUtil.isForcedUpdate && this.checkBox.isChecked()) {
// 保存版本设置
            MainActivity.preferences.putString("VERSION", AppConfig.newVersion);
// 保存更新标记
            MainActivity.preferences.putBoolean("UPDATE", true);
        }
// 关闭升级对话框
        this.activity.updateDialog.dismiss();
    }
}
