/*
 * Runs a chat screen as the view half of ChatPresenter: it shows a message list, a text input with
 * share buttons, a place-suggestion list, bookmark controls and an ad slot. Its arguments carry a
 * group key plus either a partner or a group. onActivityCreated builds every widget and only then
 * passes those arguments to the presenter. The presenter drives the screen through the view
 * methods and asks it to open pickers, whose results return through onActivityResult and are
 * routed back to the presenter. An optional ChatListener hears about sent and received messages,
 * and an optional ChatBookmarkListener can block the share buttons and handles the bookmark
 * buttons.
 */
package bhv.and.test.bonbon.features.common.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.Event;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.Message;
import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.data.model.menu.MenuBar;
import bhv.and.test.bonbon.features.ads.AdsFragment;
import bhv.and.test.bonbon.features.base.BaseFragment;
import bhv.and.test.bonbon.features.common.chat.holders.eventlocation.IncomingEventLocationMessageViewHolder;
import bhv.and.test.bonbon.features.common.chat.holders.eventlocation.OutcomingEventLocationMessageViewHolder;
import bhv.and.test.bonbon.features.common.chat.holders.helplocation.IncomingHelpLocationMessageViewHolder;
import bhv.and.test.bonbon.features.common.chat.holders.helplocation.OutcomingHelpLocationMessageViewHolder;
import bhv.and.test.bonbon.features.common.chat.holders.location.IncomingLocationMessageViewHolder;
import bhv.and.test.bonbon.features.common.chat.holders.location.OutcomingLocationMessageViewHolder;
import bhv.and.test.bonbon.features.common.chat.holders.route.IncomingRouteMessageViewHolder;
import bhv.and.test.bonbon.features.common.chat.holders.route.OutcomingRouteMessageViewHolder;
import bhv.and.test.bonbon.features.common.chat.holders.soslocation.IncomingSosLocationMessageViewHolder;
import bhv.and.test.bonbon.features.common.chat.holders.soslocation.OutcomingSosLocationMessageViewHolder;
import bhv.and.test.bonbon.features.common.chat.holders.statuslocation.IncomingStatusLocationMessageViewHolder;
import bhv.and.test.bonbon.features.common.chat.holders.statuslocation.OutcomingStatusLocationMessageViewHolder;
import bhv.and.test.bonbon.features.common.chat.holders.text.IncomingTextMessageViewHolder;
import bhv.and.test.bonbon.features.common.chat.holders.text.OutcomingTextMessageViewHolder;
import bhv.and.test.bonbon.features.common.chat.holders.vehicle.IncomingVehicleMessageViewHolder;
import bhv.and.test.bonbon.features.common.chat.holders.vehicle.OutcomingVehicleMessageViewHolder;
import bhv.and.test.bonbon.features.common.dialogs.SingleSosDialog;
import bhv.and.test.bonbon.features.common.media.MediaActivity;
import bhv.and.test.bonbon.features.common.others.BBPopupMenu;
import bhv.and.test.bonbon.features.common.popups.PopupChatRouteItemMore;
import bhv.and.test.bonbon.features.common.singleevent.SingleEventActivity;
import bhv.and.test.bonbon.features.common.singlehelp.SingleHelpActivity;
import bhv.and.test.bonbon.features.common.singlesos.SingleSosActivity;
import bhv.and.test.bonbon.features.common.singlestatus.SingleStatusActivity;
import bhv.and.test.bonbon.features.contact.ContactPicker;
import bhv.and.test.bonbon.features.route.RouteActivity;
import bhv.and.test.bonbon.features.route.RoutePicker;
import bhv.and.test.bonbon.features.route.form.RouteFormActivity;
import bhv.and.test.bonbon.features.share.ShareActivity;
import bhv.and.test.bonbon.features.share.ShareObject;
import bhv.and.test.bonbon.features.vehicle.VehicleActivity;
import bhv.and.test.bonbon.features.vehicle.VehiclePicker;
import bhv.and.test.bonbon.features.vehicle.form.VehicleFormActivity;
import bhv.and.test.bonbon.features.vehicle.rent.VehicleRentActivity;
import bhv.and.test.bonbon.injection.component.FragmentComponent;
import bhv.and.test.bonbon.util.DialogFactory;
import bhv.and.test.bonbon.util.Helpers;
import bhv.and.test.bonbon.util.StringUtil;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.facebook.share.model.ShareContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.maps.model.LatLng;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import java.util.List;

import javax.inject.Inject;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class ChatFragment extends BaseFragment implements ChatMvpView {
    /**
     * Injected in inject(). Every widget callback and adapter listener below forwards to this
     * presenter, so it must be set before setup() runs.
     */
    @Inject
    ChatPresenter mPresenter;
    private static final String EXTRA_GROUP_KEY = "EXTRA_GROUP_KEY";
    private static final String EXTRA_PARTNER = "EXTRA_PARTNER";
    private static final String EXTRA_GROUP = "EXTRA_GROUP";

    /**
     * Request codes for the activities started with startActivityForResult. onActivityResult's
     * switch tells the results apart by these values, so each one must stay distinct.
     */
    private static final int REQUEST_LOCATION_PICKER = 1;
    private static final int REQUEST_VEHICLE_PICKER = 2;
    private static final int REQUEST_VEHICLE_FORM_PICKER = 4;
    private static final int REQUEST_ROUTE_PICKER = 5;
    private static final int REQUEST_ROUTE_SHARE_CONTACT_PICKER = 11;

    @BindView(R.id.button_toggle)
    ImageButton mButtonToggle;
    @BindView(R.id.messages_list)
    MessagesList mMessagesList;
    @BindView(R.id.message_input)
    MessageInput mMessageInput;
    @BindView(R.id.list_view_place)
    ListView mListViewPlace;
    @BindView(R.id.progress_place)
    ProgressBar mProgressPlace;
    @BindView(R.id.view_input_action_group)
    View mViewInputActionGroup;
    @BindView(R.id.view_menu)
    View mViewMenu;
    @BindView(R.id.view_bookmark)
    View mViewBookmark;
    @BindView(R.id.text_bookmark_block_success)
    TextView mTextBookmarkBlockSuccess;
    @BindView(R.id.view_ads_border)
    View mViewAdsBorder;

    /**
     * Built in preparePlacePicker(). showPlaces() refills it and the list's item clicks read back
     * from it.
     */
    private ArrayAdapter<Address> mAdapterPlace;
    /**
     * Created in prepareMessageContentType() and used by every method that adds, removes or
     * locates messages.
     */
    private ChatAdapter mChatAdapter;

    private boolean isKeyboardShow = false;

    /**
     * Both listeners are optional and set by the host. Each use checks them for null, so the chat
     * works without them.
     */
    private ChatListener mChatListener;
    private ChatBookmarkListener mChatBookmarkListener;

    /**
     * Builds a one-to-one chat. The group slot stays null, and onActivityCreated passes both
     * values to the presenter unchanged.
     */
    public static ChatFragment newInstance(String groupKey, User partner) {
        return newInstance(groupKey, partner, null);
    }

    /**
     * Builds a group chat. The partner slot stays null, so the presenter gets exactly one of
     * partner or group from these two factories.
     */
    public static ChatFragment newInstance(String groupKey, Group group) {
        return newInstance(groupKey, null, group);
    }

    /**
     * Puts all three values into the argument bundle so they survive fragment re-creation. Null
     * partner or group values are stored as they are.
     */
    private static ChatFragment newInstance(String groupKey, User partner, Group group) {
        Bundle args = new Bundle();
        args.putString(EXTRA_GROUP_KEY, groupKey);
        args.putSerializable(EXTRA_PARTNER, partner);
        args.putSerializable(EXTRA_GROUP, group);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setup();
        Group group = (Group) getArguments().getSerializable(EXTRA_GROUP);
        User partner = (User) getArguments().getSerializable(EXTRA_PARTNER);
        mPresenter.onCreate(getArguments().getString(EXTRA_GROUP_KEY, ""), partner, group);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_chat;
    }

    @Override
    public void onResume() {
        // The presenter is told before the superclass call when resuming, and likewise in onPause.
        mPresenter.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    @Override
    protected void attachView() {
        mPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        mPresenter.detachView();
    }

    /**
     * Toggles the notice about a successful block. The host calls it, since no code in this
     * fragment does.
     */
    public void showBlockMessage(boolean show) {
        mTextBookmarkBlockSuccess.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showViewBookmark(boolean show) {
        mViewBookmark.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading(boolean show) {
        handleLoading(show);
    }

    @Override
    public void showError(Throwable throwable) {
        handleError(throwable);
    }

    @Override
    public void showConfirmDialog(@StringRes int messageResId, DialogInterface.OnClickListener listener) {
        DialogFactory.createConfirmDialog(getContext(), messageResId, listener).show();
    }

    /**
     * Adds the messages one by one at the start of the list. In the chatkit adapter that is the
     * newest end, and the true flag scrolls to it. Each message's debug() is called as it is
     * added.
     */
    @Override
    public void showMessagesAtStart(List<Message> messages) {
        for (Message message : messages) {
            mChatAdapter.addToStart(message, true);
            message.debug();
        }
    }

    @Override
    public void showMessagesAtEnd(List<Message> messages) {
        // Appends older history in a single call. The false flag tells chatkit the list is not in
        // reversed order.
        mChatAdapter.addToEnd(messages, false);
    }

    @Override
    public void removeMessage(Message message) {
        mChatAdapter.delete(message);
    }

    /**
     * Forwards a message the presenter has sent to the host listener. Nothing happens when no
     * listener is set.
     */
    @Override
    public void onSendMessage(Message message) {
        if (null != mChatListener) mChatListener.onSubmit(message);
    }

    @Override
    public void onMessageReceived(Message message) {
        if (null != mChatListener) mChatListener.onMessageReceived(message);
    }

    @Override
    public void showPopupMenuForMessage(Message message, List<MenuBar> list) {
        // Turns the message into an adapter position and then into its on-screen holder. If the
        // row is scrolled out of view there is no holder to anchor the popup, so the request is
        // dropped silently.
        int position = mChatAdapter.getPositionForMessage(message);
        RecyclerView.ViewHolder holder = mMessagesList.findViewHolderForAdapterPosition(position);
        if (null == holder) return;

        // The popup anchors to the message row and lines up with its end and top edges.
        BBPopupMenu bbPopupMenu = new BBPopupMenu(
                holder.itemView.getContext(),
                holder.itemView,
                Gravity.END | Gravity.TOP
        );
        bbPopupMenu.showMenuBars(list);
    }

    @Override
    public void showPlaces(List<Address> addresses) {
        // An empty result only hides the list and leaves the old entries in the adapter. A
        // non-empty one replaces the whole contents before the list is shown.
        if (addresses.isEmpty()) {
            mListViewPlace.setVisibility(View.GONE);
        } else {
            mListViewPlace.setVisibility(View.VISIBLE);
            mAdapterPlace.clear();
            mAdapterPlace.addAll(addresses);
            mAdapterPlace.notifyDataSetChanged();
        }
    }

    @Override
    public void showPlaceLoading(boolean show) {
        mProgressPlace.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void clearInputText() {
        // Empties the chatkit input field after a send, for example.
        EditText editText = mMessageInput.getInputEditText();
        editText.setText("");
    }

    @Override
    public void showInputText(String html) {
        EditText editText = mMessageInput.getInputEditText();
        // The stored text is HTML, so it is converted with Helpers.toHtml. The caret then moves to
        // the end, ready for more typing.
        editText.setText(Helpers.toHtml(html));
        editText.setSelection(editText.getText().length());

        // Fills the input for editing, so the share buttons collapse back to the toggle button
        // just as they do while typing.
        showInputActionGroup(false);
    }

    @Override
    public String getInputText() {
        return mMessageInput.getInputEditText().getText().toString();
    }

    @Override
    public void showSingleSosDialog(Address address) {
        SingleSosDialog dialog = SingleSosDialog.newInstance(address);
        // The dialog's confirm result goes straight to the presenter by method reference. The
        // dialog lives in the child fragment manager, so it follows this fragment's lifecycle.
        dialog.setListener(mPresenter::onSingleSosSubmit);
        dialog.show(getChildFragmentManager(), dialog.getTag());
    }

    @Override
    public void showFacebookShareDialog(ShareContent shareContent) {
        ShareDialog.show(this, shareContent);
    }

    @Override
    public void openLocationPickerActivity(Location location) {
        // The chosen place returns under REQUEST_LOCATION_PICKER and is read with
        // Helpers.getAddressFromLocationPickerData.
        startActivityForResult(Helpers.getLocationPickerIntent(getContext(), location), REQUEST_LOCATION_PICKER);
    }

    @Override
    public void openVehiclePickerActivity() {
        // The true flag opens the vehicle screen in picker mode. Its VehiclePicker result comes
        // back under REQUEST_VEHICLE_PICKER.
        startActivityForResult(VehicleActivity.getStartIntent(getContext(), true), REQUEST_VEHICLE_PICKER);
    }

    @Override
    public void openVehicleFormPickerActivity(Vehicle vehicle) {
        // A vehicle form opened for a result. Once it returns OK, onActivityResult reopens the
        // vehicle picker instead of reading data.
        startActivityForResult(VehicleFormActivity.getStartIntent(getContext(), vehicle), REQUEST_VEHICLE_FORM_PICKER);
    }

    @Override
    public void openVehicleFormActivity(Vehicle vehicle) {
        // The same form as above, started without a result, so nothing comes back here.
        startActivity(VehicleFormActivity.getStartIntent(getContext(), vehicle));
    }

    @Override
    public void openMediaActivity(String photoUrl) {
        startActivity(MediaActivity.getPhotoIntent(getContext(), photoUrl));
    }

    @Override
    public void openMediaActivity(LatLng latLng) {
        startActivity(MediaActivity.getLocationIntent(getContext(), latLng));
    }

    @Override
    public void openSingleSosActivity(User user, UserStatus userStatus) {
        startActivity(SingleSosActivity.getStartIntent(getContext(), user, userStatus));
    }

    @Override
    public void openSingleHelpActivity(User user, UserStatus userStatus) {
        startActivity(SingleHelpActivity.getStartIntent(getContext(), user, userStatus));
    }

    @Override
    public void openSingleStatusActivity(User user, UserStatus userStatus) {
        startActivity(SingleStatusActivity.getStartIntent(getContext(), user, userStatus));
    }

    @Override
    public void openSingleEventActivity(Event event) {
        startActivity(SingleEventActivity.getStartIntent(getContext(), event));
    }

    @Override
    public void openVehicleRentActivity(Vehicle vehicle, int rentType) {
        // The trailing false is passed as is to VehicleRentActivity.
        startActivity(VehicleRentActivity.getStartIntent(getContext(), vehicle, rentType, false));
    }

    @Override
    public void openRouteDetailActivity(Route route) {
        startActivity(RouteFormActivity.getStartIntent(getContext(), route));
    }

    @Override
    public void openRouteShareActivity() {
        // Opens the route list in picker mode (true). The chosen RoutePicker returns under
        // REQUEST_ROUTE_PICKER.
        startActivityForResult(RouteActivity.getStartIntent(getContext(), true), REQUEST_ROUTE_PICKER);
    }

    @Override
    public void openShareActivity(ShareObject object) {
        startActivity(ShareActivity.getStartIntent(getContext(), object));
    }

    /**
     * One handler serves all nine bound buttons.
     */
    @OnClick({R.id.button_chat_menu, R.id.button_chat_sos, R.id.button_chat_route,
            R.id.button_chat_vehicle, R.id.button_chat_camera, R.id.button_chat_location,
            R.id.button_toggle, R.id.button_bookmark_add, R.id.button_bookmark_block
    })
    public void onClick(View view) {
        // When the bookmark listener says sharing is not allowed, the five content-sharing buttons
        // only show the blocked message. Toggle, menu and the two bookmark buttons still work.
        if (null != mChatBookmarkListener && !mChatBookmarkListener.canShareChatItem()) {
            switch (view.getId()) {
                case R.id.button_chat_location:
                case R.id.button_chat_sos:
                case R.id.button_chat_vehicle:
                case R.id.button_chat_route:
                case R.id.button_chat_camera:
                    showMessage(R.string.msg_message_blocked_by_partner);
                    return;
            }
        }

        switch (view.getId()) {
            case R.id.button_toggle: {
                // Shows the share buttons and hides the toggle that was just tapped.
                showInputActionGroup(true);
                break;
            }

            case R.id.button_chat_menu: {
                toggleViewMenu();
                break;
            }

            case R.id.button_chat_sos: {
                // Flips the menu, which closes it if it was open, and hides the keyboard before
                // the presenter starts the SOS flow.
                toggleViewMenu();
                mPresenter.onSosLocationClick();
                break;
            }

            case R.id.button_chat_vehicle: {
                mPresenter.onVehicleClick();
                break;
            }

            case R.id.button_chat_route: {
                mPresenter.onRouteClick();
                break;
            }

            case R.id.button_chat_location: {
                mPresenter.onLocationClick();
                break;
            }

            case R.id.button_chat_camera: {
                // Starts the image picker for a single image. Its result reaches onActivityResult,
                // where ImagePicker.shouldHandle picks it out.
                ImagePicker.create(this).single().start();
                break;
            }

            case R.id.button_bookmark_add: {
                if (null != mChatBookmarkListener)
                    mChatBookmarkListener.onClickBookmarkAdd();
                break;
            }

            case R.id.button_bookmark_block: {
                if (null != mChatBookmarkListener)
                    mChatBookmarkListener.onClickBookmarkBlock();
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The image picker is checked before the RESULT_OK guard and does its own result check
        // through shouldHandle. The picked file path becomes a Uri and goes to the presenter.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Image image = ImagePicker.getFirstImageOrNull(data);
            Uri uri = Helpers.getUriFromPath(getContext(), image.getPath());
            mPresenter.onImagePicker(uri);
        }

        // Every request-code case below assumes a successful result with data, so cancelled
        // results stop here.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_LOCATION_PICKER: {
                Address address = Helpers.getAddressFromLocationPickerData(data);
                mPresenter.onLocationPicker(address);
                break;
            }

            case REQUEST_VEHICLE_PICKER: {
                mPresenter.onVehiclePicker((VehiclePicker) data.getSerializableExtra(VehicleActivity.KEY_VEHICLE_PICKER));
                break;
            }

            case REQUEST_VEHICLE_FORM_PICKER: {
                // A saved vehicle form leads back into the vehicle picker, so the user can choose
                // what to share.
                openVehiclePickerActivity();
                break;
            }

            case REQUEST_ROUTE_PICKER: {
                mPresenter.onRoutePicker((RoutePicker) data.getSerializableExtra(RouteActivity.KEY_ROUTE_PICKER));
                break;
            }
            case REQUEST_ROUTE_SHARE_CONTACT_PICKER: {
                // The extra key is ContactPicker.KEY, the key the sender must use.
                mPresenter.onRouteShareContactPicker((ContactPicker) data.getSerializableExtra(ContactPicker.KEY));
                break;
            }
        }
    }

    /**
     * Replaces any earlier listener. Null is allowed, and callers then get no send or receive
     * notifications.
     */
    public void setChatListener(ChatListener chatListener) {
        mChatListener = chatListener;
    }

    /**
     * With no bookmark listener, sharing is never blocked and the bookmark buttons do nothing.
     */
    public void setChatBookmarkListener(ChatBookmarkListener chatBookmarkListener) {
        mChatBookmarkListener = chatBookmarkListener;
    }

    ///////////////////////////////////////////////////////////////////////////
    // MANAGER METHODS
    ///////////////////////////////////////////////////////////////////////////

    private void setup() {
        // Without a context or activity none of the widgets can be built, so setup stops before
        // creating the adapters.
        if (getContext() == null || getActivity() == null) return;

        // The order matters. prepareMessageContentType creates mChatAdapter, and
        // prepareMessageAdapter then sets it up and attaches it to the list.
        prepareMessageContentType();
        prepareMessageAdapter();
        prepareMessageInput();
        preparePlacePicker();
        prepareKeyboardListener();
        configureAds();
    }

    private void prepareMessageContentType() {
        // Maps each custom message type to an incoming and an outgoing holder class with their
        // layouts. Every type gets the presenter as payload, so the holders can report clicks to
        // it.
        MessageHolders holders = new MessageHolders()
                .setIncomingTextConfig(IncomingTextMessageViewHolder.class, R.layout.item_chat_normal_message_incoming)
                .setOutcomingTextConfig(OutcomingTextMessageViewHolder.class, R.layout.item_chat_normal_message_outcoming)
                .setIncomingImageLayout(R.layout.item_chat_photo_message_incoming)
                .setOutcomingImageLayout(R.layout.item_chat_photo_message_outcoming)

                .registerContentType((byte) Message.TEXT_LOCATION,
                        IncomingTextMessageViewHolder.class, R.layout.item_chat_normal_message_incoming,
                        OutcomingTextMessageViewHolder.class, R.layout.item_chat_normal_message_outcoming, mPresenter)
                .registerContentType((byte) Message.SOS_LOCATION,
                        IncomingSosLocationMessageViewHolder.class, R.layout.item_chat_location_message_incoming,
                        OutcomingSosLocationMessageViewHolder.class, R.layout.item_chat_location_message_outcoming, mPresenter)
                .registerContentType((byte) Message.USER_STATUS_LOCATION,
                        IncomingStatusLocationMessageViewHolder.class, R.layout.item_chat_location_message_incoming,
                        OutcomingStatusLocationMessageViewHolder.class, R.layout.item_chat_location_message_outcoming, mPresenter)
                .registerContentType((byte) Message.HELP_STATUS_LOCATION,
                        IncomingHelpLocationMessageViewHolder.class, R.layout.item_chat_location_message_incoming,
                        OutcomingHelpLocationMessageViewHolder.class, R.layout.item_chat_location_message_outcoming, mPresenter)
                .registerContentType((byte) Message.EVENT_STATUS_LOCATION,
                        IncomingEventLocationMessageViewHolder.class, R.layout.item_chat_location_message_incoming,
                        OutcomingEventLocationMessageViewHolder.class, R.layout.item_chat_location_message_outcoming, mPresenter)
                .registerContentType((byte) Message.LOCATION,
                        IncomingLocationMessageViewHolder.class, R.layout.item_chat_location_message_incoming,
                        OutcomingLocationMessageViewHolder.class, R.layout.item_chat_location_message_outcoming, mPresenter)
                .registerContentType((byte) Message.VEHICLE,
                        IncomingVehicleMessageViewHolder.class, R.layout.item_chat_vehicle_message_incoming,
                        OutcomingVehicleMessageViewHolder.class, R.layout.item_chat_vehicle_message_outcoming, mPresenter)
                .registerContentType((byte) Message.ROUTE,
                        IncomingRouteMessageViewHolder.class, R.layout.item_chat_route_message_incoming,
                        OutcomingRouteMessageViewHolder.class, R.layout.item_chat_route_message_outcoming, mPresenter);

        // The adapter gets the presenter's sender id, the holder table and the image loader below.
        mChatAdapter = new ChatAdapter(mPresenter.getSenderId(), holders, (imageView, url, payload) -> {
            // Images with a null or empty URL are skipped, and the view keeps what it showed
            // before.
            if (StringUtil.isEmpty(url)) return;

            // Glide.with(this) ties the load to this fragment's lifecycle. Each image is
            // center-cropped into a 400 by 250 pixel target.
            Glide.with(this)
                    .load(url)
                    .apply(RequestOptions.centerCropTransform().override(400, 250))
                    .into(imageView);
        });
    }

    private void prepareMessageAdapter() {
        // The presenter handles paging, long clicks and clicks for every message.
        mChatAdapter.setLoadMoreListener(mPresenter);
        mChatAdapter.setOnMessageLongClickListener(mPresenter);
        mChatAdapter.setOnMessageClickListener(mPresenter);

        // A single listener serves the "more" button in the route, vehicle and the four
        // location-style item layouts. It opens a PopupChatRouteItemMore for the tapped message,
        // anchored to the button itself.
        MessagesListAdapter.OnMessageViewClickListener<Message> endIconClickListener =
                (view, message) -> new PopupChatRouteItemMore(
                        getContext(),
                        message,
                        mPresenter
                ).showOnAnchor(
                        view,
                        1,
                        0,
                        true
                );
        mChatAdapter.registerViewClickListener(R.id.button_route_item_more, endIconClickListener);
        mChatAdapter.registerViewClickListener(R.id.button_vehicle_item_more, endIconClickListener);
        mChatAdapter.registerViewClickListener(R.id.button_sos_location_item_more, endIconClickListener);
        mChatAdapter.registerViewClickListener(R.id.button_status_location_item_more, endIconClickListener);
        mChatAdapter.registerViewClickListener(R.id.button_help_location_item_more, endIconClickListener);
        mChatAdapter.registerViewClickListener(R.id.button_event_location_item_more, endIconClickListener);
        // Attached only after all listeners are registered, so the first bound rows already have
        // them.
        mMessagesList.setAdapter(mChatAdapter);
    }

    private void prepareMessageInput() {
        // Returning false leaves the text in the field when sharing is blocked. Otherwise the
        // presenter's result decides whether chatkit accepts and clears the input.
        mMessageInput.setInputListener(input -> {
            if (null != mChatBookmarkListener
                    && !mChatBookmarkListener.canShareChatItem()) {
                showMessage(R.string.msg_message_blocked_by_partner);
                return false;
            }

            // Brings the share buttons back after a send.
            showInputActionGroup(true);
            return mPresenter.onInputSubmit(input);
        });

        mMessageInput.setTypingListener(new MessageInput.TypingListener() {
            @Override
            public void onStartTyping() {
                // Each typing start passes the current text to the presenter and collapses the
                // share buttons so the input has more room.
                mPresenter.onInputTextChange(mMessageInput.getInputEditText().getText().toString());
                showInputActionGroup(false);
            }

            @Override
            public void onStopTyping() {
            }
        });
    }

    private void preparePlacePicker() {
        // Uses the platform's one-line list layout, so each place row shows the Address's
        // toString().
        mAdapterPlace = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        mListViewPlace.setAdapter(mAdapterPlace);
        mListViewPlace.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped row's position maps straight back to the Address that showPlaces()
            // loaded.
            Address address = mAdapterPlace.getItem(position);
            mPresenter.onPlaceItemClick(address);
        });
    }

    private void prepareKeyboardListener() {
        // An open keyboard hides the share buttons, and a closed one shows them again. The
        // listener is bound to the host activity's keyboard state.
        KeyboardVisibilityEvent.setEventListener(getActivity(), isOpen -> {
            isKeyboardShow = true;
            showInputActionGroup(!isOpen);
        });
    }

    /**
     * Either the share-button group or the toggle button is visible, never both. Hiding the group
     * also closes the menu so it cannot stay open behind the toggle.
     */
    private void showInputActionGroup(boolean show) {
        mViewInputActionGroup.setVisibility(show ? View.VISIBLE : View.GONE);
        mButtonToggle.setVisibility(show ? View.GONE : View.VISIBLE);

        if (!show) {
            mViewMenu.setVisibility(View.GONE);
        }
    }

    private void toggleViewMenu() {
        // Flips the menu: visible becomes gone and anything else becomes visible. The keyboard is
        // always hidden so the menu is not covered.
        boolean show = mViewMenu.getVisibility() != View.VISIBLE;
        mViewMenu.setVisibility(show ? View.VISIBLE : View.GONE);
        ViewUtil.hideKeyboard(getActivity());
    }

    private void configureAds() {
        // The border around the ad slot is revealed only when the ad fragment calls its listener.
        AdsFragment adsFragment = AdsFragment.newInstance();
        adsFragment.setAdsListener(() -> mViewAdsBorder.setVisibility(View.VISIBLE));

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace() keeps one ad fragment in the fragment_ads container even when setup runs more
        // than once.
        transaction.replace(R.id.fragment_ads, adsFragment);
        transaction.commit();
    }
}
