/*
 * Shows a list of chat messages in a RecyclerView. Each row holds two bubble layouts, and binding
 * shows one of them: the own bubble when the message's customer e-mail equals the e-mail given to
 * the constructor, and the other bubble otherwise. setMessages replaces the message list,
 * addMessages extends it at the front, and onBindViewHolder reads it by position. ChatViewHolder
 * looks up the eight row views once per inflated row, so binding only has to set text and
 * visibility.
 */
package com.qualaro.robin.kotlin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.config.ChatMessage;

import app.resources.ResourceIds;

import com.thefringedpineapple.R;
import com.qualaro.widget.other.FontTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {
	/**
	 * E-mail of the current user. Each message's customer e-mail is compared with it to pick the
	 * bubble, and an empty value means no bubble is set at all.
	 */
	private String emailId;
	private ArrayList<ChatMessage> messages;

	@Override
	public ChatViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false);
		return new ChatViewHolder(view);
	}

	@Override
	public int getItemCount() {
		// setMessages can store null, so counting swaps in an empty list and the adapter reports
		// zero rows instead of failing.
		if (messages == null) {
			messages = new ArrayList<>();
		}
		return messages.size();
	}

	@Override
	public void onBindViewHolder(ChatViewHolder holder, int position) {
		ArrayList<ChatMessage> messageList = messages;
		if (messageList == null) {
			Intrinsics.throwNpe();
			throw null;
		}
		ChatMessage chatMessage = messageList.get(position);
		// The timestamp is read as epoch milliseconds and shown on a 12-hour clock in the device's
		// default locale. For example, a message sent at 14:05 local time shows as "02.05 PM".
		String format = new SimpleDateFormat("hh.mm a").format(new Date(chatMessage.getTime_stamp()));
		try {
			// With an empty emailId neither bubble is touched, so the row keeps the visibility it
			// had from an earlier bind. A null emailId throws here and is handled by the catch
			// below.
			if (emailId.length() != 0) {
				// Messages sent with the current user's e-mail go into the own chat view.
				if (Intrinsics.areEqual(chatMessage.getCustomer_email(), emailId)) {
					holder.getOwnChatView().setVisibility(View.VISIBLE);
					holder.getOtherChatView().setVisibility(View.GONE);
					holder.getOwnUserView().setText(chatMessage.getCustomer_name());
					holder.getOwnMessageView().setText(chatMessage.getMessage());
					holder.getOwnTimeView().setText(format);
					// The sender name is filled in but hidden, so own messages show only the text
					// and the time.
					holder.getOwnUserView().setVisibility(View.GONE);
				} else {
					holder.getOtherChatView().setVisibility(View.VISIBLE);
					holder.getOwnChatView().setVisibility(View.GONE);
					holder.getOtherUserView().setText(chatMessage.getCustomer_name());
					holder.getOtherMessageView().setText(chatMessage.getMessage());
					holder.getOtherTimeView().setText(format);
				}
			}
		} catch (Exception e2) {
			// Any failure while binding hides both bubbles, so the row shows nothing rather than
			// content left from another message.
			holder.getOtherChatView().setVisibility(View.GONE);
			holder.getOwnChatView().setVisibility(View.GONE);
			e2.printStackTrace();
		}
	}

	public final void setMessages(ArrayList<ChatMessage> messages) {
		this.messages = new ArrayList<>();
		this.messages = messages;
		// A full refresh is used because the new list may share nothing with what was shown.
		notifyDataSetChanged();
	}

	/**
	 * Inserts the items of data at the front in their given order and notifies one insertion at a
	 * time. For example, with messages [C] and data [A, B], step 0 gives [A, C] and step 1 gives
	 * [A, B, C].
	 */
	public final void addMessages(ArrayList<ChatMessage> data) {
		int size = data.size();
		for (int i2 = 0; i2 < size; i2++) {
			ArrayList<ChatMessage> messageList = this.messages;
			if (messageList == null) {
				Intrinsics.throwNpe();
				throw null;
			}
			messageList.add(i2, data.get(i2));
			notifyItemInserted(i2);
		}
	}

	public ChatAdapter(Context context, String emailId) {
		this.emailId = emailId;
		this.messages = new ArrayList<>();
	}

	/**
	 * Holds the views of one chat row. The layout must contain all eight ids, or construction
	 * throws a NullPointerException.
	 */
	public static final class ChatViewHolder extends RecyclerView.ViewHolder {
		private LinearLayoutCompat otherChatView;
		private FontTextView otherMessageView;
		private FontTextView otherTimeView;
		private FontTextView otherUserView;
		private LinearLayoutCompat ownChatView;
		private FontTextView ownMessageView;
		private FontTextView ownTimeView;
		private FontTextView ownUserView;

		public final LinearLayoutCompat getOtherChatView() {
			return otherChatView;
		}

		public final LinearLayoutCompat getOwnChatView() {
			return ownChatView;
		}

		public final FontTextView getOtherMessageView() {
			return otherMessageView;
		}

		public final FontTextView getOtherTimeView() {
			return otherTimeView;
		}

		public final FontTextView getOtherUserView() {
			return otherUserView;
		}

		public final FontTextView getOwnMessageView() {
			return ownMessageView;
		}

		public final FontTextView getOwnTimeView() {
			return ownTimeView;
		}

		public final FontTextView getOwnUserView() {
			return ownUserView;
		}

		public ChatViewHolder(View itemView) {
			super(itemView);
			LinearLayoutCompat ownChat = itemView.findViewById(ResourceIds.llOwnChatView);
			if (ownChat == null) {
				Intrinsics.throwNpe();
				throw null;
			}
			this.ownChatView = ownChat;
			LinearLayoutCompat otherChat = itemView.findViewById(ResourceIds.llOtherChatView);
			if (otherChat == null) {
				Intrinsics.throwNpe();
				throw null;
			}
			this.otherChatView = otherChat;
			FontTextView otherMessage = itemView.findViewById(ResourceIds.tvOtherMessage);
			if (otherMessage == null) {
				Intrinsics.throwNpe();
				throw null;
			}
			this.otherMessageView = otherMessage;
			FontTextView otherTime = itemView.findViewById(ResourceIds.tvOtherTime);
			if (otherTime == null) {
				Intrinsics.throwNpe();
				throw null;
			}
			this.otherTimeView = otherTime;
			FontTextView otherUser = itemView.findViewById(ResourceIds.tvOtherUser);
			if (otherUser == null) {
				Intrinsics.throwNpe();
				throw null;
			}
			this.otherUserView = otherUser;
			FontTextView ownUser = itemView.findViewById(ResourceIds.tvOwnUser);
			if (ownUser == null) {
				Intrinsics.throwNpe();
				throw null;
			}
			this.ownUserView = ownUser;
			FontTextView ownTime = itemView.findViewById(ResourceIds.tvOwnTime);
			if (ownTime == null) {
				Intrinsics.throwNpe();
				throw null;
			}
			this.ownTimeView = ownTime;
			FontTextView ownMessage = itemView.findViewById(ResourceIds.tvOwnMessage);
			if (ownMessage == null) {
				Intrinsics.throwNpe();
				throw null;
			}
			this.ownMessageView = ownMessage;
		}
	}
}
