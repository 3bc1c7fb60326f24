package bhv.and.test.bonbon.features.common.others;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import bhv.and.test.bonbon.util.ViewUtil;

/**
 * A count in a small red circle. setBadge shows it for a positive count and hides it for zero.
 */
public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context) {
        super(context);
        setup();
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /**
     * A positive count is shown and makes the badge visible; zero or less hides it.
     */
    public void setBadge(int count) {
        if (count > 0) {
            setText(String.valueOf(count));
            setVisibility(VISIBLE);
        } else {
            setText("");
            setVisibility(GONE);
        }
    }

    private void setup() {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.RED);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int minSize = ViewUtil.dpToPx(18);
        setMinWidth(minSize);
        setMinHeight(minSize);
        int padding = ViewUtil.dpToPx(3);
        setPadding(padding, 0, padding, 0);
        if (getText().length() == 0) {
            setVisibility(GONE);
        }
    }
}
