/*
 * Binds MarkerSosDialog's five view fields to the inflated layout. It routes the call, address,
 * chat and two share buttons to the dialog's single onClick, which branches on view id. The View
 * fields keep the clickable views so unbind can detach their listeners. unbind may run once and
 * throws IllegalStateException if called again.
 */
package bhv.and.test.bonbon.features.common.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MarkerSosDialog_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind; a null value marks the bindings as released.
	 */
	private MarkerSosDialog target;

	private View view2131361871;
	private View view2131361862;
	private View view2131361879;
	private View view2131361927;
	private View view2131361929;

	@UiThread
	public MarkerSosDialog_ViewBinding(final MarkerSosDialog target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws with the quoted field name if the id is missing or has the
		// wrong type.
		target.mTextAnnounce = Utils.findRequiredViewAsType(source, R.id.text_announce, "field 'mTextAnnounce'", TextView.class);
		target.mImageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'mImageAvatar'", ImageView.class);
		target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
		// button_call is both a field, enabled or disabled by configure, and a click target, so
		// one lookup feeds the cast and the listener.
		view = Utils.findRequiredView(source, R.id.button_call, "field 'mButtonCall' and method 'onClick'");
		target.mButtonCall = Utils.castView(view, R.id.button_call, "field 'mButtonCall'", ImageButton.class);
		view2131361871 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.button_address, "field 'mButtonAddress' and method 'onClick'");
		target.mButtonAddress = Utils.castView(view, R.id.button_address, "field 'mButtonAddress'", Button.class);
		view2131361862 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// Chat and the share buttons have no field on the dialog, so only their View fields are
		// kept here.
		view = Utils.findRequiredView(source, R.id.button_chat, "method 'onClick'");
		view2131361879 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.button_share, "method 'onClick'");
		view2131361927 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.button_share_facebook, "method 'onClick'");
		view2131361929 = view;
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
		MarkerSosDialog target = this.target;
		// Guards against a second unbind; target is nulled next, so later calls fail here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTextAnnounce = null;
		target.mImageAvatar = null;
		target.mTextName = null;
		target.mButtonCall = null;
		target.mButtonAddress = null;

		// Removing the listeners drops the views' references to the dialog held by the anonymous
		// debouncing listeners.
		view2131361871.setOnClickListener(null);
		view2131361871 = null;
		view2131361862.setOnClickListener(null);
		view2131361862 = null;
		view2131361879.setOnClickListener(null);
		view2131361879 = null;
		view2131361927.setOnClickListener(null);
		view2131361927 = null;
		view2131361929.setOnClickListener(null);
		view2131361929 = null;
	}
}
