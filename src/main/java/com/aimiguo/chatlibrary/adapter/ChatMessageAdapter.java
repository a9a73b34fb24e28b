/*
 * Shows one Hyphenate conversation in a ListView, with one row layout for sent messages and one
 * for received messages. refresh reloads the message list and notifies the view. The select, seek
 * and reset methods all go through refresh, so they change what getCount and getItem return.
 * getView binds the time, avatar, text and send status of a row, and passes taps to the
 * MessageItemClickListener when one is set. isSendLimitReached counts sent messages in the loaded
 * list, unless a received message exists anywhere in stored history.
 */
package com.aimiguo.chatlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aimiguo.chatlibrary.listener.MessageItemClickListener;
import com.aimiguo.chatlibrary.utils.CommonUtils;
import com.aimiguo.chatlibrary.utils.ConversationTypeUtils;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.yj.healing.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 与一个用户的聊天记录（ListView 的适配器），发出的和收到的文本消息各用一种条目
 */
public class ChatMessageAdapter extends BaseAdapter {

    /** 对方回复之前最多可发送的消息条数 */
    private static final int SEND_LIMIT = 3;
    /** 与上一条消息相隔超过该时长时显示时间 */
    private static final long TIME_GAP = 5 * 60 * 1000;

    private final Context context;
    private final ListView listView;
    private String toChatOpenId;
    private final String myAvatar;
    private String toAvatar;
    private int chatType;
    /**
     * Starts empty, so getCount is 0 until the first refresh. Each refresh then replaces it with
     * the list the conversation returns.
     */
    private List<EMMessage> messages = new ArrayList<>();
    private MessageItemClickListener itemClickListener;

    public ChatMessageAdapter(Context context, String toChatOpenId, String myAvatar, String toAvatar, int chatType, ListView listView) {
        this.context = context;
        this.toChatOpenId = toChatOpenId;
        this.myAvatar = myAvatar;
        this.toAvatar = toAvatar;
        this.chatType = chatType;
        this.listView = listView;
    }

    /** 重新读取会话中的消息 */
    public void refresh() {
        // createIfNotExists is true, so an unknown openId gives an empty conversation rather than
        // null. getAllMessages covers only messages already loaded into memory, not the whole
        // stored history.
        messages = EMClient.getInstance().chatManager()
                .getConversation(toChatOpenId, ConversationTypeUtils.getConversationType(chatType), true).getAllMessages();
        notifyDataSetChanged();
    }

    /** 刷新并滚动到最后一条 */
    public void refreshSelectLast() {
        refresh();
        // Header views come before the first message, so the last row sits at headers + count - 1.
        // For example, 1 header and 20 messages selects index 20.
        listView.setSelection(listView.getHeaderViewsCount() + getCount() - 1);
    }

    /** 刷新并定位到第 position 条 */
    public void refreshSeekTo(int position) {
        refresh();
        // position counts messages only, and the header count shifts it to the ListView index. For
        // example, position 0 with 2 headers selects index 2.
        listView.setSelection(listView.getHeaderViewsCount() + position);
    }

    /** 换成与另一个用户的聊天 */
    public void resetChat(String toChatOpenId, String toAvatar, int chatType) {
        // All three fields are set before refresh, so the reload opens the new conversation and
        // rebound rows use the new avatar.
        this.toChatOpenId = toChatOpenId;
        this.toAvatar = toAvatar;
        this.chatType = chatType;
        refresh();
    }

    /**
     * Affects only rows bound after this call; it does not redraw anything.
     */
    public void setToAvatar(String toAvatar) {
        this.toAvatar = toAvatar;
    }

    public void setItemClickListener(MessageItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** 对方在整个会话中回复过消息（不只是已载入的这些），发送条数不再受限 */
    public boolean isUnlimited() {
        // Scans stored history over the full time range with no count limit. It stops at the first
        // received message, so a single reply anywhere lifts the limit.
        for (EMMessage message : EMClient.getInstance().chatManager().getConversation(toChatOpenId,
                ConversationTypeUtils.getConversationType(chatType), true).searchMsgFromDB(0, Long.MAX_VALUE, Integer.MAX_VALUE)) {
            if (message.direct() == EMMessage.Direct.RECEIVE) return true;
        }
        return false;
    }

    /** 对方回复之前，已发送的消息达到上限 */
    public boolean isSendLimitReached() {
        // Example: 3 sent messages in the loaded list and no reply ever stored gives 3 >= 3, so
        // true. Once any reply is stored, the result is false whatever the count.
        if (isUnlimited()) return false;
        int sent = 0;
        for (EMMessage message : messages) {
            if (message.direct() == EMMessage.Direct.SEND) sent++;
        }
        return sent >= SEND_LIMIT;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Two types, matching getViewTypeCount, keep ListView from recycling a sent row for a
        // received message. That is why getView inflates only when convertView is null.
        return getItem(position).direct() == EMMessage.Direct.SEND ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EMMessage message = getItem(position);
        boolean send = message.direct() == EMMessage.Direct.SEND;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    send ? R.layout.chat_row_sent_message : R.layout.chat_row_received_message, parent, false);
        }
        TextView tvTime = convertView.findViewById(R.id.chat_row_tv_time);
        // Shows the time on the first row, and whenever this message comes more than five minutes
        // after the previous one. For example, 10:00:00 then 10:05:01 shows the time; 10:00:00
        // then exactly 10:05:00 hides it.
        if (position == 0 || message.getMsgTime() - getItem(position - 1).getMsgTime() > TIME_GAP) {
            tvTime.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(message.getMsgTime())));
            tvTime.setVisibility(View.VISIBLE);
        } else {
            tvTime.setVisibility(View.GONE);
        }
        ImageView ivAvatar = convertView.findViewById(R.id.chat_row_iv_avatar);
        // The avatar is chosen by direction: sent rows show myAvatar, received rows show the
        // current toAvatar.
        Glide.with(context).load(send ? myAvatar : toAvatar).placeholder(R.drawable.avatar_placeholder_b).into(ivAvatar);
        TextView tvContent = convertView.findViewById(R.id.chat_row_tv_content);
        tvContent.setText(CommonUtils.getEMMessageContent(context, message));
        if (send) {
            convertView.findViewById(R.id.chat_row_pb_sending)
                    .setVisibility(message.getStatus() == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
            View ivFail = convertView.findViewById(R.id.chat_row_iv_fail);
            ivFail.setVisibility(message.getStatus() == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
            // Listeners are set again on each bind because rows are recycled and each listener
            // must capture this row's message. The boolean results of the listener calls are not
            // used.
            ivFail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) itemClickListener.onResendClick(message);
                }
            });
            // Fires every time an in-progress sent row is bound, so the same message can be
            // reported many times while scrolling or refreshing.
            if (message.getStatus() == EMMessage.Status.INPROGRESS && itemClickListener != null) {
                itemClickListener.onMessageInProgress(message);
            }
        }
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onAvatarClick(message.getFrom());
            }
        });
        ivAvatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) itemClickListener.onAvatarLongClick(message.getFrom());
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onBubbleClick(message);
            }
        });
        tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) itemClickListener.onBubbleLongClick(message);
                return true;
            }
        });
        return convertView;
    }
}
