/*
 * Connects PopupChatItemMore to its inflated content view. It finds the three action buttons,
 * stores the delete button in the popup's field, and sends clicks on every button to the popup's
 * single onClick, which tells them apart by view id. It keeps the button views so that unbind can
 * later detach their listeners and clear the reference. Binding and unbinding happen on the UI
 * thread.
 */
package bhv.and.test.bonbon.features.common.popups;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PopupChatItemMore_ViewBinding implements Unbinder {
  private PopupChatItemMore target;

  private View buttonDeleteView;

  private View buttonShareView;

  private View buttonShareFacebookView;

  @UiThread
  public PopupChatItemMore_ViewBinding(final PopupChatItemMore target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and method if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.button_delete, "field 'mButtonDelete' and method 'onClick'");
    target.mButtonDelete = Utils.castView(view, R.id.button_delete, "field 'mButtonDelete'", Button.class);
    buttonDeleteView = view;
    // The debouncing listener ignores clicks that follow the first one too closely, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share, "method 'onClick'");
    buttonShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share_facebook, "method 'onClick'");
    buttonShareFacebookView = view;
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
    PopupChatItemMore target = this.target;
    // unbind may run only once; a second call throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonDelete = null;

    buttonDeleteView.setOnClickListener(null);
    buttonDeleteView = null;
    buttonShareView.setOnClickListener(null);
    buttonShareView = null;
    buttonShareFacebookView.setOnClickListener(null);
    buttonShareFacebookView = null;
  }
}
