/*
 * Binds a RouteFormAdapter.ViewHolder to its row layout: the constructor looks up each view by id
 * and stores it in the holder's fields. Four buttons get ButterKnife debouncing listeners that all
 * forward to the holder's onClick. unbind undoes this once, clearing the holder's fields and
 * detaching those listeners.
 */
package bhv.and.test.bonbon.features.route.form;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.button.BBButtonCamera;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RouteFormAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which also marks the binding as cleared.
   */
  private RouteFormAdapter.ViewHolder target;

  /**
   * These four view fields keep each clicked view so that unbind can detach its listener. That
   * includes the first-location button, which has no field on the holder.
   */
  private View view2131361900;

  private View view2131361934;

  private View view2131361872;

  private View view2131361899;

  @UiThread
  public RouteFormAdapter$ViewHolder_ViewBinding(final RouteFormAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, findRequiredView throws IllegalStateException with this
    // description, so a missing view fails at bind time.
    view = Utils.findRequiredView(source, R.id.button_from_location, "field 'buttonFromLocation' and method 'onClick'");
    target.buttonFromLocation = Utils.castView(view, R.id.button_from_location, "field 'buttonFromLocation'", Button.class);
    view2131361900 = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_to_location, "field 'buttonToLocation' and method 'onClick'");
    target.buttonToLocation = Utils.castView(view, R.id.button_to_location, "field 'buttonToLocation'", Button.class);
    view2131361934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editFeeling = Utils.findRequiredViewAsType(source, R.id.edit_feeling, "field 'editFeeling'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_camera, "field 'buttonCamera' and method 'onClick'");
    target.buttonCamera = Utils.castView(view, R.id.button_camera, "field 'buttonCamera'", BBButtonCamera.class);
    view2131361872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    // This button only gets a click listener, because the holder has no field to assign it to.
    view = Utils.findRequiredView(source, R.id.button_first_location, "method 'onClick'");
    view2131361899 = view;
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
    RouteFormAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonFromLocation = null;
    target.buttonToLocation = null;
    target.editFeeling = null;
    target.buttonCamera = null;
    target.viewTop = null;
    target.viewBottom = null;

    // Clearing the listeners drops the views' references to the holder held by the anonymous
    // listeners.
    view2131361900.setOnClickListener(null);
    view2131361900 = null;
    view2131361934.setOnClickListener(null);
    view2131361934 = null;
    view2131361872.setOnClickListener(null);
    view2131361872 = null;
    view2131361899.setOnClickListener(null);
    view2131361899 = null;
  }
}
