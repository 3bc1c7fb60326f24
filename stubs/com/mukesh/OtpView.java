// Stand-in for OtpView (com.mukesh): an AppCompatEditText for a one-time code of a fixed number of
// items; when the text reaches that length the completion listener gets the code. The item count
// is the android:maxLength the layout sets, or 4 when it sets none.
package com.mukesh;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

public class OtpView extends AppCompatEditText {

    private static final int DEFAULT_ITEM_COUNT = 4;

    private OnOtpCompletionListener mOnOtpCompletionListener;

    public OtpView(Context context) {
        super(context);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOtpCompletionListener(OnOtpCompletionListener otpCompletionListener) {
        mOnOtpCompletionListener = otpCompletionListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (mOnOtpCompletionListener != null && text.length() == getItemCount()) {
            mOnOtpCompletionListener.onOtpCompleted(text.toString());
        }
    }

    private int getItemCount() {
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return DEFAULT_ITEM_COUNT;
    }
}
