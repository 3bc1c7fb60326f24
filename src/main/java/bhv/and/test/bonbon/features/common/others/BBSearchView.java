package bhv.and.test.bonbon.features.common.others;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

import bhv.and.test.bonbon.util.SearchViewListener;

/**
 * A search view that reports a submitted keyword, and reports a cancel when its text is cleared
 * (by the user or by the close button).
 */
public class BBSearchView extends SearchView {

    public BBSearchView(Context context) {
        super(context);
    }

    public BBSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BBSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(SearchViewListener listener) {
        setOnQueryTextListener(new OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                listener.onSubmit(query);
                // Not consumed, so the view also hides the keyboard.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText.isEmpty()) {
                    listener.onCancel();
                }
                return true;
            }
        });
    }
}
