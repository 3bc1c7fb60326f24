/*
 * Drives one chat screen. It loads a group's messages, keeps them in a local newest-first list,
 * and turns user actions into messages that the view sends through onSendMessage. After onCreate
 * stores the group key, partner and group, an initial page loads, then a live subscription
 * prepends new arrivals, and scrolling asks for older pages keyed on the oldest cached timestamp.
 * Every batch passes through filterUniqueMessages before reaching the view. Typing an '@' feeds a
 * debounced place search, and picking a place or location holds a pending text-with-location state
 * in mCurrentInputText and mCurrentAddress until submit. Clicks and popup actions on messages
 * fetch the linked vehicle, route or user and open detail, share or Facebook share screens, and
 * every request is registered with addDisposable.
 */
package bhv.and.test.bonbon.features.common.chat;

import android.content.Context;
import android.net.Uri;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LocationManager;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.Message;
import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.data.model.menu.MenuBar;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.features.common.popups.PopupChatItemMore;
import bhv.and.test.bonbon.features.contact.ContactPicker;
import bhv.and.test.bonbon.features.route.RoutePicker;
import bhv.and.test.bonbon.features.share.ShareObject;
import bhv.and.test.bonbon.features.vehicle.VehiclePicker;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.StringUtil;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Serves as the chat list adapter's load-more listener, content checker and click and long-click
 * listener, and as the message popup's listener, so the list widget and popup call straight into
 * these methods.
 */
@ConfigPersistent
public class ChatPresenter extends BasePresenter<ChatMvpView> implements
  MessagesListAdapter.OnLoadMoreListener,
  MessageHolders.ContentChecker<Message>,
  MessagesListAdapter.OnMessageLongClickListener<Message>,
  MessagesListAdapter.OnMessageClickListener<Message>,
  PopupChatItemMore.Listener {
  
  private final Context mContext;
  private final AppManager mAppManager;
  private final DataManager mDataManager;
  private final LocationManager mLocationManager;
  
  /**
   * Set by onCreate and used by every fetch, upload, removal and new message, so onCreate must run
   * before any of them.
   */
  private String mGroupKey;
  /**
   * Partner and group are only used to build the ContactPicker target when a picked vehicle or
   * route is shared into this chat.
   */
  private User mPartner;
  private Group mGroup;
  
  /**
   * Local cache of loaded messages, kept newest first. Batches arrive sorted newest first from
   * filterUniqueMessages, older pages are appended, and live ones are inserted at index 0. The
   * cache serves the duplicate checks and supplies the paging timestamp from its last element.
   */
  private List<Message> mMessages;
  
  /**
   * Carries the place query typed after '@'. The constructor's pipeline debounces it and calls
   * fetchPlaces.
   */
  private Subject<String> mPlaceQuerySubject = PublishSubject.create();
  /**
   * Handle of the latest autocomplete request, kept so that fetchPlaces can drop it when a newer
   * query starts.
   */
  private Disposable mPlacesDisposable;
  /**
   * Input text with the chosen place inserted as HTML markup. It is null when no '@' query is
   * active and is reset to an empty string after a text-with-location submit.
   */
  private String mCurrentInputText;
  /**
   * Place chosen for the current input. A non-null value means a text-with-location message is
   * pending; this changes what onInputSubmit sends and mutes place suggestions.
   */
  private Address mCurrentAddress;
  /**
   * Route message whose sharing onRouteShareContactPicker completes; while this is null, that
   * method does nothing.
   */
  private Message mRouteMessageItemShare = null;
  
  @Inject
  public ChatPresenter(@ApplicationContext Context context,
                       AppManager appManager,
                       DataManager dataManager,
                       LocationManager locationManager) {
    mContext = context;
    mAppManager = appManager;
    mDataManager = dataManager;
    mLocationManager = locationManager;
    mMessages = new ArrayList<>();
    
    // Only the last query in any 100 ms quiet window reaches fetchPlaces, so typing 'C', 'a', 'f',
    // 'e' quickly yields one search for 'Cafe'. Errors are printed, and as in RxJava an error ends
    // this subscription, after which later queries are not searched.
    addDisposable(mPlaceQuerySubject.debounce(100, TimeUnit.MILLISECONDS, Schedulers.io())
      .filter(text -> text.length() >= 1)
      .compose(SchedulerUtils.ioToMain()).subscribe(
        this::fetchPlaces, Throwable::printStackTrace));
  }
  
  @Override
  public void attachView(ChatMvpView mvpView) {
    super.attachView(mvpView);
  }
  
  @Override
  public void onLoadMore(int page, int totalItemsCount) {
    fetchMoreMessages();
  }
  
  @Override
  public boolean hasContentFor(Message message, byte type) {
    // A custom holder applies only when the message's type equals the registered type and is one
    // of LOCATION to EVENT_STATUS_LOCATION. Other types, such as text (NORMAL) and image (PICTURE),
    // use the default holders.
    if (message.type != type) return false;
    switch (message.type) {
      case Message.LOCATION: // location
      case Message.VEHICLE:  // vehicle
      case Message.ROUTE:  // route
      case Message.TEXT_LOCATION: // text with location
      case Message.SOS_LOCATION: // sos
      case Message.USER_STATUS_LOCATION: // status
      case Message.HELP_STATUS_LOCATION: // help
      case Message.EVENT_STATUS_LOCATION: // event
        return true;
      default:
        return false;
    }
  }
  
  @Override
  public void onMessageLongClick(Message message) {
    if (message == null) return;

    // Only the sender's own messages get a menu
    if (!message.sendBy.equalsIgnoreCase(mDataManager.getCurrentUserId())) return;

    // The menu has one entry, whose action opens the removal confirmation.
    List<MenuBar> menuBarList = Arrays.asList(
      new MenuBar(0, mContext.getString(R.string.delete), () -> removeMessage(message))
    );
    getView().showPopupMenuForMessage(message, menuBarList);
  }
  
  @Override
  public void onMessageClick(Message message) {
    // Dispatches on message type. Types not listed here, such as NORMAL, do nothing on click.
    Timber.d("onMessageClick: " + message.id);
    switch (message.type) {
      case Message.PICTURE: // image
        getView().openMediaActivity(message.photoUrl);
        break;
      case Message.LOCATION: // location
      case Message.TEXT_LOCATION: // text with location
        getView().openMediaActivity(message.getLocation());
        break;
      case Message.VEHICLE: // vehicle
        // A vehicle message without an owner id can't be looked up, so the click is ignored.
        if (message.vehicle.ownerId == null) return;
        getView().showLoading(true);
        // An empty result becomes a blank Vehicle, and its null id is what marks the vehicle as
        // removed below.
        addDisposable(mDataManager.getVehicleBy(message.vehicle.ownerId, message.vehicle.id)
          .defaultIfEmpty(new Vehicle())
          .compose(SchedulerUtils.ioToMain())
          .subscribe(
            vehicle -> {
              getView().showLoading(false);
              if (vehicle.id != null) {
                // The owner edits their own vehicle in the form. Other users get the rent screen
                // with the preferred rent type if the vehicle is being rented, or else the form.
                if (vehicle.ownerId.equalsIgnoreCase(mDataManager.getCurrentUserId())) {
                  getView().openVehicleFormActivity(vehicle);
                } else {
                  if (vehicle.isRenting()) {
                    getView().openVehicleRentActivity(vehicle, vehicle.getPreferRentType());
                  } else {
                    getView().openVehicleFormActivity(vehicle);
                  }
                }
              } else {
                onError(mContext.getString(R.string.text_vehicle_is_removed));
              }
            }, this::onError
          ));
        break;
      case Message.ROUTE: // route
        getView().showLoading(true);
        // Same pattern as for vehicles: a missing route becomes a blank Route, and its null id
        // selects the route-removed error.
        addDisposable(mDataManager.getRoute(message.routeId)
          .defaultIfEmpty(new Route())
          .compose(SchedulerUtils.ioToMain())
          .subscribe(
            route -> {
              getView().showLoading(false);
              if (route.id != null) {
                getView().openRouteDetailActivity(route);
              } else {
                onError(mContext.getString(R.string.text_route_is_removed));
              }
            }, this::onError
          ));
        break;
      case Message.SOS_LOCATION: // sos
        // The owner's user record is fetched so the SOS screen can show who raised it. Without an
        // owner id, an invalid-SOS error is shown and no request is made.
        if (message.sosStatus != null && message.sosStatus.ownerId != null) {
          getView().showLoading(true);
          addDisposable(mDataManager.getUser(message.sosStatus.ownerId)
            .compose(SchedulerUtils.ioToMain())
            .subscribe(user -> {
              getView().showLoading(false);
              getView().openSingleSosActivity(user, message.sosStatus);
            }, this::onError));
        } else {
          getView().showError(new Throwable(mContext.getString(R.string.text_single_sos_invalid)));
        }
        break;
      case Message.USER_STATUS_LOCATION: // status
        if (message.userStatus != null && message.userStatus.ownerId != null) {
          message.userStatus.address.debug();
          getView().showLoading(true);
          addDisposable(mDataManager.getUser(message.userStatus.ownerId)
            .compose(SchedulerUtils.ioToMain())
            .subscribe(user -> {
              getView().showLoading(false);
              getView().openSingleStatusActivity(user, message.userStatus);
            }, this::onError));
        } else {
          getView().showError(new Throwable(mContext.getString(R.string.text_single_status_invalid)));
        }
        break;
      case Message.HELP_STATUS_LOCATION: // help
        if (message.helpStatus != null && message.helpStatus.ownerId != null) {
          getView().showLoading(true);
          addDisposable(mDataManager.getUser(message.helpStatus.ownerId)
            .compose(SchedulerUtils.ioToMain())
            .subscribe(user -> {
              getView().showLoading(false);
              getView().openSingleHelpActivity(user, message.helpStatus);
            }, this::onError));
        } else {
          getView().showError(new Throwable(mContext.getString(R.string.text_single_help_canceled)));
        }
        break;
      case Message.EVENT_STATUS_LOCATION: // event
        if (message.event != null) {
          getView().showLoading(true);
          // Unlike the other status cases, only the event itself is checked for null. Its owner is
          // fetched and attached to the event before the screen opens.
          addDisposable(mDataManager.getUser(message.event.ownerId)
            .compose(SchedulerUtils.ioToMain())
            .subscribe(user -> {
              message.event.owner = user;
              getView().showLoading(false);
              getView().openSingleEventActivity(message.event);
            }, this::onError));
        } else {
          getView().showError(new Throwable(mContext.getString(R.string.text_single_status_invalid)));
        }
        break;
    }
  }
  
  /**
   * Stores the context for this chat and starts the initial load, which in turn starts the live
   * subscription; it must run before anything else touches the group.
   */
  public void onCreate(String groupKey, User partner, Group group) {
    mGroupKey = groupKey;
    mPartner = partner;
    mGroup = group;
    fetchFirstMessages();
  }
  
  public void onResume() {
    // Publishes this group's key to the app-wide subject while the screen is visible; onPause
    // replaces it with an empty string.
    mAppManager.getCurrentChatGroupKeySubject().onNext(mGroupKey);
  }
  
  public void onPause() {
    mAppManager.getCurrentChatGroupKeySubject().onNext("");
  }
  
  /**
   * Always reports the input as handled. With a pending place it sends type TEXT_LOCATION and
   * clears the pending state. Otherwise it sends plain text (type NORMAL).
   */
  public boolean onInputSubmit(CharSequence input) {
    if (mCurrentAddress != null) {
      onTextLocationSubmit(input.toString(), mCurrentAddress);
      return true;
    }
    sendTextMessage(input.toString());
    return true;
  }
  
  /**
   * Loads the first batch with a limit of 10 and the current time as reference.
   * fetchRealTimeMessages starts only after this batch arrives, so live messages are checked for
   * duplicates against the loaded page.
   */
  public void fetchFirstMessages() {
    getView().showLoading(true);
    addDisposable(mDataManager.findMessagesBy(mGroupKey, new Date().getTime(), 10)
      .compose(SchedulerUtils.ioToMain())
      .subscribe(
        messages -> {
          getView().showLoading(false);
          List<Message> uniqueMessages = filterUniqueMessages(messages);
          mMessages.addAll(uniqueMessages);
          getView().showMessagesAtEnd(uniqueMessages);
          fetchRealTimeMessages();
        }, this::onError
      ));
  }
  
  public void fetchMoreMessages() {
    // Uses the oldest cached message's timestamp as reference, since the cache is newest first,
    // and falls back to now when the cache is empty. For example, cached timestamps 900, 700, 500
    // ask for 20 messages relative to 500.
    long timestamp = new Date().getTime();
    if (mMessages.size() > 0) {
      timestamp = mMessages.get(mMessages.size() - 1).timestamp;
    }
    addDisposable(mDataManager.findMessagesBy(mGroupKey, timestamp, 20)
      .compose(SchedulerUtils.ioToMain())
      .subscribe(
        messages -> {
          List<Message> uniqueMessages = filterUniqueMessages(messages);
          mMessages.addAll(uniqueMessages);
          getView().showMessagesAtEnd(uniqueMessages);
        }, this::onError
      ));
  }
  
  public void removeMessage(Message message) {
    // Nothing is removed until the user confirms. The view drops the message only after the
    // DataManager removal completes.
    getView().showConfirmDialog(R.string.text_message_remove_confirm, (dialog, which) -> {
      getView().showLoading(true);
      addDisposable(mDataManager.removeMessageBy(mGroupKey, message.id)
        .subscribe(() -> {
          getView().showLoading(false);
          getView().removeMessage(message);
        }, error -> {
          onError(error);
        }));
    });
  }
  
  /**
   * The current user's id, which newMessage also stamps as sendBy on each outgoing message.
   */
  public String getSenderId() {
    return mDataManager.getCurrentUserId();
  }
  
  public String getGroupKey() {
    return mGroupKey;
  }
  
  public void onLocationClick() {
    getView().openLocationPickerActivity(mLocationManager.getCurrentLocation());
  }
  
  public void onVehicleClick() {
    getView().showLoading(true);
    // With at least one own vehicle, the picker opens; with none, the form opens with a new
    // vehicle owned by the current user.
    addDisposable(mDataManager.findVehiclesBy(mDataManager.getCurrentUserId())
      .compose(SchedulerUtils.ioToMain())
      .subscribe(
        responses -> {
          getView().showLoading(false);
          if (responses.size() > 0) {
            getView().openVehiclePickerActivity();
          } else {
            getView().openVehicleFormPickerActivity(new Vehicle(mDataManager.getCurrentUserId()));
          }
        }, this::onError
      ));
  }

  public void onSosLocationClick() {
    getView().showLoading(true);
    // Takes only the first location update, converts it to an address and shows the SOS dialog for
    // that address.
    addDisposable(mLocationManager.requestLocation()
      .take(1)
      .flatMapSingle(mLocationManager::getAddressFromLocation)
      .compose(SchedulerUtils.ioToMain())
      .subscribe(
        address -> {
          getView().showLoading(false);
          getView().showSingleSosDialog(address);
        },
        this::onError
      ));
  }
  
  public void onRouteClick() {
    getView().openRouteShareActivity();
  }
  
  public void onInputTextChange(String text) {
    // While a place is pending, suggestions stay hidden until submit clears it.
    if (mCurrentAddress != null) {
      getView().showPlaces(Collections.emptyList());
      return;
    }
    if (!text.contains("@")) {
      mCurrentInputText = null;
      getView().showPlaces(Collections.emptyList());
      return;
    }
    // Splitting on '@' keeps the text before the first '@' as the input prefix and the part after
    // the last '@' as the query. For example, 'meet @Cafe' gives prefix 'meet ' and query 'Cafe'.
    // Input of '@' alone splits into no parts and clears suggestions.
    String[] currentStrings = text.split("@");
    if (currentStrings.length == 0) {
      mCurrentInputText = null;
      getView().showPlaces(Collections.emptyList());
      return;
    }
    String queryString = currentStrings[currentStrings.length - 1];
    mCurrentInputText = currentStrings[0];
    if (queryString.isEmpty()) {
      mCurrentInputText = null;
      getView().showPlaces(Collections.emptyList());
      return;
    }
    // Hands the query to the debounced subject instead of searching at once.
    mPlaceQuerySubject.onNext(queryString);
  }
  
  public void fetchPlaces(String query) {
    Timber.d("fetchPlaces: " + query);
    // The previous request is cancelled, so a late answer can't replace a newer one.
    if (mPlacesDisposable != null) getDisposable().remove(mPlacesDisposable);
    // The loading indicator is cleared on both success and error; errors are only printed.
    getView().showPlaceLoading(true);
    addDisposable(mPlacesDisposable = mLocationManager.getAutocompletePlacePredictions(query)
      .compose(SchedulerUtils.ioToMain())
      .subscribe(
        addresses -> {
          getView().showPlaceLoading(false);
          getView().showPlaces(addresses);
        },
        error -> {
          getView().showPlaceLoading(false);
          error.printStackTrace();
        }
      ));
  }
  
  public void onPlaceItemClick(Address address) {
    // Wraps the place name in blue underlined HTML with a space on each side. For example, prefix
    // 'meet ' and place 'Cafe' give 'meet  <font color=#2424ff><u>Cafe</u></font> '.
    String result = String.format(" <font color=#2424ff><u>%s</u></font> ", address.text);
    if (!StringUtil.isEmpty(mCurrentInputText)) {
      if (mCurrentAddress != null) {
        // When a place was already chosen, each occurrence of that earlier place's text is
        // replaced by the new markup instead of the markup being appended.
        mCurrentInputText = mCurrentInputText.replace(mCurrentAddress.text, result);
      } else {
        mCurrentInputText += result;
      }
    } else {
      mCurrentInputText = result;
    }
    // From here on, onInputSubmit sends a text-with-location message (type TEXT_LOCATION) and
    // onInputTextChange stops suggesting places.
    mCurrentAddress = address;
    getView().showInputText(mCurrentInputText);
  }
  
  public void onVehiclePicker(VehiclePicker vehiclePicker) {
    getView().showLoading(true);
    // Shares the picked vehicle into this chat by targeting a ContactPicker built from the stored
    // group and partner; onRoutePicker does the same for routes.
    addDisposable(mDataManager.shareVehiclePickerToContactPicker(vehiclePicker, new ContactPicker(mGroup, mPartner))
      .compose(SchedulerUtils.ioToMain())
      .subscribe(() -> getView().showLoading(false), this::onError));
  }
  
  public void onRoutePicker(RoutePicker routePicker) {
    getView().showLoading(true);
    addDisposable(mDataManager.shareRoutePickerToContactPicker(routePicker, new ContactPicker(mGroup, mPartner))
      .compose(SchedulerUtils.ioToMain())
      .subscribe(() -> getView().showLoading(false), this::onError));
  }
  
  public void onRouteShareContactPicker(ContactPicker contactPicker) {
    // Used after a contact is chosen for an existing route message. The route sent is built from
    // that held message.
    if (mRouteMessageItemShare == null) return;
    getView().showLoading(true);
    addDisposable(
      mDataManager.shareRoutePickerToContactPicker(new RoutePicker(new Route(mRouteMessageItemShare)), contactPicker)
        .compose(SchedulerUtils.ioToMain())
        .subscribe(() -> getView().showLoading(false), this::onError));
  }
  
  public void onImagePicker(Uri uri) {
    getView().showLoading(true);
    // Uploads the photo first. The PICTURE message is built only once the photo URL comes back, so
    // its timestamp is taken at that moment.
    addDisposable(mDataManager.uploadMessagePhoto(mGroupKey, uri)
      .compose(SchedulerUtils.ioToMain())
      .subscribe(photoUrl -> {
        getView().showLoading(false);
        Message imageMessage = newMessage(Message.PICTURE);
        imageMessage.photoUrl = photoUrl;
        getView().onSendMessage(imageMessage);
      }, this::onError));
  }
  
  public void onLocationPicker(Address address) {
    // When the input holds text, the picked location is inserted inline like a place suggestion.
    // With empty input it is sent as a standalone location message (type LOCATION).
    mCurrentInputText = getView().getInputText();
    if (!StringUtil.isEmpty(mCurrentInputText)) {
      onPlaceItemClick(address);
      return;
    }
    sendLocationMessage(address);
  }
  
  public void onSingleSosSubmit(UserStatus sosStatus) {
    // Stamps the current user as owner and sends the SOS location message. Any SOS text follows as
    // a separate NORMAL message, and then the SOS address's location is passed to the location
    // manager.
    sosStatus.ownerId = mDataManager.getCurrentUserId();
    sendSosLocationMessage(sosStatus);
    if (!StringUtil.isEmpty(sosStatus.content)) {
      sendTextMessage(sosStatus.content);
    }
    mLocationManager.updateSingleGeo(sosStatus.address.getLocation());

    Timber.d("groupKey: " + mGroupKey);
  }
  
  @Override
  public void onPopupChatItemMoreClickShare(Message message) {
    // Vehicles and routes are re-fetched to confirm they still exist before sharing. Status, SOS,
    // help and event messages are shared from the message's own data, and other types do nothing.
    switch (message.type) {
      case Message.VEHICLE: // vehicle
        if (message.vehicle == null) return;
        addDisposable(mDataManager.getVehicleBy(message.vehicle.ownerId, message.vehicle.id)
          .defaultIfEmpty(new Vehicle())
          .compose(SchedulerUtils.ioToMain())
          .subscribe(
            vehicle -> {
              getView().showLoading(false);
              if (vehicle.id != null) {
                getView().openShareActivity(ShareObject.fromVehicle(message.vehicle));
              } else {
                onError(mContext.getString(R.string.text_vehicle_is_removed));
              }
            }, this::onError
          ));
        break;
      case Message.ROUTE: // route
        if (message.routeId == null) return;
        getView().showLoading(true);
        addDisposable(mDataManager.getRoute(message.routeId)
          .defaultIfEmpty(new Route())
          .compose(SchedulerUtils.ioToMain())
          .subscribe(
            route -> {
              getView().showLoading(false);
              if (route.id != null) {
                getView().openShareActivity(ShareObject.fromRoute(route));
              } else {
                onError(mContext.getString(R.string.text_route_is_removed));
              }
            }, this::onError
          ));
        break;
      case Message.USER_STATUS_LOCATION: // status
        if (message.userStatus != null && message.userStatus.ownerId != null) {
          getView().openShareActivity(ShareObject.fromUserStatus(message.userStatus));
        } else {
          getView().showError(new Throwable(mContext.getString(R.string.text_single_status_invalid)));
        }
        break;
      case Message.SOS_LOCATION: // sos
        if (message.sosStatus != null && message.sosStatus.ownerId != null) {
          getView().openShareActivity(ShareObject.fromSosStatus(message.sosStatus));
        } else {
          getView().showError(new Throwable(mContext.getString(R.string.text_single_sos_invalid)));
        }
        break;
      case Message.HELP_STATUS_LOCATION: // help
        if (message.helpStatus != null && message.helpStatus.ownerId != null) {
          getView().openShareActivity(ShareObject.fromHelpStatus(message.helpStatus));
        } else {
          getView().showError(new Throwable(mContext.getString(R.string.text_single_help_canceled)));
        }
        break;
      case Message.EVENT_STATUS_LOCATION: // event
        if (message.event != null) {
          getView().openShareActivity(ShareObject.fromEventStatus(message.event));
        } else {
          getView().showError(new Throwable(mContext.getString(R.string.text_single_event_canceled)));
        }
        break;
      default:
        break;
    }
    
  }
  
  @Override
  public void onPopupChatItemMoreClickShareFacebook(Message message) {
    // Same split by type as the plain share, but it builds Facebook share content instead of
    // opening the share screen.
    switch (message.type) {
      case Message.VEHICLE: // vehicle
        if (message.vehicle == null) return;
        getView().showLoading(true);
        addDisposable(mDataManager.getVehicleBy(message.vehicle.ownerId, message.vehicle.id)
          .defaultIfEmpty(new Vehicle())
          .compose(SchedulerUtils.ioToMain())
          .subscribe(
            vehicle -> {
              if (vehicle.id != null) {
                // The vehicle's owner is fetched and set on it before its share content is built,
                // with RENT_NONE as the rent type.
                addDisposable(mDataManager.getUser(message.vehicle.ownerId)
                  .compose(SchedulerUtils.ioToMain())
                  .subscribe(
                    user -> {
                      getView().showLoading(false);
                      vehicle.owner = user;
                      getView().showFacebookShareDialog(vehicle.getFacebookShareContent(mContext, Vehicle.RENT_NONE));
                    },
                    error -> onError(error)
                  ));
              } else {
                onError(mContext.getString(R.string.text_vehicle_is_removed));
              }
            }, this::onError
          ));
        break;
      case Message.ROUTE: // route
        if (message.routeId == null) return;
        getView().showLoading(true);
        addDisposable(mDataManager.getRoute(message.routeId)
          .defaultIfEmpty(new Route())
          .compose(SchedulerUtils.ioToMain())
          .subscribe(
            route -> {
              getView().showLoading(false);
              if (route.id != null) {
                getView().showFacebookShareDialog(route.getFacebookShareContent());
              } else {
                onError(mContext.getString(R.string.text_route_is_removed));
              }
            }, this::onError
          ));
        break;
      case Message.USER_STATUS_LOCATION: // status
        if (message.userStatus != null && message.userStatus.ownerId != null) {
          getView().showFacebookShareDialog(message.userStatus.getStatusFacebookShareContent());
        } else {
          getView().showError(new Throwable(mContext.getString(R.string.text_single_status_invalid)));
        }
        break;
      case Message.SOS_LOCATION: // sos
        if (message.sosStatus != null && message.sosStatus.ownerId != null) {
          getView().showFacebookShareDialog(message.sosStatus.getSosFacebookShareContent());
        } else {
          getView().showError(new Throwable(mContext.getString(R.string.text_single_sos_invalid)));
        }
        break;
      case Message.HELP_STATUS_LOCATION: // help
        if (message.helpStatus != null && message.helpStatus.ownerId != null) {
          getView().showFacebookShareDialog(message.helpStatus.getHelpFacebookShareContent());
        } else {
          getView().showError(new Throwable(mContext.getString(R.string.text_single_help_canceled)));
        }
        break;
      case Message.EVENT_STATUS_LOCATION: // event
        if (message.event != null) {
          getView().showFacebookShareDialog(message.event.getFacebookShareContent());
        } else {
          getView().showError(new Throwable(mContext.getString(R.string.text_single_event_canceled)));
        }
        break;
      default:
        break;
    }
  }
  
  @Override
  public void onPopupChatItemMoreClickDelete(Message message) {
    // Delete from the popup goes through the same confirmation as the long-click menu.
    removeMessage(message);
  }
  
  //region Private

  private void onTextLocationSubmit(String input, Address address) {
    // Replaces the place's plain text in the submitted input with the same markup as
    // onPlaceItemClick and attaches the place's coordinates. The pending state is reset
    // afterwards, so the next submit is plain text again.
    String result = String.format(" <font color=#2424ff><u>%s</u></font> ", address.text);
    Message message = newMessage(Message.TEXT_LOCATION);
    message.content = input.replace(address.text, result);
    message.latitude = address.lat;
    message.longitude = address.lng;
    getView().onSendMessage(message);
    mCurrentInputText = "";
    mCurrentAddress = null;
  }
  
  private void fetchRealTimeMessages() {
    // Subscribes with a count of 1 and handles each emission as it arrives. Each unique batch is
    // inserted at the front of the cache and of the view, and onMessageReceived gets its newest
    // message.
    addDisposable(mDataManager.findMessagesBy(mGroupKey, 1)
      .compose(SchedulerUtils.ioToMain())
      .subscribe(
        responses -> {
          List<Message> messages = filterUniqueMessages(responses);
          mMessages.addAll(0, messages);
          getView().showMessagesAtStart(messages);
          if (!messages.isEmpty()) {
            getView().onMessageReceived(messages.get(0));
          }
        }, this::onError
      ));
  }
  
  /**
   * Drops messages that are already cached, judged by Message.equals, by comparing each input
   * against the whole cache, so cost grows with input size times cache size. Equal messages within
   * one input batch are not checked against each other and both stay.
   */
  private List<Message> filterUniqueMessages(List<Message> input) {
    List<Message> newMessages = new ArrayList<>();
    for (Message message : input) {
      boolean isExisted = false;
      for (Message oldMessage : mMessages) {
        if (oldMessage.equals(message)) {
          isExisted = true;
          break;
        }
      }
      if (!isExisted) {
        newMessages.add(message);
      }
    }
    // SOS messages missing their group or message id get this chat's key and the message's own id
    // filled in.
    for (Message message : newMessages) {
      if (message.type == Message.SOS_LOCATION
        && message.sosStatus != null
        && (message.sosStatus.messageGroupId == null || message.sosStatus.messageId == null)) {
        message.sosStatus.messageGroupId = mGroupKey;
        message.sosStatus.messageId = message.id;
      }
    }
    // An ascending sort followed by a reverse gives newest first. For example, timestamps 5, 9, 7
    // become 5, 7, 9 and then 9, 7, 5.
    Collections.sort(newMessages, (o1, o2) -> Long.compare(o1.timestamp, o2.timestamp));
    Collections.reverse(newMessages);
    return newMessages;
  }
  
  /**
   * Fills the fields that every outgoing message shares: type, group, sender and the device's
   * current time in milliseconds. Callers add content or coordinates and hand the message to the
   * view.
   */
  private Message newMessage(int messageType) {
    Message message = new Message();
    message.type = messageType;
    message.groupId = mGroupKey;
    message.sendBy = getSenderId();
    message.timestamp = (new Date()).getTime();
    return message;
  }
  
  private void sendLocationMessage(Address address) {
    // A standalone LOCATION message carries only coordinates and no text content.
    Message locationMessage = newMessage(Message.LOCATION);
    locationMessage.latitude = address.lat;
    locationMessage.longitude = address.lng;
    getView().onSendMessage(locationMessage);
  }
  
  private void sendTextMessage(String text) {
    Message textMessage = newMessage(Message.NORMAL);
    textMessage.content = text;
    getView().onSendMessage(textMessage);
  }
  
  private void sendSosLocationMessage(UserStatus userStatus) {
    // Carries the full SOS status along with its address coordinates.
    Message locationMessage = newMessage(Message.SOS_LOCATION);
    locationMessage.latitude = userStatus.address.lat;
    locationMessage.longitude = userStatus.address.lng;
    locationMessage.sosStatus = userStatus;
    getView().onSendMessage(locationMessage);
  }
  
  //endregion
  
}
