package bhv.and.test.bonbon.features.common.others;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.util.AttributeSet;

/**
 * The library's list with its progress and empty views, plus the two calls the screens add: a
 * row divider and showing the list's own spinner.
 */
public class SuperRecyclerView extends com.malinskiy.superrecyclerview.SuperRecyclerView {

    public SuperRecyclerView(Context context) {
        super(context);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Draws the theme's list divider between the rows of a vertical list.
     */
    public void enableDivider() {
        addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    /**
     * Shows the spinner in place of the rows, or the rows again. The adapter must be set first.
     */
    public void showLoading(boolean show) {
        if (show) {
            showProgress();
        } else {
            showRecycler();
        }
    }
}
