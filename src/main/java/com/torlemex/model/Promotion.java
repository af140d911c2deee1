package com.torlemex.model;

import java.io.Serializable;

/**
 * One feedback message or its reply (SuggestionListTask, ChatActivity), stored as text without
 * parsing, so callers must check the time formats. id and status can be set but have no getter here.
 */
public final class Promotion implements Serializable {

	private String id;
	private String status;
	private String replyTime;
	private String reply;
	private String createTime;
	private String content;

	public final String getContent() {
		return content;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getReply() {
		return reply;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getCreateTime() {
		return createTime;
	}

	public final void setReply(String reply) {
		this.reply = reply;
	}

	public final String getReplyTime() {
		return replyTime;
	}

	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public final void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

	public final void setStatus(String status) {
		this.status = status;
	}
}
