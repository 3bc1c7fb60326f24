/*
 * Connects the activity's fields and click handling to the views of its layout, then undoes that
 * on unbind. The constructor looks up each required view under a given root, stores it in the
 * matching activity field and, for the five buttons, also keeps the view here and attaches a
 * listener that forwards clicks to target.onClick. unbind nulls the activity fields and detaches
 * those listeners; it can run once per binding.
 */
package bhv.and.test.bonbon.features.route.form;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RouteFormActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null here to mark the binding as cleared.
   */
  private RouteFormActivity target;

  /**
   * These five fields keep the clickable views so unbind can remove their listeners after the
   * activity's own fields are nulled.
   */
  private View view2131361866;

  private View view2131361878;

  private View view2131361911;

  private View view2131361924;

  private View view2131361921;

  @UiThread
  public RouteFormActivity_ViewBinding(RouteFormActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set,
    // otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteFormActivity_ViewBinding(final RouteFormActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field in the message, if the id is missing or the view
    // has another type, so a layout mismatch fails at bind time rather than later.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // Views with a click handler are found untyped first, so one lookup serves both the listener
    // and the cast into the field.
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'mButtonCancel' and method 'onClick'");
    target.mButtonCancel = Utils.castView(view, R.id.button_cancel, "field 'mButtonCancel'", Button.class);
    view2131361878 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs again, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_save, "field 'mButtonSave' and method 'onClick'");
    target.mButtonSave = Utils.castView(view, R.id.button_save, "field 'mButtonSave'", Button.class);
    view2131361924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_back, "field 'mButtonBack' and method 'onClick'");
    target.mButtonBack = Utils.castView(view, R.id.button_back, "field 'mButtonBack'", ImageButton.class);
    view2131361866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_menu, "field 'mButtonMenu' and method 'onClick'");
    target.mButtonMenu = Utils.castView(view, R.id.button_menu, "field 'mButtonMenu'", ImageButton.class);
    view2131361911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_route_direction, "field 'mButtonDirection' and method 'onClick'");
    target.mButtonDirection = Utils.castView(view, R.id.button_route_direction, "field 'mButtonDirection'", ImageButton.class);
    view2131361921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The owner row is kept as a plain View, so no type cast is needed.
    target.mViewOwner = Utils.findRequiredView(source, R.id.view_owner, "field 'mViewOwner'");
    target.mImageOwnerAvatar = Utils.findRequiredViewAsType(source, R.id.image_owner_avatar, "field 'mImageOwnerAvatar'", ImageView.class);
    target.mTextOwnerName = Utils.findRequiredViewAsType(source, R.id.text_owner_name, "field 'mTextOwnerName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the activity fields can
    // still be reset below; a second unbind finds null and throws.
    RouteFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTextTitle = null;
    target.mButtonCancel = null;
    target.mButtonSave = null;
    target.mButtonBack = null;
    target.mButtonMenu = null;
    target.mEditName = null;
    target.mRecyclerView = null;
    target.mButtonDirection = null;
    target.mViewOwner = null;
    target.mImageOwnerAvatar = null;
    target.mTextOwnerName = null;

    // Listeners are removed through the kept references, because the activity's button fields are
    // already null at this point.
    view2131361878.setOnClickListener(null);
    view2131361878 = null;
    view2131361924.setOnClickListener(null);
    view2131361924 = null;
    view2131361866.setOnClickListener(null);
    view2131361866 = null;
    view2131361911.setOnClickListener(null);
    view2131361911 = null;
    view2131361921.setOnClickListener(null);
    view2131361921 = null;
  }
}
