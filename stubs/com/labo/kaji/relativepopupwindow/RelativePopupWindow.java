// Stand-in for RelativePopupWindow (com.labo.kaji.relativepopupwindow): a PopupWindow shown
// relative to an anchor view. Positions as the app passes them: vertical 1 = ABOVE the anchor
// (anything else: below it), horizontal 0 = CENTER on the anchor (anything else: aligned to its
// left edge); fitInScreen keeps the window inside the anchor's window.
package com.labo.kaji.relativepopupwindow;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class RelativePopupWindow extends PopupWindow {

    public static final class VerticalPosition {
        public static final int ABOVE = 1;

        private VerticalPosition() {
        }
    }

    public static final class HorizontalPosition {
        public static final int CENTER = 0;

        private HorizontalPosition() {
        }
    }

    public RelativePopupWindow(Context context) {
        super(context);
    }

    public void showOnAnchor(View anchor, int vertPos, int horizPos, boolean fitInScreen) {
        View content = getContentView();
        content.measure(makeMeasureSpec(getWidth()), makeMeasureSpec(getHeight()));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (horizPos == HorizontalPosition.CENTER) {
            x += (anchor.getWidth() - width) / 2;
        }
        if (vertPos == VerticalPosition.ABOVE) {
            y -= height;
        } else {
            y += anchor.getHeight();
        }

        setClippingEnabled(fitInScreen);
        if (fitInScreen) {
            Rect frame = new Rect();
            anchor.getWindowVisibleDisplayFrame(frame);
            x = Math.max(frame.left, Math.min(x, frame.right - width));
            y = Math.max(frame.top, Math.min(y, frame.bottom - height));
        }
        showAtLocation(anchor, Gravity.START | Gravity.TOP, x, y);
    }

    private static int makeMeasureSpec(int size) {
        if (size < 0) {
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }
}
