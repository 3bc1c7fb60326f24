/*
 * Sets the shared defaults for the app's popups: a popup sized to its content, which takes focus
 * and closes when the user touches outside it.
 */
package bhv.and.test.bonbon.features.common.popups;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;

public class BBPopupWindow extends RelativePopupWindow {

    public BBPopupWindow(Context context) {
        super(context);

        // A transparent background means only the inflated content's own drawing shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
