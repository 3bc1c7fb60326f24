/*
 * Binds MarkerRoutePointDialog's three view fields to the inflated layout. It routes clicks on the
 * photo and on the address button to the dialog's onClick. The two View fields hold those
 * clickable views so unbind can remove their listeners. unbind may run once and throws
 * IllegalStateException on a repeat call.
 */
package bhv.and.test.bonbon.features.common.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MarkerRoutePointDialog_ViewBinding implements Unbinder {
	private MarkerRoutePointDialog target;

	private View view2131361862;
	private View view2131362065;

	@UiThread
	public MarkerRoutePointDialog_ViewBinding(final MarkerRoutePointDialog target, View source) {
		this.target = target;

		View view;
		// image_photo is both a field and a click target, so one lookup serves the cast and the
		// listener.
		view = Utils.findRequiredView(source, R.id.image_photo, "field 'mImagePhoto' and method 'onClick'");
		target.mImagePhoto = Utils.castView(view, R.id.image_photo, "field 'mImagePhoto'", ImageView.class);
		view2131362065 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The feeling text is display-only and gets no listener.
		target.mTextFeeling = Utils.findRequiredViewAsType(source, R.id.text_feeling, "field 'mTextFeeling'", TextView.class);
		view = Utils.findRequiredView(source, R.id.button_address, "field 'mButtonAddress' and method 'onClick'");
		target.mButtonAddress = Utils.castView(view, R.id.button_address, "field 'mButtonAddress'", Button.class);
		view2131361862 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		MarkerRoutePointDialog target = this.target;
		// Guards against a second unbind; target is nulled next, so later calls fail here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mImagePhoto = null;
		target.mTextFeeling = null;
		target.mButtonAddress = null;

		// Detaching the listeners releases the views' references to the dialog.
		view2131362065.setOnClickListener(null);
		view2131362065 = null;
		view2131361862.setOnClickListener(null);
		view2131361862 = null;
	}
}
