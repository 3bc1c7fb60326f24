/*
 * Binds GroupAddActivity's toolbar, camera button and two text fields from the view tree, and
 * sends clicks on the camera, cancel and create buttons to target.onClick through debouncing
 * listeners. The three clicked views are kept in fields so unbind can remove their listeners.
 * unbind clears every bound field and works only once.
 */
package bhv.and.test.bonbon.features.group.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.button.BBButtonCamera;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GroupAddActivity_ViewBinding implements Unbinder {
  private GroupAddActivity target;

  private View view2131361872;

  private View view2131361878;

  private View view2131361889;

  @UiThread
  public GroupAddActivity_ViewBinding(GroupAddActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAddActivity_ViewBinding(final GroupAddActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The camera button is both a bound field and a click source, so it is found once, then cast
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.button_camera, "field 'mButtonCamera' and method 'onClick'");
    target.mButtonCamera = Utils.castView(view, R.id.button_camera, "field 'mButtonCamera'", BBButtonCamera.class);
    view2131361872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mEditDescription = Utils.findRequiredViewAsType(source, R.id.edit_description, "field 'mEditDescription'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onClick'");
    view2131361878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_create, "method 'onClick'");
    view2131361889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAddActivity target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mButtonCamera = null;
    target.mEditName = null;
    target.mEditDescription = null;

    // Each listener is removed before its view reference is dropped, so the buttons stop calling
    // back into the activity.
    view2131361872.setOnClickListener(null);
    view2131361872 = null;
    view2131361878.setOnClickListener(null);
    view2131361878 = null;
    view2131361889.setOnClickListener(null);
    view2131361889 = null;
  }
}
