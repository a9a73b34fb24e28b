/*
 * Input bar whose children are inflated only in initView, so initView must run before anything
 * else. Until then, hideExtendMenu and setTvSendEnable do nothing because their views are null. An
 * emoji grid built from a string array inserts text at the cursor. The emoji button toggles the
 * grid, and tapping the text field closes it. Text changes, emoji taps, sends and touches on the
 * bar itself go to the single InputMenuListener, and each call is skipped while none is set.
 */
package com.aimiguo.chatlibrary.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aimiguo.chatlibrary.bean.Emojicon;
import com.yj.healing.R;

/**
 * 聊天输入栏：输入框、发送按钮和表情面板（扩展菜单）
 */
public class ChatInputMenu extends LinearLayout {

    private EditText etInput;
    private TextView tvSend;
    private GridView gvEmoji;
    /**
     * Read when each event happens, not captured, so a listener set after initView still receives
     * every event.
     */
    private InputMenuListener listener;

    public ChatInputMenu(Context context) {
        this(context, null);
    }

    public ChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.chat_input_menu, this);
        etInput = findViewById(R.id.chat_input_menu_et);
        tvSend = findViewById(R.id.chat_input_menu_tv_send);
        gvEmoji = findViewById(R.id.chat_input_menu_gv_emoji);
        final String[] emojis = getResources().getStringArray(R.array.chat_emojis);
        gvEmoji.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, emojis));
        gvEmoji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Inserts at the selection start, so when a range is selected the emoji goes
                // before it rather than replacing it.
                etInput.getText().insert(etInput.getSelectionStart(), emojis[position]);
                if (listener != null) listener.onEmojiconClick(new Emojicon(emojis[position]));
            }
        });
        findViewById(R.id.chat_input_menu_iv_emoji).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gvEmoji.getVisibility() == VISIBLE) {
                    hideExtendMenu();
                } else {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Opening the grid always hides the soft keyboard first; closing the grid does
                    // not bring the keyboard back.
                    imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                    gvEmoji.setVisibility(VISIBLE);
                }
            }
        });
        etInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideExtendMenu();
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) listener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tvSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etInput.getText().toString();
                // Blank text is dropped, but non-blank text is sent untrimmed; for example, "  hi
                // " reaches onSendMessage as "  hi ".
                if (text.trim().isEmpty()) return;
                // Clearing the field first means the listener gets onTextChanged for the emptied
                // field before onSendMessage.
                etInput.setText("");
                if (listener != null) listener.onSendMessage(text);
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Without a listener this returns false, so the touch is not consumed.
                return listener != null && listener.onViewTouch(v, event);
            }
        });
    }

    public void setChatInputMenuListener(InputMenuListener listener) {
        this.listener = listener;
    }

    /** 收起表情面板 */
    public void hideExtendMenu() {
        if (gvEmoji != null) gvEmoji.setVisibility(GONE);
    }

    /** 是否允许发送（对方回复前发送条数有限） */
    public void setTvSendEnable(boolean enable) {
        if (tvSend != null) tvSend.setEnabled(enable);
    }

    public interface InputMenuListener {

        void onSendMessage(String content);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void onEmojiconClick(Emojicon emojicon);

        /** 触摸输入栏本身（非其子控件），返回 true 表示已处理 */
        boolean onViewTouch(View view, MotionEvent motionEvent);
    }
}
