package com.torlemex;

import android.content.Intent;
import android.view.View;

import com.torlemex.activity.ChatActivity;

// 账户界面 - 用户反馈（反馈记录与回复）
final class Tab4FeedbackListener implements View.OnClickListener {
    final Tab4 tab;

    Tab4FeedbackListener(Tab4 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        this.tab.startActivity(new Intent(this.tab, ChatActivity.class));
    }
}
