/*
 * Connects MarkerEventDialog to its inflated layout. The constructor looks up each required view,
 * assigns the dialog's bound fields, and attaches click listeners to five buttons. All five
 * listeners forward to the dialog's single onClick method, which tells them apart by view id. The
 * View fields keep each clickable view so unbind can detach its listener later. unbind may run
 * once: it clears the dialog's view fields and the listeners, and a second call throws
 * IllegalStateException.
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

public class MarkerEventDialog_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind; a null target marks the bindings as already released.
	 */
	private MarkerEventDialog target;

	private View view2131361862;
	private View view2131361879;
	private View view2131361871;
	private View view2131361927;
	private View view2131361929;

	@UiThread
	public MarkerEventDialog_ViewBinding(final MarkerEventDialog target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws with the quoted field name when the layout lacks the id or
		// the view has another type, so layout edits fail at bind time rather than later.
		target.mImagePhoto = Utils.findRequiredViewAsType(source, R.id.image_photo, "field 'mImagePhoto'", ImageView.class);
		target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
		target.mTextInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'mTextInfo'", TextView.class);
		target.mImageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'mImageAvatar'", ImageView.class);
		target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
		// button_address is both a field and a click target, so it is looked up once as a plain
		// View, cast for the field, and kept for the listener.
		view = Utils.findRequiredView(source, R.id.button_address, "field 'mButtonAddress' and method 'onClick'");
		target.mButtonAddress = Utils.castView(view, R.id.button_address, "field 'mButtonAddress'", Button.class);
		view2131361862 = view;
		// The debouncing listener suppresses rapid repeated clicks before forwarding to onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// Chat, call and the two share buttons have no field on the dialog, so only their
		// listener-holding View fields are set here.
		view = Utils.findRequiredView(source, R.id.button_chat, "method 'onClick'");
		view2131361879 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.button_call, "method 'onClick'");
		view2131361871 = view;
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
		MarkerEventDialog target = this.target;
		// Guards against a second unbind; target is nulled right after, so any later call trips
		// this check.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mImagePhoto = null;
		target.mTextTitle = null;
		target.mTextInfo = null;
		target.mImageAvatar = null;
		target.mTextName = null;
		target.mButtonAddress = null;

		// Removing the listeners drops the views' references to the dialog, which the anonymous
		// listeners hold through the captured target.
		view2131361862.setOnClickListener(null);
		view2131361862 = null;
		view2131361879.setOnClickListener(null);
		view2131361879 = null;
		view2131361871.setOnClickListener(null);
		view2131361871 = null;
		view2131361927.setOnClickListener(null);
		view2131361927 = null;
		view2131361929.setOnClickListener(null);
		view2131361929 = null;
	}
}
