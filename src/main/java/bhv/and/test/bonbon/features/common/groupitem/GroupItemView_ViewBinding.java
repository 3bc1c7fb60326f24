package bhv.and.test.bonbon.features.common.groupitem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.others.BadgeView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * ButterKnife binding for GroupItemView. It fills the view fields from source, and each required
 * view throws if it is missing or of the wrong type.
 */
public class GroupItemView_ViewBinding implements Unbinder {
  private GroupItemView target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View view2131361905;

  private View view2131361916;

  @UiThread
  public GroupItemView_ViewBinding(GroupItemView target) {
    // The target itself is the root searched for child views.
    this(target, target);
  }

  @UiThread
  public GroupItemView_ViewBinding(final GroupItemView target, View source) {
    this.target = target;

    View view;
    target.mImagePhoto = Utils.findRequiredViewAsType(source, R.id.image_photo, "field 'mImagePhoto'", ImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'mTextDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_join, "field 'mButtonJoin' and method 'onClick'");
    target.mButtonJoin = Utils.castView(view, R.id.button_join, "field 'mButtonJoin'", Button.class);
    view2131361905 = view;
    // Debouncing stops a quick double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_noti, "field 'mButtonNoti' and method 'onClick'");
    target.mButtonNoti = Utils.castView(view, R.id.button_noti, "field 'mButtonNoti'", ToggleButton.class);
    view2131361916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBadgeNoti = Utils.findRequiredViewAsType(source, R.id.badge_noti, "field 'mBadgeNoti'", BadgeView.class);
    target.mViewNoti = Utils.findRequiredView(source, R.id.view_noti, "field 'mViewNoti'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupItemView target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so a later unbind fails fast.
    this.target = null;

    target.mImagePhoto = null;
    target.mTextName = null;
    target.mTextDescription = null;
    target.mButtonJoin = null;
    target.mButtonNoti = null;
    target.mBadgeNoti = null;
    target.mViewNoti = null;

    // Removing the listeners stops the views from keeping the target reachable.
    view2131361905.setOnClickListener(null);
    view2131361905 = null;
    view2131361916.setOnClickListener(null);
    view2131361916 = null;
  }
}
