// Stand-in for ChatKit's MessageInput (com.stfalcon.chatkit, not served by any registry): a text
// field (id messageInput) with a send button (id messageSendButton, enabled while there is text).
// Send hands the text to the input listener and clears the field when it returns true; typing
// calls onStartTyping, and 1.5 s without typing (or a send) calls onStopTyping.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import bhv.and.test.bonbon.R;

public class MessageInput extends LinearLayout {

    /**
     * The 1.5 s delay is fixed here, whereas ChatKit reads it from the view's XML attributes.
     */
    private static final int TYPING_DURATION_MILLIS = 1500;

    private EditText messageInput;
    private ImageButton messageSendButton;

    private InputListener inputListener;
    private TypingListener typingListener;
    private boolean isTyping;

    private final Runnable typingTimerRunnable = () -> {
        if (isTyping) {
            isTyping = false;
            if (typingListener != null) typingListener.onStopTyping();
        }
    };

    public MessageInput(Context context) {
        super(context);
        init(context);
    }

    public MessageInput(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MessageInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The constructors' attributes reach only LinearLayout. ChatKit styles the field, hint and
     * send button from them and offers an attachment button; this stub builds a fixed field and
     * button.
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        messageInput = new EditText(context);
        messageInput.setId(R.id.messageInput);
        messageInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        messageInput.setMaxLines(5);
        addView(messageInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        messageSendButton = new ImageButton(context);
        messageSendButton.setId(R.id.messageSendButton);
        messageSendButton.setImageResource(android.R.drawable.ic_menu_send);
        messageSendButton.setContentDescription(context.getString(android.R.string.ok));
        messageSendButton.setEnabled(false);
        addView(messageSendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                messageSendButton.setEnabled(s.length() > 0);
                if (s.length() > 0) {
                    if (!isTyping) {
                        isTyping = true;
                        if (typingListener != null) typingListener.onStartTyping();
                    }
                    removeCallbacks(typingTimerRunnable);
                    postDelayed(typingTimerRunnable, TYPING_DURATION_MILLIS);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        messageSendButton.setOnClickListener(view -> {
            boolean isSubmitted = inputListener != null && inputListener.onSubmit(messageInput.getText());
            if (isSubmitted) {
                messageInput.setText("");
            }
            removeCallbacks(typingTimerRunnable);
            post(typingTimerRunnable);
        });
    }

    public EditText getInputEditText() {
        return messageInput;
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setTypingListener(TypingListener typingListener) {
        this.typingListener = typingListener;
    }

    public interface InputListener {
        /**
         * @return true to clear the field
         */
        boolean onSubmit(CharSequence input);
    }

    public interface TypingListener {
        void onStartTyping();

        void onStopTyping();
    }
}
