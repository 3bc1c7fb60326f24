/*
 * Binds DriverActivity's views by id within a source view and ties five buttons to target.onClick;
 * unbind undoes all of it. The constructor lets MainMapActivity_ViewBinding bind the base class
 * first. unbind clears this class's fields and listeners before calling super.unbind(). Each
 * button is kept in its own field only so its listener can be removed later.
 */
package bhv.and.test.bonbon.features.driver;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.map.MainMapActivity_ViewBinding;
import bhv.and.test.bonbon.features.common.others.MapTypeSelectView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DriverActivity_ViewBinding extends MainMapActivity_ViewBinding {
  private DriverActivity target;

  private View view2131361911;

  private View view2131361916;

  private View view2131361906;

  private View view2131361930;

  private View view2131361936;

  @UiThread
  public DriverActivity_ViewBinding(DriverActivity target) {
    // With only the activity given, the window's decor view is the search root, so every view in
    // the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverActivity_ViewBinding(final DriverActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the quoted field or method name goes into
    // that error message.
    target.mViewMenu = Utils.findRequiredView(source, R.id.view_menu, "field 'mViewMenu'");
    target.mAutoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.autocomplete_text_view, "field 'mAutoCompleteTextView'", AutoCompleteTextView.class);
    target.mProgressAutocomplete = Utils.findRequiredViewAsType(source, R.id.progress_autocomplete, "field 'mProgressAutocomplete'", ProgressBar.class);
    target.mMapTypeSelectView = Utils.findRequiredViewAsType(source, R.id.map_type_select_view, "field 'mMapTypeSelectView'", MapTypeSelectView.class);
    view = Utils.findRequiredView(source, R.id.button_menu, "method 'onClick'");
    view2131361911 = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread re-enables
    // clicks, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_noti, "method 'onClick'");
    view2131361916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_location, "method 'onClick'");
    view2131361906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_sos, "method 'onClick'");
    view2131361930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_update_status, "method 'onClick'");
    view2131361936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DriverActivity target = this.target;
    // target is cleared first, so a second unbind finds it null and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewMenu = null;
    target.mAutoCompleteTextView = null;
    target.mProgressAutocomplete = null;
    target.mMapTypeSelectView = null;

    // Removing the listeners stops the buttons from holding the anonymous classes that reference
    // the activity.
    view2131361911.setOnClickListener(null);
    view2131361911 = null;
    view2131361916.setOnClickListener(null);
    view2131361916 = null;
    view2131361906.setOnClickListener(null);
    view2131361906 = null;
    view2131361930.setOnClickListener(null);
    view2131361930 = null;
    view2131361936.setOnClickListener(null);
    view2131361936 = null;

    super.unbind();
  }
}
