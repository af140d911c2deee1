/*
 * Lays out each Promotion as a chat bubble in a recycled or new item_chat row. Whether a reply is
 * present decides the side, the time shown, the text and the background colour.
 */
package com.torlemex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlemex.model.Promotion;
import com.torlemex.R;

import java.util.List;

/**
 * Feedback messages (SuggestionListTask.suggestions): the user's own (content, createTime) on the
 * right, the service's replies (reply, replyTime) on the left.
 */
public final class ChatMessageAdapter extends ArrayAdapter {
	private final LayoutInflater inflater;

	public ChatMessageAdapter(Context context, List messages) {
		super(context, 0, messages);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Promotion message = (Promotion) getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_chat, null);
		}
		// Any non-null reply, even an empty one, makes the whole row the service's reply, and the
		// user's own content is then not shown in that row.
		boolean reply = message.getReply() != null;
		TextView content = (TextView) convertView.findViewById(R.id.chat_content);
		((LinearLayout) convertView).setGravity(reply ? Gravity.LEFT : Gravity.RIGHT);
		((TextView) convertView.findViewById(R.id.chat_time)).setText(reply ? message.getReplyTime() : message.getCreateTime());
		// Replies get the 客服回复： prefix, while the user's messages show their content unchanged.
		content.setText(reply ? "客服回复：" + message.getReply() : message.getContent());
		// Gravity, time, text and colour are all set on every bind, so a recycled row never keeps
		// the other side's look.
		content.setBackgroundColor(reply ? Color.WHITE : 0xFFC8E6C9);
		return convertView;
	}
}
