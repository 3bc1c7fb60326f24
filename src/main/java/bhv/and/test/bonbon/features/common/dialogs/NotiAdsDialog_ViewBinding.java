/*
 * Binds the title and time TextViews of a NotiAdsDialog to views found by id in a source view, and
 * clears both fields again on unbind.
 */
package bhv.and.test.bonbon.features.common.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotiAdsDialog_ViewBinding implements Unbinder {
  private NotiAdsDialog target;

  @UiThread
  public NotiAdsDialog_ViewBinding(NotiAdsDialog target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or has the wrong type, and the quoted field
    // name goes into that error.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotiAdsDialog target = this.target;
    // A second unbind finds target already null and throws, so a binding clears its fields at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mTextTime = null;
  }
}
