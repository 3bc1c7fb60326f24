/*
 * Connects FinderActivity to its layout. The constructor looks up each annotated view into the
 * activity's fields and routes six buttons' taps to its onClick; unbind undoes all of it. The base
 * map binding is set up first and torn down last, so this class's work nests inside it. Each
 * tapped view is held in its own field only so that unbind can remove its listener.
 */
package bhv.and.test.bonbon.features.finder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.map.MainMapActivity_ViewBinding;
import bhv.and.test.bonbon.features.common.others.MapTypeSelectView;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;
import bhv.and.test.bonbon.features.finder.views.FilterView;
import bhv.and.test.bonbon.features.finder.views.OptionView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FinderActivity_ViewBinding extends MainMapActivity_ViewBinding
{
  /**
   * Null after unbind, so a second unbind throws instead of clearing twice.
   */
  private FinderActivity target;

  private View view2131361898;

  private View view2131361895;

  private View view2131361911;

  private View view2131361916;

  private View view2131361906;

  private View view2131361930;

  @UiThread
  public FinderActivity_ViewBinding(FinderActivity target)
  {
    // Uses the window's decor view as the search root, so any view in the whole window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinderActivity_ViewBinding(final FinderActivity target, View source)
  {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so every view listed here must exist in the
    // activity's layout.
    target.mViewMenu = Utils.findRequiredView(source, R.id.view_menu, "field 'mViewMenu'");
    target.mCardViewFilter = Utils.findRequiredView(source, R.id.card_view_filter, "field 'mCardViewFilter'");
    target.mCardViewOption = Utils.findRequiredView(source, R.id.card_view_option, "field 'mCardViewOption'");
    target.mFilterView = Utils.findRequiredViewAsType(source, R.id.filter_view, "field 'mFilterView'", FilterView.class);
    target.mOptionView = Utils.findRequiredViewAsType(source, R.id.option_view, "field 'mOptionView'", OptionView.class);
    // The error text names both the field and the method, so a missing view reports which binding
    // needed it.
    view = Utils.findRequiredView(source, R.id.button_filter_vehicle_result, "field 'mButtonFilterVehicleResult' and method 'onClick'");
    target.mButtonFilterVehicleResult = Utils.castView(view, R.id.button_filter_vehicle_result, "field 'mButtonFilterVehicleResult'", ToggleButton.class);
    view2131361898 = view;
    // The debouncing listener ignores further taps until the current one is handled, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    target.mViewFilterVehicleResult = Utils.findRequiredView(source, R.id.view_filter_vehicle_result, "field 'mViewFilterVehicleResult'");
    target.mRecyclerViewFilterVehicle = Utils.findRequiredViewAsType(source, R.id.recycler_view_filter_vehicle, "field 'mRecyclerViewFilterVehicle'", SuperRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_direction, "field 'mButtonDirection' and method 'onClick'");
    target.mButtonDirection = Utils.castView(view, R.id.button_direction, "field 'mButtonDirection'", ImageButton.class);
    view2131361895 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    target.mMapTypeSelectView = Utils.findRequiredViewAsType(source, R.id.map_type_select_view, "field 'mMapTypeSelectView'", MapTypeSelectView.class);
    // These buttons have no field in the activity; they are looked up only to attach the shared
    // onClick.
    view = Utils.findRequiredView(source, R.id.button_menu, "method 'onClick'");
    view2131361911 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_noti, "method 'onClick'");
    view2131361916 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_location, "method 'onClick'");
    view2131361906 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_sos, "method 'onClick'");
    view2131361930 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind()
  {
    FinderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released while the activity object lives on.
    target.mViewMenu = null;
    target.mCardViewFilter = null;
    target.mCardViewOption = null;
    target.mFilterView = null;
    target.mOptionView = null;
    target.mButtonFilterVehicleResult = null;
    target.mViewFilterVehicleResult = null;
    target.mRecyclerViewFilterVehicle = null;
    target.mButtonDirection = null;
    target.mMapTypeSelectView = null;

    // Each listener is removed before its view is dropped, so the view no longer leads back to the
    // activity through onClick.
    view2131361898.setOnClickListener(null);
    view2131361898 = null;
    view2131361895.setOnClickListener(null);
    view2131361895 = null;
    view2131361911.setOnClickListener(null);
    view2131361911 = null;
    view2131361916.setOnClickListener(null);
    view2131361916 = null;
    view2131361906.setOnClickListener(null);
    view2131361906 = null;
    view2131361930.setOnClickListener(null);
    view2131361930 = null;

    super.unbind();
  }
}
