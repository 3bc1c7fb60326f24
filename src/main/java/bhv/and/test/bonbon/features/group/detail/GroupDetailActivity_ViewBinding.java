/*
 * Connects GroupDetailActivity to its layout. The constructor finds each required view under a
 * root view, casts it to the field's declared type and stores it in the activity. It also attaches
 * click listeners that route the back, camera, save and member-layout clicks to onClick. unbind
 * reverses this by clearing every field and listener, and the order matters: it may run only once
 * after construction.
 */
package bhv.and.test.bonbon.features.group.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  private GroupDetailActivity target;

  /**
   * Each of these four fields keeps one clicked view, assigned in the constructor, so that unbind
   * can remove its listener.
   */
  private View view2131361866;

  private View view2131361924;

  private View view2131361872;

  private View view2131362082;

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type throws; the quoted description names the field
    // in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_save, "field 'mButtonSave' and method 'onClick'");
    target.mButtonSave = Utils.castView(view, R.id.button_save, "field 'mButtonSave'", Button.class);
    view2131361924 = view;
    // The debouncing listener ignores repeated clicks in quick succession before calling the
    // shared onClick, so one tap cannot, for example, start two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_camera, "field 'mButtonCamera' and method 'onClick'");
    target.mButtonCamera = Utils.castView(view, R.id.button_camera, "field 'mButtonCamera'", ImageButton.class);
    view2131361872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImagePhoto = Utils.findRequiredViewAsType(source, R.id.image_photo, "field 'mImagePhoto'", ImageView.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mEditDescription = Utils.findRequiredViewAsType(source, R.id.edit_description, "field 'mEditDescription'", EditText.class);
    view = Utils.findRequiredView(source, R.id.layout_members, "field 'mLayoutMembers' and method 'onClick'");
    target.mLayoutMembers = Utils.castView(view, R.id.layout_members, "field 'mLayoutMembers'", LinearLayout.class);
    view2131362082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
    // Kept as a plain View because the field is declared that way, so no cast is done.
    target.mViewMemberRequestJoin = Utils.findRequiredView(source, R.id.view_member_request_join, "field 'mViewMemberRequestJoin'");
    // The back button has no field; only its view is kept, so that unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onClick'");
    view2131361866 = view;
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
    GroupDetailActivity target = this.target;
    // A second call fails, because target is cleared to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners stops this binding and the views from keeping the activity
    // reachable once it is gone.
    target.mToolbar = null;
    target.mTextTitle = null;
    target.mButtonSave = null;
    target.mButtonCamera = null;
    target.mImagePhoto = null;
    target.mEditName = null;
    target.mEditDescription = null;
    target.mLayoutMembers = null;
    target.mRecyclerView = null;
    target.mViewMemberRequestJoin = null;

    view2131361924.setOnClickListener(null);
    view2131361924 = null;
    view2131361872.setOnClickListener(null);
    view2131361872 = null;
    view2131362082.setOnClickListener(null);
    view2131362082 = null;
    view2131361866.setOnClickListener(null);
    view2131361866 = null;
  }
}
