/*
 * Wires VehicleRentActivity's layout to the activity. The constructor looks up each required view
 * by id and stores it in the matching activity field. For twelve clickable views it also installs
 * a listener that forwards the click to the activity's single onClick(View), which must tell the
 * views apart itself. The view fields of this class keep those twelve views so that unbind can
 * detach their listeners later. unbind must run once, after construction: it clears the activity's
 * twenty fields and all twelve listeners, and a second call throws because target is already null.
 */
package bhv.and.test.bonbon.features.vehicle.rent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.button.BBButtonCameraGroup;
import bhv.and.test.bonbon.features.common.others.DecimalEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VehicleRentActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is also how a repeated unbind is detected.
   */
  private VehicleRentActivity target;

  /**
   * Each of these fields keeps one view that received a click listener, only so unbind can remove
   * it; for the chat, call, share, Facebook share and the two action buttons this is the only
   * stored reference, as the activity has no field for them.
   */
  private View view2131362067;

  private View view2131361866;

  private View view2131361878;

  private View view2131361862;

  private View view2131361927;

  private View view2131361879;

  private View view2131361888;

  private View view2131361871;

  private View view2131361929;

  private View view2131361868;

  private View view2131361857;

  private View view2131361858;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  @UiThread
  public VehicleRentActivity_ViewBinding(VehicleRentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class stops binding with an
   * exception whose message uses the quoted description, such as "field 'mButtonBack' and method
   * 'onClick'".
   */
  @UiThread
  public VehicleRentActivity_ViewBinding(final VehicleRentActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which is first found as a plain View so it can be cast for
    // the field and also stored for unbinding.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_back, "field 'mButtonBack' and method 'onClick'");
    target.mButtonBack = Utils.castView(view, R.id.button_back, "field 'mButtonBack'", ImageButton.class);
    view2131361866 = view;
    // The debouncing listener ignores further clicks on any debounced view until a reset posted to
    // the main thread has run, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'mButtonCancel' and method 'onClick'");
    target.mButtonCancel = Utils.castView(view, R.id.button_cancel, "field 'mButtonCancel'", Button.class);
    view2131361878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View, so no class check is made for this container.
    target.mViewFormRent = Utils.findRequiredView(source, R.id.view_form_rent, "field 'mViewFormRent'");
    view = Utils.findRequiredView(source, R.id.button_address, "field 'mButtonAddress' and method 'onClick'");
    target.mButtonAddress = Utils.castView(view, R.id.button_address, "field 'mButtonAddress'", Button.class);
    view2131361862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditPrice = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'mEditPrice'", DecimalEditText.class);
    target.mEditAnnouncement = Utils.findRequiredViewAsType(source, R.id.edit_announcement, "field 'mEditAnnouncement'", EditText.class);
    target.mEditNote = Utils.findRequiredViewAsType(source, R.id.edit_note, "field 'mEditNote'", EditText.class);
    target.mViewInfoContainer = Utils.findRequiredView(source, R.id.view_info_container, "field 'mViewInfoContainer'");
    target.mViewInfo = Utils.findRequiredViewAsType(source, R.id.view_info, "field 'mViewInfo'", TableLayout.class);
    target.mViewAction = Utils.findRequiredView(source, R.id.view_action, "field 'mViewAction'");
    target.mViewOwner = Utils.findRequiredView(source, R.id.view_owner, "field 'mViewOwner'");
    target.mImageOwnerAvatar = Utils.findRequiredViewAsType(source, R.id.image_owner_avatar, "field 'mImageOwnerAvatar'", ImageView.class);
    target.mTextOwnerName = Utils.findRequiredViewAsType(source, R.id.text_owner_name, "field 'mTextOwnerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_continue, "field 'mButtonContinue' and method 'onClick'");
    target.mButtonContinue = Utils.castView(view, R.id.button_continue, "field 'mButtonContinue'", Button.class);
    view2131361888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mButtonCameraGroup = Utils.findRequiredViewAsType(source, R.id.button_camera_group, "field 'mButtonCameraGroup'", BBButtonCameraGroup.class);
    view = Utils.findRequiredView(source, R.id.image_qr_code, "field 'mImageQrCode' and method 'onClick'");
    target.mImageQrCode = Utils.castView(view, R.id.image_qr_code, "field 'mImageQrCode'", ImageView.class);
    view2131362067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_bookmark, "field 'mButtonBookmark' and method 'onClick'");
    target.mButtonBookmark = Utils.castView(view, R.id.button_bookmark, "field 'mButtonBookmark'", ImageButton.class);
    view2131361868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewAdsBorder = Utils.findRequiredView(source, R.id.view_ads_border, "field 'mViewAdsBorder'");
    // The description names only the method because no activity field receives this view.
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
    view = Utils.findRequiredView(source, R.id.button_action_cancel, "method 'onClick'");
    view2131361857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_action_save, "method 'onClick'");
    view2131361858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * CallSuper requires a subclass that overrides unbind to call this version, so the fields and
   * listeners still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    VehicleRentActivity target = this.target;
    // A second call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound activity field is left null, so activity code that runs after unbind must not
    // touch these views.
    target.mToolbar = null;
    target.mTextTitle = null;
    target.mButtonBack = null;
    target.mButtonCancel = null;
    target.mViewFormRent = null;
    target.mButtonAddress = null;
    target.mEditPrice = null;
    target.mEditAnnouncement = null;
    target.mEditNote = null;
    target.mViewInfoContainer = null;
    target.mViewInfo = null;
    target.mViewAction = null;
    target.mViewOwner = null;
    target.mImageOwnerAvatar = null;
    target.mTextOwnerName = null;
    target.mButtonContinue = null;
    target.mButtonCameraGroup = null;
    target.mImageQrCode = null;
    target.mButtonBookmark = null;
    target.mViewAdsBorder = null;

    // Each anonymous listener holds the activity, so removing it stops the views from keeping the
    // activity reachable; nulling the field drops this binding's own reference.
    view2131361866.setOnClickListener(null);
    view2131361866 = null;
    view2131361878.setOnClickListener(null);
    view2131361878 = null;
    view2131361862.setOnClickListener(null);
    view2131361862 = null;
    view2131361888.setOnClickListener(null);
    view2131361888 = null;
    view2131362067.setOnClickListener(null);
    view2131362067 = null;
    view2131361868.setOnClickListener(null);
    view2131361868 = null;
    view2131361879.setOnClickListener(null);
    view2131361879 = null;
    view2131361871.setOnClickListener(null);
    view2131361871 = null;
    view2131361927.setOnClickListener(null);
    view2131361927 = null;
    view2131361929.setOnClickListener(null);
    view2131361929 = null;
    view2131361857.setOnClickListener(null);
    view2131361857 = null;
    view2131361858.setOnClickListener(null);
    view2131361858 = null;
  }
}
