/*
 * Binds OptionView's recycler view. The one-argument constructor searches the OptionView itself,
 * and the lookup throws if recycler_view is missing or is not a SuperRecyclerView. unbind nulls
 * the field and throws if called twice.
 */
package bhv.and.test.bonbon.features.finder.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OptionView_ViewBinding implements Unbinder {
    private OptionView target;

    @UiThread
    public OptionView_ViewBinding(OptionView target) {
        this(target, target);
    }

    @UiThread
    public OptionView_ViewBinding(OptionView target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OptionView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // OptionView code that uses mRecyclerView after this reads null.
        target.mRecyclerView = null;
    }
}
