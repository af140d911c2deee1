/*
 * Chooses the feedback screen from ThemeConfig.pushEnabled at tap time: the chat-style history
 * when it is set, the plain suggestion form otherwise.
 */
package com.torlemex;

import android.content.Intent;
import android.view.View;

import com.torlemex.activity.ChatActivity;
import com.torlemex.activity.SuggestionActivity;
import com.torlemex.config.ThemeConfig;

// 账户界面 - 用户反馈：有回复服务（pushEnabled，启动时取新回复数）时为反馈记录与回复，否则为反馈表单
final class Tab4FeedbackListener implements View.OnClickListener {
    final Tab4 tab;

    Tab4FeedbackListener(Tab4 tab) {
        this.tab = tab;
    }

    public final void onClick(View v) {
        this.tab.startActivity(new Intent(this.tab, ThemeConfig.pushEnabled ? ChatActivity.class : SuggestionActivity.class));
    }
}
