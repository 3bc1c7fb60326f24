/*
 * Binds one option row. The constructor finds the icon ImageView and the name TextView under the
 * row view and stores them in the ViewHolder. unbind nulls both fields and throws if called a
 * second time.
 */
package bhv.and.test.bonbon.features.finder.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OptionView$Adapter$ViewHolder_ViewBinding implements Unbinder {
    private OptionView.Adapter.ViewHolder target;

    @UiThread
    public OptionView$Adapter$ViewHolder_ViewBinding(OptionView.Adapter.ViewHolder target, View source) {
        this.target = target;

        // Both ids must exist in the row layout as these view types, or the lookup throws with the
        // quoted field name.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OptionView.Adapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.textView = null;
    }
}
