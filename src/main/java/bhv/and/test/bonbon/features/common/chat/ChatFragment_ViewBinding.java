/*
 * Wires a ChatFragment to its layout: the constructor looks up each view by id inside the given
 * root, stores it in the fragment's fields, and attaches a click listener to nine buttons that all
 * forward to the fragment's single onClick. Handles to the clickable views are kept here so that
 * unbind can detach their listeners and clear every fragment field. The constructor needs the
 * fragment's view already inflated, and unbind may be called once per binding.
 */
package bhv.and.test.bonbon.features.common.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import bhv.and.test.bonbon.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  /**
   * Kept only so unbind can remove the listeners; the buttons other than the toggle have no
   * fragment field, so these are the only references to them.
   */
  private View buttonToggleView;
  private View buttonChatCameraView;
  private View buttonChatLocationView;
  private View buttonChatVehicleView;
  private View buttonChatMenuView;
  private View buttonChatSosView;
  private View buttonChatRouteView;
  private View buttonBookmarkAddView;
  private View buttonBookmarkBlockView;

  /**
   * Each clickable view is first found and stored, then given its listener. Any id missing from
   * the layout makes its lookup throw, so a layout lacking one of these views cannot be bound.
   */
  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    // Looks up the id and casts to the given class; the quoted description names the field in the
    // exception thrown when the view is missing or of the wrong type.
    target.mMessagesList = Utils.findRequiredViewAsType(source, R.id.messages_list, "field 'mMessagesList'", MessagesList.class);
    target.mMessageInput = Utils.findRequiredViewAsType(source, R.id.message_input, "field 'mMessageInput'", MessageInput.class);
    target.mListViewPlace = Utils.findRequiredViewAsType(source, R.id.list_view_place, "field 'mListViewPlace'", ListView.class);
    target.mProgressPlace = Utils.findRequiredViewAsType(source, R.id.progress_place, "field 'mProgressPlace'", ProgressBar.class);
    target.mViewInputActionGroup = Utils.findRequiredView(source, R.id.view_input_action_group, "field 'mViewInputActionGroup'");
    // The toggle is both a field and a click target, so it is found once as a plain View, then
    // cast for the field while the uncast handle keeps the listener.
    view = Utils.findRequiredView(source, R.id.button_toggle, "field 'mButtonToggle' and method 'onClick'");
    target.mButtonToggle = Utils.castView(view, R.id.button_toggle, "field 'mButtonToggle'", ImageButton.class);
    buttonToggleView = view;
    // The debouncing listener drops a click that arrives before the re-enable step posted by the
    // previous click has run, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every button forwards here with the clicked view, so the fragment must tell them apart
        // by the view's id.
        target.onClick(p0);
      }
    });
    target.mViewMenu = Utils.findRequiredView(source, R.id.view_menu, "field 'mViewMenu'");
    target.mViewAdsBorder = Utils.findRequiredView(source, R.id.view_ads_border, "field 'mViewAdsBorder'");
    target.mViewBookmark = Utils.findRequiredView(source, R.id.view_bookmark, "field 'mViewBookmark'");
    target.mTextBookmarkBlockSuccess = Utils.findRequiredViewAsType(source, R.id.text_bookmark_block_success, "field 'mTextBookmarkBlockSuccess'", TextView.class);
    // This button has no fragment field, so the description names only the method.
    view = Utils.findRequiredView(source, R.id.button_chat_camera, "method 'onClick'");
    buttonChatCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_chat_location, "method 'onClick'");
    buttonChatLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_chat_vehicle, "method 'onClick'");
    buttonChatVehicleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_chat_menu, "method 'onClick'");
    buttonChatMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_chat_sos, "method 'onClick'");
    buttonChatSosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_chat_route, "method 'onClick'");
    buttonChatRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_bookmark_add, "method 'onClick'");
    buttonBookmarkAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_bookmark_block, "method 'onClick'");
    buttonBookmarkBlockView = view;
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
    ChatFragment target = this.target;
    // A second call finds target already null and throws; clearing target first means this binding
    // stops holding the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessagesList = null;
    target.mMessageInput = null;
    target.mListViewPlace = null;
    target.mProgressPlace = null;
    target.mViewInputActionGroup = null;
    target.mButtonToggle = null;
    target.mViewMenu = null;
    target.mViewAdsBorder = null;
    target.mViewBookmark = null;
    target.mTextBookmarkBlockSuccess = null;

    // Each anonymous listener captures the fragment, so leaving it on a view that outlives the
    // fragment would keep the fragment alive; setting null breaks that link.
    buttonToggleView.setOnClickListener(null);
    buttonToggleView = null;
    buttonChatCameraView.setOnClickListener(null);
    buttonChatCameraView = null;
    buttonChatLocationView.setOnClickListener(null);
    buttonChatLocationView = null;
    buttonChatVehicleView.setOnClickListener(null);
    buttonChatVehicleView = null;
    buttonChatMenuView.setOnClickListener(null);
    buttonChatMenuView = null;
    buttonChatSosView.setOnClickListener(null);
    buttonChatSosView = null;
    buttonChatRouteView.setOnClickListener(null);
    buttonChatRouteView = null;
    buttonBookmarkAddView.setOnClickListener(null);
    buttonBookmarkAddView = null;
    buttonBookmarkBlockView.setOnClickListener(null);
    buttonBookmarkBlockView = null;
  }
}
