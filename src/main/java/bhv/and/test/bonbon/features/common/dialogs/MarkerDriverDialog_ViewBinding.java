/*
 * Implements Unbinder for MarkerDriverDialog. The constructor finds each bound view in the
 * dialog's root view, assigns the typed fields and attaches debounced click listeners that send
 * five buttons to target.onClick. The chat, share and share-facebook buttons are wired for clicks
 * only and have no field on the dialog, so of the clickable buttons only call and address are also
 * stored. unbind nulls the seven fields, removes all five listeners and throws if called a second
 * time.
 */
package bhv.and.test.bonbon.features.common.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MarkerDriverDialog_ViewBinding
  implements Unbinder
{
  private MarkerDriverDialog target;
  /**
   * Each of these keeps one clickable button so that unbind can remove its listener:
   * view2131361871 call, view2131361862 address, view2131361879 chat, view2131361927 share and
   * view2131361929 share-facebook.
   */
  private View view2131361871;
  private View view2131361862;
  private View view2131361879;
  private View view2131361929;
  private View view2131361927;

  @UiThread
  public MarkerDriverDialog_ViewBinding(final MarkerDriverDialog target, View source)
  {
    this.target = target;

    target.mTextStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'mTextStatus'", TextView.class);
    target.mImageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'mImageAvatar'", ImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    // Call and address are both fields and click targets, so one lookup serves both, and castView
    // checks the type of the view already found.
    View view = Utils.findRequiredView(source, R.id.button_call, "field 'mButtonCall' and method 'onClick'");
    target.mButtonCall = Utils.castView(view, R.id.button_call, "field 'mButtonCall'", ImageButton.class);
    this.view2131361871 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    // Plain View fields need no cast, so findRequiredView alone is enough.
    target.mViewAddress = Utils.findRequiredView(source, R.id.view_address, "field 'mViewAddress'");
    view = Utils.findRequiredView(source, R.id.button_address, "field 'mButtonAddress' and method 'onClick'");
    target.mButtonAddress = Utils.castView(view, R.id.button_address, "field 'mButtonAddress'", Button.class);
    this.view2131361862 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    target.mViewAdsBorder = Utils.findRequiredView(source, R.id.view_ads_border, "field 'mViewAdsBorder'");
    // Views used only for clicks are found for their listener and never written to the dialog.
    view = Utils.findRequiredView(source, R.id.button_chat, "method 'onClick'");
    this.view2131361879 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share, "method 'onClick'");
    this.view2131361927 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share_facebook, "method 'onClick'");
    this.view2131361929 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
  }

  @CallSuper
  public void unbind()
  {
    MarkerDriverDialog target = this.target;
    // A null target means unbind has already run, so a second call fails at once.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextStatus = null;
    target.mImageAvatar = null;
    target.mTextName = null;
    target.mButtonCall = null;
    target.mViewAddress = null;
    target.mButtonAddress = null;
    target.mViewAdsBorder = null;

    // Listeners are removed through the kept views rather than through the dialog, because the
    // chat and share buttons have no dialog field.
    this.view2131361871.setOnClickListener(null);
    this.view2131361871 = null;
    this.view2131361862.setOnClickListener(null);
    this.view2131361862 = null;
    this.view2131361879.setOnClickListener(null);
    this.view2131361879 = null;
    this.view2131361927.setOnClickListener(null);
    this.view2131361927 = null;
    this.view2131361929.setOnClickListener(null);
    this.view2131361929 = null;
  }
}
