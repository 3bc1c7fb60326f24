/*
 * Turns an incoming dynamic link into a screen to open after login. onDeepLinkSuccess reads the
 * link's numeric type parameter and passes the link to one handler per type. Each handler parses
 * more query parameters, loads the matching record through DataManager and stores the screen to
 * open in mDeepLinkHandlerRunnable before calling autoLogin. autoLogin picks the login screen or a
 * main screen, and openMain runs the stored runnable right after opening main, so the linked item
 * appears on top of it. Parse errors, missing records and failed loads go to onDeepLinkFail, which
 * takes the same login path.
 */
package bhv.and.test.bonbon.features.deeplink;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.AuthManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LocationManager;
import bhv.and.test.bonbon.data.local.PreferencesHelper;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.Event;
import bhv.and.test.bonbon.data.model.entity.Message;
import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.data.model.type.DeepLinkType;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.StringUtil;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import io.reactivex.Observable;

import javax.inject.Inject;

import timber.log.Timber;

@ConfigPersistent
public class DeepLinkPresenter extends BasePresenter<DeepLinkMvpView> {

    private final Context mContext;
    private final AppManager mAppManager;
    private final AuthManager mAuthManager;
    private final DataManager mDataManager;
    private final LocationManager mLocationManager;
    private final PreferencesHelper mPreferencesHelper;
    /**
     * Screen to open once the main screen is up. A handler sets it only after its record has
     * loaded, and openMain runs it. Nothing here resets it to null, so a plain failure leaves it
     * unset only if no handler has set it before.
     */
    private Runnable mDeepLinkHandlerRunnable;

    @Inject
    public DeepLinkPresenter(@ApplicationContext Context context, AppManager appManager, AuthManager authManager,
            DataManager dataManager, LocationManager locationManager, PreferencesHelper preferencesHelper) {
        mContext = context;
        mAppManager = appManager;
        mAuthManager = authManager;
        mDataManager = dataManager;
        mLocationManager = locationManager;
        mPreferencesHelper = preferencesHelper;

        // Starts a remote config fetch as soon as the presenter is built, so once for each
        // instance the factory creates.
        mAppManager.fetchRemoteConfig();
    }

    @Override
    public void attachView(DeepLinkMvpView mvpView) {
        super.attachView(mvpView);
    }

    public void onCreate() {

    }

    public void onDeepLinkSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
        Timber.d("pendingDynamicLinkData: " + pendingDynamicLinkData);

        Uri deepLink = null;
        if (pendingDynamicLinkData != null) {
            deepLink = pendingDynamicLinkData.getLink();
        }
        Timber.d("deepLink: " + deepLink);

        // A null link data or a link without a URI falls back to the normal login path instead of
        // an error screen.
        if (deepLink == null) {
            onDeepLinkFail();
            return;
        }

        Timber.d("deepLink: " + deepLink);

        String typeString = deepLink.getQueryParameter("type");

        try {
            // A missing type gives null, and Integer.parseInt(null) throws NumberFormatException,
            // so a missing or non-numeric type ends in onDeepLinkFail. An unknown number reaches
            // the same call through the default branch.
            switch (Integer.parseInt(typeString)) {

                case DeepLinkType.VEHICLE:
                    handleVehicle(deepLink);

                    break;

                case DeepLinkType.ROUTE:
                    handleRoute(deepLink);

                    break;

                case DeepLinkType.SOS:
                    handleSos(deepLink);

                    break;

                case DeepLinkType.STATUS:
                    handleStatus(deepLink);

                    break;

                case DeepLinkType.HELP:
                    handleHelp(deepLink);

                    break;

                case DeepLinkType.EVENT:
                    handleEvent(deepLink);

                    break;

                default:
                    onDeepLinkFail();

                    break;
            }

        } catch (NumberFormatException e) {
            onDeepLinkFail();
        }
    }

    /**
     * Failure path: continues normal start-up by logging in, without setting a pending screen.
     */
    public void onDeepLinkFail() {
        autoLogin();
    }

    private void handleVehicle(Uri deepLink) {
        String vehicleId = deepLink.getQueryParameter("vehicleId");
        String ownerId = deepLink.getQueryParameter("ownerId");
        String rentTypeString = deepLink.getQueryParameter("rentType");

        // Both ids are needed for the lookup; rentType is optional and handled below.
        if (StringUtil.isEmpty(vehicleId) || StringUtil.isEmpty(ownerId)) {
            onDeepLinkFail();
            return;
        }

        try {
            // A missing rentType means RENT_NONE, which opens the form screen. Any other value
            // opens the rent screen with that value. A non-numeric value throws and is caught below.
            int rentType = Vehicle.RENT_NONE;
            if (!StringUtil.isEmpty(rentTypeString)) {
                rentType = Integer.valueOf(rentTypeString);
            }
            // Copied into an effectively final local so the subscriber lambdas can capture it.
            int finalRentType = rentType;

            getView().showLoading(true);
            addDisposable(mDataManager.getVehicleBy(ownerId, vehicleId)
                    .compose(SchedulerUtils.ioToMain())
                    .defaultIfEmpty(new Vehicle())
                    .subscribe(vehicle -> {
                        // defaultIfEmpty supplies a blank Vehicle when the lookup finds nothing,
                        // so a null id means the vehicle is gone. That case shows a dialog rather
                        // than silently failing.
                        if (vehicle.id != null) {
                            if (finalRentType == Vehicle.RENT_NONE) {
                                mDeepLinkHandlerRunnable = () -> getView().openVehicleFormActivity(vehicle);

                            } else {
                                // Any rentType other than RENT_NONE is passed through unchanged.
                                // For example, rentType=3, if 3 is not RENT_NONE, opens the rent
                                // screen with 3.
                                mDeepLinkHandlerRunnable = () -> getView().openVehicleRentActivity(vehicle, finalRentType);
                            }

                            autoLogin();

                        } else {
                            handleEmptyItem(R.string.text_vehicle_is_removed);
                        }
                    }, error -> onDeepLinkFail()));

        } catch (Exception e) {
            // Mostly reached when rentType is not a number.
            onDeepLinkFail();
        }
    }

    /**
     * Parses nothing, so there is no try block; a missing routeId fails at once.
     */
    private void handleRoute(Uri deepLink) {
        String routeId = deepLink.getQueryParameter("routeId");

        if (StringUtil.isEmpty(routeId)) {
            onDeepLinkFail();
            return;
        }

        getView().showLoading(true);
        addDisposable(mDataManager.getRoute(routeId)
                .compose(SchedulerUtils.ioToMain())
                .defaultIfEmpty(new Route())
                .subscribe(route -> {
                    // As with vehicles, the blank default Route from an empty lookup has a null
                    // id, which leads to the removed-item dialog.
                    if (route.id != null) {
                        mDeepLinkHandlerRunnable = () -> getView().openRouteFormActivity(route);

                        autoLogin();

                    } else {
                        handleEmptyItem(R.string.text_route_is_removed);
                    }
                }, e -> onDeepLinkFail()));
    }

    private void handleSos(Uri deepLink) {
        String userId = deepLink.getQueryParameter("userId");
        String lat = deepLink.getQueryParameter("lat");
        String lng = deepLink.getQueryParameter("lng");
        String addressString = deepLink.getQueryParameter("address");
        String content = deepLink.getQueryParameter("content");
        String timestampString = deepLink.getQueryParameter("timestamp");
        String timeToLiveString = deepLink.getQueryParameter("timeToLive");
        String uuid = deepLink.getQueryParameter("uuid");

        Timber.d("userId: " + userId);
        Timber.d("lat: " + lat);
        Timber.d("lng: " + lng);
        Timber.d("addressString: " + addressString);
        Timber.d("content: " + content);
        Timber.d("timestampString: " + timestampString);
        Timber.d("uuid: " + uuid);

        try {
            // set status
            Address address = new Address();
            // A missing lat or lng makes Double.valueOf throw (NullPointerException for null). The
            // outer catch turns that into onDeepLinkFail.
            address.lat = Double.valueOf(lat);
            address.lng = Double.valueOf(lng);
            // The address and content arrive URL-encoded and are decoded before they are stored.
            address.text = Uri.decode(addressString);

            UserStatus status = new UserStatus();
            status.address = address;
            status.ownerId = userId;
            status.content = Uri.decode(content);
            // A missing timeToLive or timestamp defaults to 0 here, whereas handleStatus requires
            // both.
            status.timeToLive = Long.valueOf((timeToLiveString == null) ? "0" : timeToLiveString);
            status.createdTimestamp = Long.valueOf((timestampString == null) ? "0" : timestampString);
            status.uuid = uuid;
            String messageGroupId = deepLink.getQueryParameter("messageGroupId");
            String messageId = deepLink.getQueryParameter("messageId");
            status.messageGroupId = messageGroupId;
            status.messageId = messageId;

            // toSingle with a blank default turns an empty lookup into a blank object. zip then
            // still gets one item from each side and emits even when the user or message is not
            // found.
            Observable<User> userObservable = mDataManager.getUser(userId).toSingle(new User()).toObservable();
            Observable<Message> messageObservable = mDataManager.getMessageBy(messageGroupId, messageId).toSingle(new Message()).toObservable();

            getView().showLoading(true);
            addDisposable(Observable.zip(userObservable, messageObservable, (user, message) -> {
                        status.owner = user;

                        if (message != null && message.sosStatus != null) {
                            // The status counts as current only when the message's SOS uuid
                            // matches the link's uuid, ignoring case. For example, a link uuid
                            // "ab12" against "AB12" gives isUuidExpired false. A message without
                            // sosStatus, including the blank default, gives true.
                            status.isUuidExpired = !(message.sosStatus.uuid.equalsIgnoreCase(status.uuid));

                        } else {
                            status.isUuidExpired = true;
                        }

                        return status;
                    })
                    .compose(SchedulerUtils.ioToMain())
                    .subscribe(result -> {
                        // A blank User from the empty default has a null id; here that is treated
                        // as a failure, not as a removed-item dialog.
                        if (result.owner.id == null) {
                            onDeepLinkFail();

                        } else {
                            mDeepLinkHandlerRunnable = () -> getView().openSingleSosActivity(result.owner, result);

                            autoLogin();
                        }
                    }, error -> onDeepLinkFail()));

        } catch (Exception e) {
            e.printStackTrace();

            onDeepLinkFail();
        }
    }

    /**
     * Builds a status like handleStatus but without timestamp or time-to-live; only lat and lng
     * must parse.
     */
    private void handleHelp(Uri deepLink) {
        String userId = deepLink.getQueryParameter("userId");
        String lat = deepLink.getQueryParameter("lat");
        String lng = deepLink.getQueryParameter("lng");
        String addressString = deepLink.getQueryParameter("address");
        String content = deepLink.getQueryParameter("content");
        String uuid = deepLink.getQueryParameter("uuid");

        Timber.d("userId: " + userId);
        Timber.d("lat: " + lat);
        Timber.d("lng: " + lng);
        Timber.d("addressString: " + addressString);
        Timber.d("content: " + content);

        try {
            // set status
            Address address = new Address();
            address.lat = Double.valueOf(lat);
            address.lng = Double.valueOf(lng);
            address.text = Uri.decode(addressString);

            UserStatus status = new UserStatus();
            status.address = address;
            status.ownerId = userId;
            status.content = Uri.decode(content);
            status.uuid = uuid;

            getView().showLoading(true);
            addDisposable(mDataManager.getUser(userId)
                    .defaultIfEmpty(new User())
                    .compose(SchedulerUtils.ioToMain())
                    .subscribe(user -> {
                        // Empty lookup yields a blank User with a null id, which is treated as
                        // failure.
                        if (user.id == null) {
                            onDeepLinkFail();

                        } else {
                            mDeepLinkHandlerRunnable = () -> getView().openSingleHelpActivity(user, status);

                            autoLogin();
                        }
                    }, error -> onDeepLinkFail()));

        } catch (Exception e) {
            e.printStackTrace();

            onDeepLinkFail();
        }
    }

    private void handleStatus(Uri deepLink) {
        String userId = deepLink.getQueryParameter("userId");
        String lat = deepLink.getQueryParameter("lat");
        String lng = deepLink.getQueryParameter("lng");
        String addressString = deepLink.getQueryParameter("address");
        String content = deepLink.getQueryParameter("content");
        String timestamp = deepLink.getQueryParameter("timestamp");
        String timeToLive = deepLink.getQueryParameter("timeToLive");
        String uuid = deepLink.getQueryParameter("uuid");

        Timber.d("userId: " + userId);
        Timber.d("lat: " + lat);
        Timber.d("lng: " + lng);
        Timber.d("addressString: " + addressString);
        Timber.d("content: " + content);
        Timber.d("timestamp: " + timestamp);
        Timber.d("timeToLive: " + timeToLive);

        try {
            // set status
            Address address = new Address();
            address.lat = Double.valueOf(lat);
            address.lng = Double.valueOf(lng);
            address.text = Uri.decode(addressString);

            UserStatus status = new UserStatus();
            status.address = address;
            status.ownerId = userId;
            status.content = Uri.decode(content);
            // Here timestamp and timeToLive are required. A missing value makes Long.valueOf or
            // Integer.valueOf throw NumberFormatException, which the catch below handles.
            status.createdTimestamp = Long.valueOf(timestamp);
            status.timeToLive = Integer.valueOf(timeToLive);
            status.uuid = uuid;

            getView().showLoading(true);
            addDisposable(mDataManager.getUser(userId)
                    .defaultIfEmpty(new User())
                    .compose(SchedulerUtils.ioToMain())
                    .subscribe(user -> {
                        if (user.id == null) {
                            onDeepLinkFail();

                        } else {
                            mDeepLinkHandlerRunnable = () -> getView().openSingleStatusActivity(user, status);

                            autoLogin();
                        }
                    }, error -> onDeepLinkFail()));

        } catch (Exception e) {
            e.printStackTrace();

            onDeepLinkFail();
        }
    }

    /**
     * Builds the event from the link itself and loads only its owner; eventId is stored but not
     * looked up.
     */
    private void handleEvent(Uri deepLink) {
        String eventId = deepLink.getQueryParameter("eventId");
        String ownerId = deepLink.getQueryParameter("ownerId");
        String lat = deepLink.getQueryParameter("lat");
        String lng = deepLink.getQueryParameter("lng");
        String addressString = deepLink.getQueryParameter("address");
        String title = deepLink.getQueryParameter("title");
        String info = deepLink.getQueryParameter("info");
        String photoUrl = deepLink.getQueryParameter("photoUrl");
        String markerIconUrl = deepLink.getQueryParameter("markerIconUrl");

        Timber.d("ownerId: " + ownerId);
        Timber.d("lat: " + lat);
        Timber.d("lng: " + lng);
        Timber.d("addressString: " + addressString);
        Timber.d("title: " + title);
        Timber.d("info: " + info);
        Timber.d("photoUrl: " + photoUrl);
        Timber.d("markerIconUrl: " + markerIconUrl);

        try {
            Address address = new Address();
            address.lat = Double.valueOf(lat);
            address.lng = Double.valueOf(lng);
            // The address text is stored as received, without the Uri.decode the other handlers
            // apply.
            address.text = addressString;

            Event event = new Event();
            event.id = eventId;
            event.ownerId = ownerId;
            event.title = title;
            event.info = info;
            event.photoUrl = photoUrl;
            event.markerIconUrl = markerIconUrl;
            event.address = address;

            getView().showLoading(true);
            addDisposable(mDataManager.getUser(ownerId)
                    .defaultIfEmpty(new User())
                    .compose(SchedulerUtils.ioToMain())
                    .subscribe(user -> {
                        if (user.id == null) {
                            onDeepLinkFail();

                        } else {
                            // Owner is attached before the screen is queued, so the event screen
                            // receives a complete event.
                            event.owner = user;

                            mDeepLinkHandlerRunnable = () -> getView().openSingleEventActivity(event);

                            autoLogin();
                        }
                    }, error -> onDeepLinkFail()));

        } catch (Exception e) {
            e.printStackTrace();

            onDeepLinkFail();
        }
    }

    /**
     * Shows a message for a linked record that no longer exists. Login continues only when the
     * user taps the dialog button, and no pending screen is set on this path.
     */
    private void handleEmptyItem(int stringId) {
        getView().showLoading(false);

        getView().showDialog(stringId, (dialog, which) -> {
            autoLogin();
        });
    }

    /**
     * Decides where the app goes once link handling is done; every handler and failure path ends
     * here.
     */
    private void autoLogin() {
        getView().showLoading(true);
        if (!mAuthManager.isLogged()) {
            // Not logged in: after 100 ms the login screen opens and this screen finishes, and the
            // pending screen is never run. The getView() check skips this if the view was detached
            // during the delay.
            new Handler().postDelayed(() -> {
                if (getView() == null) return;
                getView().showLoading(false);

                getView().openLoginActivity();
                getView().doFinish();
            }, 100);

            return;
        }

        User user = mAuthManager.getCurrentUser();

        boolean isUserStatusExisted = (user.userStatus != null && user.userStatus.isValid());
        boolean isFinder = user.isFinder();

        // A finder without a valid status opens main at once from the cached current user,
        // skipping the network refresh.
        if (!isUserStatusExisted && isFinder) {

            new Handler().postDelayed(() -> {
                if (getView() == null) return;
                getView().showLoading(false);

                openMain(user);
            }, 100);

            return;
        }

        // Otherwise the user is reloaded by the id stored in preferences. An emitted user is saved
        // and used, completion without a user falls back to the cached one, and an error goes to
        // onError without opening main.
        addDisposable(mDataManager.getUser(mPreferencesHelper.getUserId())
                .compose(SchedulerUtils.ioToMain())
                .subscribe(u -> {
                    getView().showLoading(false);

                    mPreferencesHelper.setUser(u);

                    openMain(u);
                }, this::onError, () -> {
                    getView().showLoading(false);

                    openMain(user);
                }));
    }

    private void openMain(User user) {
        // Token request runs in the background with its result ignored and errors only printed;
        // opening the screen does not wait for it.
        mAuthManager.requestWebServiceToken(user.getEmailOrPhoneEmail())
                .subscribe(
                        token -> { },
                        Throwable::printStackTrace);

        // Finders and other users get different main screens. In both cases the pending deep-link
        // screen opens right after, on top of main.
        if (user.isFinder()) {
            getView().openMainFinderActivity();

            if (mDeepLinkHandlerRunnable != null) mDeepLinkHandlerRunnable.run();

        } else {
            getView().openMainDriverActivity();

            if (mDeepLinkHandlerRunnable != null) mDeepLinkHandlerRunnable.run();
        }
    }
}
