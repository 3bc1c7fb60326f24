/*
 * Connects the activity to its layout. The constructor looks up the toolbar, search view and list
 * by id, stores them in the activity's fields, and wires both buttons to the activity's onClick.
 * unbind reverses this and may be called only once.
 */
package bhv.and.test.bonbon.features.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.SearchView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ContactPickerActivity_ViewBinding implements Unbinder {
  private ContactPickerActivity target;

  private View view2131361878;

  private View view2131361903;

  @UiThread
  public ContactPickerActivity_ViewBinding(ContactPickerActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactPickerActivity_ViewBinding(final ContactPickerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the view is missing or has
    // another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onClick'");
    // Kept so unbind can remove the listener later.
    view2131361878 = view;
    // The debouncing listener ignores repeated clicks in quick succession before passing one on to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_group_contact, "method 'onClick'");
    view2131361903 = view;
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
    ContactPickerActivity target = this.target;
    // A second unbind throws; the target is cleared first, so any later call sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSearchView = null;
    target.mRecyclerView = null;

    view2131361878.setOnClickListener(null);
    view2131361878 = null;
    view2131361903.setOnClickListener(null);
    view2131361903 = null;
  }
}
