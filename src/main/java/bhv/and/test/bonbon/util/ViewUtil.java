package bhv.and.test.bonbon.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CircularProgressDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Switch;

import bhv.and.test.bonbon.features.base.BaseActivity;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ViewUtil {

    /**
     * Uses the system display density, so no context is needed.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A new instance on each call, so callers may chain more options (e.g. a placeholder) onto it.
     */
    public static RequestOptions getImageRequestOptionsCircle() {
        return new RequestOptions().circleCrop();
    }

    /**
     * The radius is in dp. The image is centre-cropped before the corners are rounded.
     */
    public static RequestOptions getImageRequestOptionsWithCornerRadius(int radius) {
        return new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(dpToPx(radius)));
    }

    /**
     * A spinning progress circle, already started, to show while an image loads.
     */
    public static Drawable getPlaceHolderLoadingView(Context context) {
        CircularProgressDrawable drawable = new CircularProgressDrawable(context);
        drawable.setStrokeWidth(5f);
        drawable.setCenterRadius(30f);
        drawable.start();
        return drawable;
    }

    /**
     * Items are shown by their toString().
     */
    public static <T> ArrayAdapter<T> getSimpleAdapter(Context context, List<T> items) {
        ArrayAdapter<T> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Walks the context wrappers up to the activity. Returns null when the view is not hosted in a
     * BaseActivity.
     */
    public static BaseActivity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseActivity) {
                return (BaseActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Hides the soft keyboard from whichever view has the focus, or from the window itself.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public static void hideViews(List<View> views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public static void enableViews(View... views) {
        for (View view : views) {
            view.setEnabled(true);
        }
    }

    public static void disableViews(View... views) {
        for (View view : views) {
            view.setEnabled(false);
        }
    }

    /**
     * A locked view is disabled together with everything inside it, so a locked form row accepts
     * no input in any of its fields.
     */
    public static void lockViews(boolean lock, View... views) {
        for (View view : views) {
            setEnabledRecursively(view, !lock);
        }
    }

    public static void lockViews(List<View> views, boolean lock) {
        for (View view : views) {
            setEnabledRecursively(view, !lock);
        }
    }

    /**
     * The switch no longer takes taps or focus itself, so taps reach its parent. Its checked state
     * is set from code only.
     */
    public static void disableSwitch(Switch view) {
        view.setClickable(false);
        view.setFocusable(false);
    }

    /**
     * The fields keep their text and look, but can no longer be focused or typed into.
     */
    public static void disableEditText(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setCursorVisible(false);
            editText.setKeyListener(null);
        }
    }

    private static void setEnabledRecursively(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabledRecursively(group.getChildAt(i), enabled);
            }
        }
    }
}
