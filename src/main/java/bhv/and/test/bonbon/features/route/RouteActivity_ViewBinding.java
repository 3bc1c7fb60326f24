/*
 * Looks up each view of RouteActivity by id in one source view and, for the five clickable ones,
 * installs a debouncing listener that forwards to the activity's onClick, which tells them apart
 * by view id. The clickable views are held here so unbind can remove the listeners after clearing
 * the activity's fields. Every lookup is required, so a missing id fails in the constructor.
 */
package bhv.and.test.bonbon.features.route;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.others.BBSearchView;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the toolbar, search, tabs, list and buttons of RouteActivity and routes their clicks to
 * onClick.
 */
public class RouteActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  private RouteActivity target;

  private View viewButtonRouteAll;

  private View viewButtonRouteMy;

  private View viewButtonAddRoute;

  private View viewButtonShare;

  private View viewButtonClose;

  @UiThread
  public RouteActivity_ViewBinding(RouteActivity target) {
    // With no explicit source, the lookup covers the whole window through its decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteActivity_ViewBinding(final RouteActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", BBSearchView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
    // A view that is both a field and a click target is found once untyped, then cast, so the same
    // View gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.button_route_all, "field 'mButtonRouteAll' and method 'onClick'");
    target.mButtonRouteAll = Utils.castView(view, R.id.button_route_all, "field 'mButtonRouteAll'", Button.class);
    viewButtonRouteAll = view;
    // Debouncing ignores a repeat click that lands before the previous one has been handled, so
    // one tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_route_my, "field 'mButtonRouteMy' and method 'onClick'");
    target.mButtonRouteMy = Utils.castView(view, R.id.button_route_my, "field 'mButtonRouteMy'", Button.class);
    viewButtonRouteMy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_add_route, "field 'mButtonAddRoute' and method 'onClick'");
    // Typed as FloatingActionButton because the activity calls hide() on it in showPicker.
    target.mButtonAddRoute = Utils.castView(view, R.id.button_add_route, "field 'mButtonAddRoute'", FloatingActionButton.class);
    viewButtonAddRoute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound in every mode; the activity sets it visible only in showPicker.
    view = Utils.findRequiredView(source, R.id.button_share, "field 'mButtonShare' and method 'onClick'");
    target.mButtonShare = Utils.castView(view, R.id.button_share, "field 'mButtonShare'", Button.class);
    viewButtonShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close button has no field, but its view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.button_close, "method 'onClick'");
    viewButtonClose = view;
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
    RouteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first, then the listeners; the close button appears only
    // among the listeners because the activity has no field for it.
    target.mToolbar = null;
    target.mSearchView = null;
    target.mButtonRouteAll = null;
    target.mButtonRouteMy = null;
    target.mRecyclerView = null;
    target.mButtonAddRoute = null;
    target.mButtonShare = null;

    // Removing each listener drops the anonymous listener that captured the activity as target.
    viewButtonRouteAll.setOnClickListener(null);
    viewButtonRouteAll = null;
    viewButtonRouteMy.setOnClickListener(null);
    viewButtonRouteMy = null;
    viewButtonAddRoute.setOnClickListener(null);
    viewButtonAddRoute = null;
    viewButtonShare.setOnClickListener(null);
    viewButtonShare = null;
    viewButtonClose.setOnClickListener(null);
    viewButtonClose = null;
  }
}
