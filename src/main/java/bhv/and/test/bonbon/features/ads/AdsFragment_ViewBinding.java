/*
 * The constructor looks up each required view in source and stores it in the fragment's
 * package-visible fields. unbind reverses this. Each binding may be unbound only once; a second
 * call throws.
 */
package bhv.and.test.bonbon.features.ads;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the ad views of AdsFragment and routes a tap on the ad to onClick.
 */
public class AdsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the bindings as cleared.
   */
  private AdsFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View viewViewAds;

  @UiThread
  public AdsFragment_ViewBinding(final AdsFragment target, View source) {
    this.target = target;

    View view;
    // Throws if view_ads is missing; the message names the field and method that need it.
    view = Utils.findRequiredView(source, R.id.view_ads, "field 'mViewAds' and method 'onClick'");
    target.mViewAds = view;
    viewViewAds = view;
    // A quick double tap opens the link only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Also throws if the view exists but is not the expected type.
    target.mImagePhoto = Utils.findRequiredViewAsType(source, R.id.image_photo, "field 'mImagePhoto'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.mViewAds = null;
    target.mImagePhoto = null;
    target.mTextTitle = null;
    target.mTextContent = null;

    // Removing the listener drops the view's hold on the fragment through target.onClick.
    viewViewAds.setOnClickListener(null);
    viewViewAds = null;
  }
}
