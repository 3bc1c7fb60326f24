/*
 * Binds MapTypeSelectView's two buttons by id and gives each a debouncing click listener that
 * forwards to the view's onClick. That method then changes the selection by the clicked id. unbind
 * clears the fields and removes both listeners, and may run only once.
 */
package bhv.and.test.bonbon.features.common.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MapTypeSelectView_ViewBinding implements Unbinder {
  private MapTypeSelectView target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View mButtonDefaultView;

  private View mButtonSatelliteView;

  @UiThread
  public MapTypeSelectView_ViewBinding(MapTypeSelectView target) {
    this(target, target);
  }

  @UiThread
  public MapTypeSelectView_ViewBinding(final MapTypeSelectView target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener; the description names both members,
    // so an error for a missing id says which ones needed it.
    view = Utils.findRequiredView(source, R.id.button_map_type_default, "field 'mButtonDefault' and method 'onClick'");
    target.mButtonDefault = Utils.castView(view, R.id.button_map_type_default, "field 'mButtonDefault'", Button.class);
    mButtonDefaultView = view;
    // The clicked view is passed through unchanged, so onClick can tell the two buttons apart by
    // getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_map_type_satellite, "field 'mButtonSatellite' and method 'onClick'");
    target.mButtonSatellite = Utils.castView(view, R.id.button_map_type_satellite, "field 'mButtonSatellite'", Button.class);
    mButtonSatelliteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapTypeSelectView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of touching views that were already
    // released.
    this.target = null;

    target.mButtonDefault = null;
    target.mButtonSatellite = null;

    // Each listener captures target, so removing the listeners drops the buttons' hold on the
    // view.
    mButtonDefaultView.setOnClickListener(null);
    mButtonDefaultView = null;
    mButtonSatelliteView.setOnClickListener(null);
    mButtonSatelliteView = null;
  }
}
