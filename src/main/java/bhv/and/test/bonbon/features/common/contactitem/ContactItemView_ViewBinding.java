/*
 * Implements ButterKnife's Unbinder for ContactItemView. The constructor finds each bound child in
 * the source view, checks its type and stores it on the target. It also gives the chat and call
 * buttons debounced click listeners that call target.onClick. unbind reverses this by nulling the
 * target's fields and removing both listeners, and it can run only once.
 */
package bhv.and.test.bonbon.features.common.contactitem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ContactItemView_ViewBinding
  implements Unbinder
{
  private ContactItemView target;
  /**
   * view2131361871 keeps the call button and view2131361879 the chat button, so that unbind can
   * remove their listeners.
   */
  private View view2131361871;
  private View view2131361879;

  @UiThread
  public ContactItemView_ViewBinding(ContactItemView target)
  {
    // Uses the target itself as the root to search, which fits a view that inflated its children
    // into itself.
    this(target, target);
  }

  @UiThread
  public ContactItemView_ViewBinding(final ContactItemView target, View source)
  {
    this.target = target;

    target.mImageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'mImageAvatar'", ImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    // findRequiredView fails at once when the id is missing, naming the field and method in its
    // message; castView then checks the type of the view found.
    View view = Utils.findRequiredView(source, R.id.button_chat, "field 'mButtonChat' and method 'onClick'");
    target.mButtonChat = Utils.castView(view, R.id.button_chat, "field 'mButtonChat'", ImageButton.class);
    this.view2131361879 = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a double
    // tap does not start two lookups.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_call, "field 'mButtonCall' and method 'onClick'");
    target.mButtonCall = Utils.castView(view, R.id.button_call, "field 'mButtonCall'", ImageButton.class);
    this.view2131361871 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    target.mCheck = Utils.findRequiredViewAsType(source, R.id.check, "field 'mCheck'", CheckBox.class);
  }

  @CallSuper
  public void unbind()
  {
    ContactItemView target = this.target;
    // Clearing target first makes a second unbind throw instead of running the clean-up twice.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageAvatar = null;
    target.mTextName = null;
    target.mButtonChat = null;
    target.mButtonCall = null;
    target.mCheck = null;

    this.view2131361879.setOnClickListener(null);
    this.view2131361879 = null;
    this.view2131361871.setOnClickListener(null);
    this.view2131361871 = null;
  }
}
