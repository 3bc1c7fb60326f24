/*
 * Finds the fragment's list view by id and assigns it to the fragment's field, and sets that field
 * back to null on unbind. A second unbind throws because the target reference is already null.
 */
package bhv.and.test.bonbon.features.inbox.noti;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotiFragment_ViewBinding implements Unbinder {
  private NotiFragment target;

  @UiThread
  public NotiFragment_ViewBinding(NotiFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the field is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.mRecyclerView = null;
  }
}
