/*
 * Binds or unbinds a Weibo account. When AppConfig.weiboAccount is "0", a tap opens an input
 * dialog whose bind button calls back into this same object. Otherwise the stored account is
 * unbound at once. Both paths keep the request on the tab and set pendingAction 1 before sending.
 */
package com.torlemex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.torlemex.model.AppConfig;
import com.torlemex.net.request.WeiboBind;
import com.torlemex.net.request.WeiboUnbind;

// 账户界面 - 绑定/取消绑定微博（weiboAccount "0" = 未绑定）；微博帐号由用户输入
final class Tab4WeiboListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final Tab4 tab;
    /**
     * Replaced on each tap that opens the dialog; the dialog's bind button reads it.
     */
    EditText accountInput;

    Tab4WeiboListener(Tab4 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        if (AppConfig.weiboAccount.equals("0")) {
            this.accountInput = new EditText(this.tab);
            new AlertDialog.Builder(this.tab).setTitle("请输入微博帐号").setView(this.accountInput)
                    .setPositiveButton("绑定", this).setNegativeButton("取消", null).show();
            return;
        }
        this.tab.unbindWeiboTask = new WeiboUnbind(AppConfig.weiboAccount);
        this.tab.pendingAction = 1;
        this.tab.sendRequest(this.tab.unbindWeiboTask);
    }

    public final void onClick(DialogInterface dialog, int which) {
        String account = this.accountInput.getText().toString().trim();
        // Blank or spaces-only input sends nothing and only shows a toast.
        if (account.length() == 0) {
            this.tab.showToast("请输入微博帐号");
            return;
        }
        this.tab.bindWeiboTask = new WeiboBind(account);
        this.tab.pendingAction = 1;
        this.tab.sendRequest(this.tab.bindWeiboTask);
    }
}
