/*
 * Opens the password screen when AppUtil.isSignedIn is set, and otherwise only starts
 * Tab4.openLogin; the password screen is not opened afterwards by this listener.
 */
package com.torlemex;

import android.content.Intent;
import android.view.View;

import com.torlemex.activity.ChangePassword;
import com.torlemex.util.AppUtil;

// 账户界面 - 修改密码：未登录时先登录
final class Tab4ChangePasswordListener implements View.OnClickListener {
    final Tab4 tab;

    Tab4ChangePasswordListener(Tab4 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        if (AppUtil.isSignedIn) {
            this.tab.startActivity(new Intent(this.tab, ChangePassword.class));
            return;
        }
        Tab4.openLogin(this.tab);
    }
}
