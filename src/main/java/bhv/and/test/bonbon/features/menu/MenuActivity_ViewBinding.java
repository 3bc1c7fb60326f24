/*
 * Finds MenuActivity's recycler view and close button under a root view, sends close clicks to the
 * activity's onClick, and undoes all of it in unbind.
 */
package bhv.and.test.bonbon.features.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MenuActivity_ViewBinding implements Unbinder {
  private MenuActivity target;

  private View view2131361886;

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuActivity_ViewBinding(final MenuActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
    // The close button is found once as a plain View for the listener and then cast to ImageButton
    // for the field, so a view of the wrong type fails at the cast with the field named in the
    // message.
    view = Utils.findRequiredView(source, R.id.button_close, "field 'mButtonClose' and method 'onClick'");
    target.mButtonClose = Utils.castView(view, R.id.button_close, "field 'mButtonClose'", ImageButton.class);
    // Kept so unbind can detach this listener.
    view2131361886 = view;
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
    MenuActivity target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mButtonClose = null;

    view2131361886.setOnClickListener(null);
    view2131361886 = null;
  }
}
