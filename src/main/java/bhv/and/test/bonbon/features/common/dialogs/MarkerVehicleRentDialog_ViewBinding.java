/*
 * Connects MarkerVehicleRentDialog to its inflated layout. The constructor looks up each view the
 * dialog's fields name, assigns it, and wires six clickable views to the dialog's single onClick.
 * Each clickable view is also kept in a field of its own so that unbind can later remove its
 * listener. unbind reverses this work by clearing the dialog's view fields and the listeners, and
 * it may run only once per instance.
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

public class MarkerVehicleRentDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private MarkerVehicleRentDialog target;

  /**
   * These six fields hold the clickable views (in declaration order: call, rent row, address,
   * share, chat, Facebook share) only so that unbind can detach their listeners.
   */
  private View view2131361871;

  private View view2131362343;

  private View view2131361862;

  private View view2131361927;

  private View view2131361879;

  private View view2131361929;

  @UiThread
  public MarkerVehicleRentDialog_ViewBinding(final MarkerVehicleRentDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has another type, so a layout change shows up here instead of as a later null.
    target.mImagePhoto = Utils.findRequiredViewAsType(source, R.id.image_photo, "field 'mImagePhoto'", ImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextAnnouncement = Utils.findRequiredViewAsType(source, R.id.text_announcement, "field 'mTextAnnouncement'", TextView.class);
    target.mImageOwnerAvatar = Utils.findRequiredViewAsType(source, R.id.image_owner_avatar, "field 'mImageOwnerAvatar'", ImageView.class);
    target.mTextOwnerName = Utils.findRequiredViewAsType(source, R.id.text_owner_name, "field 'mTextOwnerName'", TextView.class);
    // The call button is both a field and a click target. It is found once, then cast, and the
    // same view object is kept for unbind.
    view = Utils.findRequiredView(source, R.id.button_call, "field 'mButtonCall' and method 'onClick'");
    target.mButtonCall = Utils.castView(view, R.id.button_call, "field 'mButtonCall'", ImageButton.class);
    view2131361871 = view;
    // The debouncing listener ignores further clicks until its reset runs on the main thread, so a
    // quick double tap reaches onClick, with its dismiss and listener call, only once.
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
    // Kept as a plain View, so no cast step is needed.
    target.mViewAdsBorder = Utils.findRequiredView(source, R.id.view_ads_border, "field 'mViewAdsBorder'");
    // The chat, rent row and both share views have no field in the dialog; they are stored only
    // here, for unbind.
    view = Utils.findRequiredView(source, R.id.button_chat, "method 'onClick'");
    view2131361879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_rent, "method 'onClick'");
    view2131362343 = view;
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
    MarkerVehicleRentDialog target = this.target;
    // A second call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImagePhoto = null;
    target.mTextName = null;
    target.mTextAnnouncement = null;
    target.mImageOwnerAvatar = null;
    target.mTextOwnerName = null;
    target.mButtonCall = null;
    target.mButtonAddress = null;
    target.mViewAdsBorder = null;

    // Clearing each listener drops the view's reference to the listener, which holds the dialog.
    view2131361871.setOnClickListener(null);
    view2131361871 = null;
    view2131361862.setOnClickListener(null);
    view2131361862 = null;
    view2131361879.setOnClickListener(null);
    view2131361879 = null;
    view2131362343.setOnClickListener(null);
    view2131362343 = null;
    view2131361927.setOnClickListener(null);
    view2131361927 = null;
    view2131361929.setOnClickListener(null);
    view2131361929 = null;
  }
}
