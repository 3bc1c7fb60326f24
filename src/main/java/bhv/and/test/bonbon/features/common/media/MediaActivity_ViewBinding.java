/*
 * Butter Knife binding that finds the activity's four views and the navigator button under a root
 * view and assigns them to its fields. It also sends button clicks to onClick. unbind clears all
 * of these references so the activity's views are not held after teardown.
 */
package bhv.and.test.bonbon.features.common.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.others.MapTypeSelectView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;

public class MediaActivity_ViewBinding implements Unbinder {
  private MediaActivity target;

  /**
   * Holds a reference to the navigator button so that unbind can remove its click listener.
   */
  private View view2131361915;

  @UiThread
  public MediaActivity_ViewBinding(MediaActivity target) {
    // With no root view given, binding starts from the window's decor view, which contains the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaActivity_ViewBinding(final MediaActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws when an id is missing from the layout, and its message includes the
    // field name given here.
    target.mViewMap = Utils.findRequiredView(source, R.id.view_map, "field 'mViewMap'");
    target.mMapTypeSelectView = Utils.findRequiredViewAsType(source, R.id.map_type_select_view, "field 'mMapTypeSelectView'", MapTypeSelectView.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.button_navigator, "method 'onClick'");
    view2131361915 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after an earlier one, so a fast
    // double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewMap = null;
    target.mMapTypeSelectView = null;
    target.mPhotoView = null;
    target.mWebView = null;

    view2131361915.setOnClickListener(null);
    view2131361915 = null;
  }
}
