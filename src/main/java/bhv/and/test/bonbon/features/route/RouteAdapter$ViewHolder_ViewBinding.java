/*
 * Binds the route row's child views into a RouteAdapter.ViewHolder and wires its delete button to
 * the holder's onClick. The constructor fills every field and the listener. unbind() undoes
 * exactly that work and may run only once per binding.
 */
package bhv.and.test.bonbon.features.route;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.others.ImageNumberView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RouteAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by unbind() so a second unbind can be detected.
   */
  private RouteAdapter.ViewHolder target;

  /**
   * Kept only so unbind() can detach the click listener it set.
   */
  private View viewButtonDelete;

  @UiThread
  public RouteAdapter$ViewHolder_ViewBinding(final RouteAdapter.ViewHolder target, View view) {
    this.target = target;

    View deleteView;
    // Each lookup requires the id to exist in the row layout; the quoted text only names the field
    // in the failure message.
    target.imageNumberView = Utils.findRequiredViewAsType(view, R.id.image_number_view, "field 'imageNumberView'", ImageNumberView.class);
    target.textName = Utils.findRequiredViewAsType(view, R.id.text_name, "field 'textName'", TextView.class);
    target.buttonAddressFrom = Utils.findRequiredViewAsType(view, R.id.button_address_from, "field 'buttonAddressFrom'", Button.class);
    target.buttonAddressTo = Utils.findRequiredViewAsType(view, R.id.button_address_to, "field 'buttonAddressTo'", Button.class);
    target.imageOwnerAvatar = Utils.findRequiredViewAsType(view, R.id.image_owner_avatar, "field 'imageOwnerAvatar'", ImageView.class);
    target.textOwnerName = Utils.findRequiredViewAsType(view, R.id.text_owner_name, "field 'textOwnerName'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(view, R.id.check_box, "field 'checkBox'", CheckBox.class);
    deleteView = Utils.findRequiredView(view, R.id.button_delete, "method 'onClick'");
    viewButtonDelete = deleteView;
    // The debouncing listener drops rapid repeat taps, so one quick double tap asks to delete
    // once.
    deleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes any repeated unbind() fail here rather than silently
    // re-nulling.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageNumberView = null;
    target.textName = null;
    target.buttonAddressFrom = null;
    target.buttonAddressTo = null;
    target.imageOwnerAvatar = null;
    target.textOwnerName = null;
    target.checkBox = null;

    // Detaching the listener stops the button's anonymous listener from keeping the holder
    // reachable.
    viewButtonDelete.setOnClickListener(null);
    viewButtonDelete = null;
  }
}
