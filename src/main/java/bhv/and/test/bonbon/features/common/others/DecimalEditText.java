package bhv.and.test.bonbon.features.common.others;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import bhv.and.test.bonbon.app.AppConst;

/**
 * A number field that groups the digits by thousands with AppConst.DECIMAL_SEPARATOR as it is
 * typed or set ("150000" shows as "150,000"), and gives back the number with getValue().
 */
public class DecimalEditText extends AppCompatEditText {

    public DecimalEditText(Context context) {
        super(context);
        setup();
    }

    public DecimalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public DecimalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /**
     * The shown number without its separators; an empty field is 0.
     */
    public double getValue() {
        String digits = getText().toString().replace(AppConst.DECIMAL_SEPARATOR, "").trim();
        if (digits.isEmpty()) {
            return 0;
        }
        return Double.parseDouble(digits);
    }

    private void setup() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The key listener also filters every edit of the text: it must let the separator through,
        // or the watcher below would put it back for ever.
        setKeyListener(DigitsKeyListener.getInstance("0123456789" + AppConst.DECIMAL_SEPARATOR));
        setRawInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                String formatted = format(text);
                if (!formatted.equals(text)) {
                    // The replace calls this watcher again, which then finds nothing to change.
                    editable.replace(0, editable.length(), formatted);
                }
            }
        });
    }

    /**
     * Keeps the digits only and puts a separator before each group of three from the right.
     */
    private static String format(String text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                formatted.append(AppConst.DECIMAL_SEPARATOR);
            }
            formatted.append(digits.charAt(i));
        }
        return formatted.toString();
    }
}
