/*
 * Wraps the app's remote stores, storage uploaders, web services, location manager, push sender
 * and preferences behind one facade that screens, chains and enriches the data the rest of the app
 * needs. Most public methods return RxJava sources whose work runs on subscription, and they chain
 * several stores in a fixed order, so a failure stops the later steps. Some steps should not hold
 * up the caller, such as notis, joined-partner records, route counters, help status and the
 * public-phone flag. These are subscribed inside this class, their failures are only printed, and
 * their disposables go into one shared CompositeDisposable. Lookups often mutate the entities they
 * return, attaching members, senders, partners or owners, and drop items whose related record is
 * not found. Several methods also mutate their arguments, or the cached current user, at call time
 * rather than at subscription.
 */
package bhv.and.test.bonbon.data;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.provider.ContactsContract;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.local.PreferencesHelper;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.BaseModel;
import bhv.and.test.bonbon.data.model.entity.Bookmark;
import bhv.and.test.bonbon.data.model.entity.Contact;
import bhv.and.test.bonbon.data.model.entity.Event;
import bhv.and.test.bonbon.data.model.entity.Geo;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.GroupMember;
import bhv.and.test.bonbon.data.model.entity.GroupNoti;
import bhv.and.test.bonbon.data.model.entity.JoinedPartner;
import bhv.and.test.bonbon.data.model.entity.Message;
import bhv.and.test.bonbon.data.model.entity.Noti;
import bhv.and.test.bonbon.data.model.entity.Photo;
import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.data.model.entity.RoutePoint;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.data.model.request.WSCheckEmailParams;
import bhv.and.test.bonbon.data.model.request.WSCheckPhoneParams;
import bhv.and.test.bonbon.data.model.response.WSGroupContact;
import bhv.and.test.bonbon.data.model.response.WSInbox;
import bhv.and.test.bonbon.data.model.type.LocationType;
import bhv.and.test.bonbon.data.remote.firebase.BookmarkFS;
import bhv.and.test.bonbon.data.remote.firebase.ContactFS;
import bhv.and.test.bonbon.data.remote.firebase.EventFS;
import bhv.and.test.bonbon.data.remote.firebase.GeoFS;
import bhv.and.test.bonbon.data.remote.firebase.GeoHelpFS;
import bhv.and.test.bonbon.data.remote.firebase.GeoRentVehicleFS;
import bhv.and.test.bonbon.data.remote.firebase.GeoSingleFS;
import bhv.and.test.bonbon.data.remote.firebase.GeoStatusFS;
import bhv.and.test.bonbon.data.remote.firebase.GroupFS;
import bhv.and.test.bonbon.data.remote.firebase.GroupMemberFS;
import bhv.and.test.bonbon.data.remote.firebase.GroupNotiFS;
import bhv.and.test.bonbon.data.remote.firebase.JoinedPartnerFS;
import bhv.and.test.bonbon.data.remote.firebase.MessageFS;
import bhv.and.test.bonbon.data.remote.firebase.NotiFS;
import bhv.and.test.bonbon.data.remote.firebase.RouteFS;
import bhv.and.test.bonbon.data.remote.firebase.RoutePointFS;
import bhv.and.test.bonbon.data.remote.firebase.StopWordFS;
import bhv.and.test.bonbon.data.remote.firebase.UserFS;
import bhv.and.test.bonbon.data.remote.firebase.VehicleFS;
import bhv.and.test.bonbon.data.remote.firebase.VersionFS;
import bhv.and.test.bonbon.data.remote.firebase.storage.AvatarStorageFS;
import bhv.and.test.bonbon.data.remote.firebase.storage.ContactStorageFS;
import bhv.and.test.bonbon.data.remote.firebase.storage.GroupStorageFS;
import bhv.and.test.bonbon.data.remote.firebase.storage.MessageStorageFS;
import bhv.and.test.bonbon.data.remote.firebase.storage.RouteStorageFS;
import bhv.and.test.bonbon.data.remote.firebase.storage.VehicleStorageFS;
import bhv.and.test.bonbon.data.remote.web.AuthWS;
import bhv.and.test.bonbon.data.remote.web.GroupWS;
import bhv.and.test.bonbon.data.remote.web.InboxWS;
import bhv.and.test.bonbon.data.remote.web.UserWS;
import bhv.and.test.bonbon.features.contact.ContactPicker;
import bhv.and.test.bonbon.features.route.RoutePicker;
import bhv.and.test.bonbon.features.share.ShareObject;
import bhv.and.test.bonbon.features.vehicle.VehiclePicker;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.util.Helpers;
import bhv.and.test.bonbon.util.StringUtil;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Scoped as a singleton, so one instance is shared across the injector's scope. The
 * fire-and-forget subscriptions in mDisposable belong to that shared instance, not to any screen.
 */
@Singleton
public class DataManager {
    /**
     * Application context, used for localized error messages and for the content resolver that
     * writes device contacts.
     */
    private final Context mContext;
    /**
     * Source of the signed-in user and user id. Several methods mutate the returned user object
     * and then save it.
     */
    private final PreferencesHelper mPrefsHelper;
    /**
     * Decides whether a chosen address lies within the allowed distance, reverse-geocodes the real
     * device location, and holds the location the app treats as current.
     */
    private final LocationManager mLocationManager;
    /**
     * Push messages sent after group, membership and message writes have completed.
     */
    private final PushSender mPushSender;

    private final AuthWS mAuthWS;
    private final AvatarStorageFS mAvatarStorageFS;
    private final GroupStorageFS mGroupStorageFS;
    private final ContactStorageFS mContactStorageFS;
    private final MessageStorageFS mMessageStorageFS;
    private final RouteStorageFS mRouteStorageFS;
    private final VehicleStorageFS mVehicleStorageFS;
    /**
     * Store of status markers, which are keyed by user id because remove and getGeoByUserId take a
     * user id.
     */
    private final GeoFS mGeoFS;
    /**
     * Store of help markers, written by switchUserModeToSos with an accident location type.
     */
    private final GeoHelpFS mGeoHelpFS;
    private final GeoStatusFS mGeoStatusFS;
    private final GeoSingleFS mGeoSingleFS;
    /**
     * Store of rent markers, one per vehicle and rent type, added by rentVehicle and removed by
     * unrentVehicle and removeVehicle.
     */
    private final GeoRentVehicleFS mGeoRentVehicleFS;
    private final EventFS mEventFS;
    private final UserFS mUserFS;
    private final GroupFS mGroupFS;
    private final GroupNotiFS mGroupNotiFS;
    private final GroupMemberFS mGroupMemberFS;
    private final ContactFS mContactFS;
    private final MessageFS mMessageFS;
    private final RouteFS mRouteFS;
    private final RoutePointFS mRoutePointFS;
    private final VehicleFS mVehicleFS;
    private final BookmarkFS mBookmarkFS;
    private final NotiFS mNotiFS;
    private final JoinedPartnerFS mJoinedPartnerFS;
    private final VersionFS mVersionFS;
    /**
     * Source of the words that ensureNotContainStopWord rejects in user names.
     */
    private final StopWordFS mStopWordFS;

    private final UserWS mUserWS;
    private final GroupWS mGroupWS;
    private final InboxWS mInboxWS;

    /**
     * Holds the internally started background subscriptions, and any the callers add, so they can
     * be disposed together.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    /**
     * Injected constructor that only stores each dependency and does no other work.
     */
    @Inject
    public DataManager(@ApplicationContext Context context,
                       PreferencesHelper preferencesHelper,
                       LocationManager locationManager,
                       PushSender pushSender,
                       AuthWS authWS,
                       AvatarStorageFS avatarStorageFS,
                       GroupStorageFS groupStorageFS,
                       ContactStorageFS contactStorageFS,
                       MessageStorageFS messageStorageFS,
                       RouteStorageFS routeStorageFS,
                       VehicleStorageFS vehicleStorageFS,
                       GeoFS geoFS,
                       GeoHelpFS geoHelpFS,
                       GeoStatusFS geoStatusFS,
                       GeoSingleFS geoSingleFS,
                       GeoRentVehicleFS geoRentVehicleFS,
                       EventFS eventFS,
                       UserFS userFS,
                       GroupFS groupFS,
                       GroupNotiFS groupNotiFS,
                       GroupMemberFS groupMemberFS,
                       ContactFS contactFS,
                       MessageFS messageFS,
                       RouteFS routeFS,
                       RoutePointFS routePointFS,
                       VehicleFS vehicleFS,
                       BookmarkFS bookmarkFS,
                       NotiFS notiFS,
                       JoinedPartnerFS joinedPartnerFS,
                       VersionFS versionFS,
                       StopWordFS stopWordFS,
                       UserWS userWS,
                       GroupWS groupWS,
                       InboxWS inboxWS) {
        mContext = context;
        mPrefsHelper = preferencesHelper;
        mLocationManager = locationManager;
        mPushSender = pushSender;
        mAuthWS = authWS;
        mAvatarStorageFS = avatarStorageFS;
        mGroupStorageFS = groupStorageFS;
        mContactStorageFS = contactStorageFS;
        mMessageStorageFS = messageStorageFS;
        mRouteStorageFS = routeStorageFS;
        mVehicleStorageFS = vehicleStorageFS;
        mGeoFS = geoFS;
        mGeoHelpFS = geoHelpFS;
        mGeoStatusFS = geoStatusFS;
        mGeoSingleFS = geoSingleFS;
        mGeoRentVehicleFS = geoRentVehicleFS;
        mEventFS = eventFS;
        mUserFS = userFS;
        mGroupFS = groupFS;
        mGroupNotiFS = groupNotiFS;
        mGroupMemberFS = groupMemberFS;
        mContactFS = contactFS;
        mMessageFS = messageFS;
        mRouteFS = routeFS;
        mRoutePointFS = routePointFS;
        mVehicleFS = vehicleFS;
        mBookmarkFS = bookmarkFS;
        mNotiFS = notiFS;
        mJoinedPartnerFS = joinedPartnerFS;
        mVersionFS = versionFS;
        mStopWordFS = stopWordFS;
        mUserWS = userWS;
        mGroupWS = groupWS;
        mInboxWS = inboxWS;
    }

    /**
     * Lets callers keep their own subscriptions in the shared composite, next to the ones this
     * class starts.
     */
    public void addDisposable(Disposable disposable) {
        mDisposable.add(disposable);
    }

    /**
     * Comes straight from preferences and can be null, which is why the SOS, status and rent flows
     * check for null.
     */
    public User getCurrentUser() {
        return mPrefsHelper.getUser();
    }

    public String getCurrentUserId() {
        return mPrefsHelper.getUserId();
    }

    public Maybe<User> getUser(String id) {
        return mUserFS.findOne(id);
    }

    /**
     * Sends both the user id and the email to the auth service and reduces the response to its
     * isExisted flag.
     */
    public Single<Boolean> checkUserEmailExist(String userId, String email) {
        return mAuthWS.checkEmailExist(new WSCheckEmailParams(userId, email))
                .map(response -> response.isExisted);
    }

    public Single<Boolean> checkUserPhoneExist(String userId, String phone) {
        return mAuthWS.checkPhoneExist(new WSCheckPhoneParams(userId, phone))
                .map(response -> response.isExisted);
    }

    public Single<String> uploadAvatar(Uri filePath) {
        return mAvatarStorageFS.uploadImage(filePath);
    }

    /**
     * The store is reached only after the name passes the stop-word check. A rejected name gives
     * an error Single and nothing is saved.
     */
    public Single<User> saveUser(User user) {
        return ensureNotContainStopWord(user, user.fullName)
                .flatMap(mUserFS::save);
    }

    /**
     * Emits t unchanged when name is null, without loading stop words. Otherwise it fetches the
     * stop-word list and rejects the name if any word is the whole name, or appears followed or
     * preceded by a space. For example, name "Ban  Xe" normalizes to "ban xe", and stop word "xe"
     * matches through " xe", so an error is returned. An empty stop-word list always passes.
     */
    public <T> Single<T> ensureNotContainStopWord(T t, String name) {
        if (name == null) return Single.just(t);
        return getStopWords()
                .flatMap(stopWords -> {
                    for (String stopWord : stopWords) {
                        // The name is normalized again for every stop word: accents removed,
                        // lower-cased, runs of whitespace collapsed to one space, and trimmed.
                        // This matches the single-space padding used in the contains checks.
                        String normalizedName = Helpers.removeAccents(name).toLowerCase().replaceAll("\\s+", " ").trim();
                        stopWord = Helpers.removeAccents(stopWord).toLowerCase().trim();
                        // Because these are substring tests, " " + stopWord also matches the start
                        // of a later word. "ban xeo" contains " xe" and is rejected, while "xebus"
                        // alone passes.
                        if (normalizedName.equalsIgnoreCase(stopWord) ||
                                normalizedName.contains(stopWord + " ") ||
                                normalizedName.contains(" " + stopWord)) {

                            // The error carries the localized message, so callers can show
                            // getMessage() directly.
                            return Single.error(new Throwable(mContext.getString(R.string.error_name_invalid)));
                        }
                    }
                    return Single.just(t);
                });
    }

    /**
     * The role is changed on the passed object before the save runs. If saving fails, that object
     * still says driver.
     */
    public Single<User> changeUserToDriver(User user) {
        if (user.isDriver()) return Single.just(user);
        user.role = User.ROLE_DRIVER;
        return saveUser(user);
    }

    /**
     * A non-driver becomes a driver only once they own at least one vehicle. With no vehicles the
     * user is emitted unchanged and nothing is written.
     */
    public Single<User> changeUserToDriverIfNeeded(User user) {
        if (user.isDriver()) return Single.just(user);

        return findVehiclesBy(user.id)
                .flatMap(vehicles -> {
                    if (vehicles.isEmpty()) return Single.just(user);
                    return changeUserToDriver(user);
                });
    }

    public Completable updateUserEmail(String userId, String newEmail) {
        return mUserFS.updateEmail(userId, newEmail);
    }

    public Completable updateUserPhone(String userId, String newPhone) {
        return mUserFS.updatePhone(userId, newPhone);
    }

    /**
     * Puts the signed-in user into MODE_ALERT. With no signed-in user it just returns the given
     * address's location and writes nothing. The user fields below are set when this method is
     * called, not on subscription. Order on subscribe: remove the status marker, choose the help
     * address, move the app's current location there, save the user, write the help marker, then
     * save the help status in the background.
     */
    public Single<Location> switchUserModeToSos(Address address, String content) {
        final User user = getCurrentUser();
        // address.getLocation() is read right away in this branch, so address must not be null
        // even when nobody is signed in.
        if (user == null) return Single.just(address.getLocation());

        user.announce = content;
        user.isPublicLocation = true;
        user.isPublicPhone = true;
        user.mode = User.MODE_ALERT;
        // MODE_ALERT users carry no status marker. It is removed here, updateUserStatus writes
        // none while mode is MODE_ALERT, and cancelUserStatus skips the removal for MODE_ALERT.
        return mGeoStatusFS.remove(user.id)
                .andThen(Single.defer(() -> {
                    // A requested address is kept only if isValidHelpInDistance accepts it.
                    // Otherwise the help address is reverse-geocoded from
                    // getRealCurrentLocation().
                    if (mLocationManager.isValidHelpInDistance(address.getLocation())) return Single.just(address);
                    return mLocationManager.getAddressFromLocation(mLocationManager.getRealCurrentLocation());
                }))
                .doOnSuccess(helpAddress -> mLocationManager.setCurrentLocation(helpAddress.getLocation(), true))
                .flatMap(helpAddress -> mUserFS.update(user)
                        .andThen(Completable.defer(() -> {
                            // The help marker type is the accident variant of CAR, as derived by
                            // LocationType.getAccident.
                            int type = LocationType.getAccident(LocationType.CAR);
                            return mGeoHelpFS.update(helpAddress.getGeoLocation(), type);
                        }))
                        .doOnComplete(() -> {
                            UserStatus status;
                            // An existing help status is reused and overwritten in place, so
                            // user.helpStatus itself gets the new address and content.
                            if (user.helpStatus != null) status = user.helpStatus;
                            else status = new UserStatus();

                            status.address = helpAddress;
                            status.content = content;
                            status.ownerId = user.id;

                            // The returned Single does not wait for this write. Its failure is
                            // only printed and does not undo the mode change.
                            mDisposable.add(mUserFS
                                    .updateHelpStatus(user.getId(), status)
                                    .subscribe(() -> Timber.d(""), Throwable::printStackTrace));
                        })
                        .andThen(Single.just(helpAddress.getLocation())));
    }

    /**
     * Returns the status address's location without writing when there is no user or the user is
     * in MODE_ALERT. status.address must be non-null, since it is read before anything else.
     */
    public Single<Location> updateUserStatus(User user, UserStatus status) {
        if (user == null) return Single.just(status.address.getLocation());

        if (user.mode == User.MODE_ALERT) return Single.just(status.address.getLocation());

        // ownerId is stamped on the caller's status object at call time, before any write happens.
        status.ownerId = user.id;

        return Single.just(status.address)
                .flatMap(statusAddress -> {
                    // Same distance rule as the help flow, with the status threshold. An address
                    // that is out of range is replaced by the reverse-geocoded real location.
                    if (mLocationManager.isValidStatusInDistance(statusAddress.getLocation())) return Single.just(statusAddress);
                    return mLocationManager.getAddressFromLocation(mLocationManager.getRealCurrentLocation());
                })
                .doOnSuccess(statusAddress -> status.address = statusAddress)
                .doOnSuccess(statusAddress -> mLocationManager.setCurrentLocation(statusAddress.getLocation(), true))
                .flatMap(statusAddress -> mUserFS
                        .updateUserStatus(user.getId(), status)
                        .andThen(Completable.defer(() -> {
                            if (status.address == null) return Completable.complete();
                            // Status markers are always written with the CAR location type.
                            return mGeoStatusFS.update(status.address.getGeoLocation(), LocationType.CAR);
                        }))
                        .andThen(Single.just(statusAddress.getLocation())));
    }

    /**
     * No-op without a user. The mode is read when this method is called, not on subscription.
     * MODE_ALERT users keep their markers untouched, because they have no status marker.
     */
    public Completable cancelUserStatus(User user) {
        if (user == null) return Completable.complete();

        // Writing null clears the stored status first. The app goes back to the real device
        // location only after the clear, and the marker removal when it applies, have both
        // succeeded.
        return mUserFS
                .updateUserStatus(user.getId(), null)
                .andThen(user.mode != User.MODE_ALERT ? mGeoStatusFS.remove(user.getId()) : Completable.complete())
                .doOnComplete(mLocationManager::useRealCurrentLocation);
    }

    /**
     * Resolves the app user behind a contact. Share flows skip a contact silently when this
     * completes empty.
     */
    public Maybe<User> getUserBy(Contact contact) {
        return mUserFS.getUserByContact(contact);
    }

    ///// MAP DATA

    public Observable<Geo> findGeoStatusAtLocation(Location location, double distance) {
        return mGeoStatusFS.findLocationAt(location, distance);
    }

    public Observable<Geo> findGeoHelpAtLocation(Location location, double distance) {
        return mGeoHelpFS.findLocationAt(location, distance);
    }

    public Observable<Geo> getGeoHelpByUserId(String userId) {
        return mGeoHelpFS.getGeoByUserId(userId);
    }

    public Observable<Geo> getGeoStatusByUserId(String userId) {
        return mGeoStatusFS.getGeoByUserId(userId);
    }

    public Observable<Geo> getGeoSingleByUserId(String userId) {
        return mGeoSingleFS.getGeoByUserId(userId);
    }

    /**
     * Each event marker gets its owner attached. Events whose owner lookup completes empty are
     * dropped from the stream.
     */
    public Observable<Geo> findGeoEventStatus() {
        return mEventFS.findAll()
                .flatMap(geo -> appendOwnerToGeoEvent(geo).toObservable());
    }

    /**
     * Completes empty both when the event is missing and when its owner cannot be found.
     */
    public Maybe<Geo> getGeoEventStatusById(String id) {
        return mEventFS.findOneById(id)
                .flatMap(this::appendOwnerToGeoEvent);
    }

    ///// GROUP

    public Maybe<Group> getGroup(String groupId) {
        return mGroupFS.findOne(groupId);
    }

    /**
     * Groups with no accepted-member record are dropped by appendMemberToGroups. The rest are
     * ordered so that groups containing the current user come first.
     */
    public Single<List<Group>> findAllGroups() {
        return mGroupFS.findAll()
                .flatMap(this::appendMemberToGroups)
                .flatMap(groups -> sortGroupsBy(groups, getCurrentUserId()));
    }

    /**
     * Each accepted membership is mapped to its group, and inactive groups drop out because
     * findActiveBy completes empty for them. The list is sorted by ascending lastMessageTimestamp,
     * so timestamps 300, 100 and 200 come out as 100, 200, 300.
     */
    public Single<List<Group>> findGroupsBy(String userId) {
        return mGroupMemberFS.findAcceptedBy(userId)
                .flatMap(members -> Observable.fromIterable(members)
                        .flatMapMaybe(gM -> mGroupFS.findActiveBy(gM.groupId))
                        .toList()
                        .map(groups -> {
                            Collections.sort(groups, (group1, group2)
                                    -> Long.compare(group1.lastMessageTimestamp, group2.lastMessageTimestamp));
                            return groups;
                        })
                );
    }

    public Single<String> uploadGroupLogo(Uri uri) {
        return mGroupStorageFS.uploadImage(uri);
    }

    /**
     * Validation runs in order: empty name, empty description, then a description longer than 50
     * characters. A 51-character description fails, and 50 passes. Validation failures return an
     * error Completable before any store is called.
     */
    public Completable addGroup(Group group) {
        if (group.name.isEmpty()) return Completable.error(new Throwable(mContext.getString(R.string.error_group_name_empty)));

        if (group.description.isEmpty()) return Completable.error(new Throwable(mContext.getString(R.string.error_group_des_empty)));

        if (group.description.length() > 50) return Completable.error(new Throwable(mContext.getString(R.string.error_group_des_invalid)));

        // The deferred steps read group.getId(), photoUri and memberIds only after add has
        // completed, not when this method is called.
        return mGroupFS.add(group)
                .andThen(Completable.defer(() -> {
                    if (group.photoUri == null) return Completable.complete();

                    // The uploaded URL is set on the in-memory group and written to the group
                    // record before membership is created.
                    return uploadGroupLogo(group.photoUri)
                            .flatMapCompletable(photoUrl -> {
                                group.photoUrl = photoUrl;
                                return mGroupFS.updateLogo(group.getId(), photoUrl);
                            });
                }))
                .andThen(Completable.defer(() -> {
                    GroupMember groupMember = new GroupMember();
                    groupMember.groupId = group.getId();
                    // The member record is built from the current user and the group's memberIds,
                    // then saved. The saved value is discarded.
                    groupMember.buildMember(getCurrentUserId(), group.memberIds);
                    return mGroupMemberFS.save(groupMember).toCompletable();
                }))
                .andThen(Completable.defer(() -> saveGroupNoti(group.getId(), getCurrentUserId())))
                .doOnComplete(() -> group.photoUri = null);
    }

    /**
     * Same validation and logo upload as addGroup, but membership and notis are left untouched.
     */
    public Completable updateGroup(Group group) {
        if (group.name.isEmpty()) return Completable.error(new Throwable(mContext.getString(R.string.error_group_name_empty)));

        if (group.description.isEmpty()) return Completable.error(new Throwable(mContext.getString(R.string.error_group_des_empty)));

        if (group.description.length() > 50) return Completable.error(new Throwable(mContext.getString(R.string.error_group_des_invalid)));

        return mGroupFS.update(group)
                .andThen(Completable.defer(() -> {
                    if (group.photoUri == null) return Completable.complete();

                    return uploadGroupLogo(group.photoUri)
                            .flatMapCompletable(photoUrl -> {
                                group.photoUrl = photoUrl;
                                return mGroupFS.updateLogo(group.getId(), photoUrl);
                            });
                }))
                .doOnComplete(() -> group.photoUri = null);
    }

    public Completable updateGroupLastMessageTimestamp(Group group) {
        return mGroupFS.updateLastMessageTimestamp(group);
    }

    public Completable removeGroup(Group group) {
        return mGroupFS.remove(group.getId());
    }

    /**
     * A null or empty key returns an empty list without calling the web service. Results then get
     * members attached and are ordered with the user's own groups first.
     */
    public Single<List<Group>> searchGroup(String userId, String key) {
        if (StringUtil.isEmpty(key)) return Single.just(new ArrayList<>());

        return mGroupWS.search(key)
                .flatMap(this::appendMemberToGroups)
                .flatMap(groups -> sortGroupsBy(groups, userId));
    }

    /**
     * Unlike searchGroup, only groups the user belongs to are searched, and the search runs
     * locally. Both sides are trimmed, lower-cased and stripped of diacritics, then matched by
     * substring. With plain ASCII, key " Ride " becomes "ride" and matches the group "Night
     * Riders".
     */
    public Single<List<Group>> searchGroupForShare(String userId, String key) {
        if (StringUtil.isEmpty(key)) return Single.just(new ArrayList<>());

        return findGroupsBy(userId)
                .toObservable()
                .flatMapIterable(groups -> groups)
                .filter(group -> {
                    String subKey = StringUtil.removeDiacritic(key.trim().toLowerCase());
                    String name = StringUtil.removeDiacritic(group.name.trim().toLowerCase());
                    return name.contains(subKey);
                })
                .toList()
                .flatMap(this::appendMemberToGroups)
                .flatMap(groups -> sortGroupsBy(groups, userId));
    }

    ///// GROUP MEMBER

    public Single<Boolean> isAllowUserViewGroup(Group group, String userId) {
        return mGroupMemberFS.isUserInGroup(group, userId);
    }

    public Single<Boolean> isUserInGroup(Group group, String userId) {
        return mGroupMemberFS.isUserInGroup(group, userId);
    }

    /**
     * True means the join-request option should not be offered: the group is inactive, the user
     * owns it, or the store reports the user's request.
     */
    public Single<Boolean> isWillHideRequestJoinWith(Group group, String userId) {
        if (!group.isActive()) return Single.just(true);

        if (group.isOwner(userId)) return Single.just(true);

        return mGroupMemberFS.isUserMakeRequestToGroup(group, userId);
    }

    /**
     * The owner never sends a request. For others, the push goes out only after the request is
     * stored.
     */
    public Completable requestJoinGroup(Group group, String userId) {
        if (group.isOwner(userId)) return Completable.complete();

        return mGroupMemberFS.requestJoinGroup(group, userId)
                .doOnComplete(() -> mPushSender.sendGroupRequestJoin(group));
    }

    /**
     * The owner is a no-op. No push is sent when a request is revoked.
     */
    public Completable revokeRequestJoinGroup(Group group, String userId) {
        if (group.isOwner(userId)) return Completable.complete();

        return mGroupMemberFS.revokeRequestJoinGroup(group, userId);
    }

    /**
     * The owner cannot leave, and the call completes without doing anything. Otherwise the
     * membership is removed, then the user's group noti, then the removed member is pushed, unless
     * they left by themselves. A failure stops the later steps.
     */
    public Completable leaveGroup(Group group, String userId) {
        if (group.isOwner(userId)) return Completable.complete();

        return mGroupMemberFS.removeUser(group, userId)
                .andThen(removeGroupNoti(group.getId(), userId))
                .doOnComplete(() -> {
                    if (!userId.equals(getCurrentUserId())) mPushSender.sendGroupRequestRemove(group, userId);
                });
    }

    /**
     * Order: accept the membership, create the member's group noti, then push the acceptance. A
     * failure at any step skips the later ones.
     */
    public Completable acceptInviteRequestToGroup(Group group, User user) {
        return mGroupMemberFS.acceptInviteRequest(group, user.id)
                .andThen(saveGroupNoti(group.getId(), user.id))
                .doOnComplete(() -> mPushSender.sendGroupRequestAccept(group, user));
    }

    /**
     * Mirrors acceptance: decline, remove the member's group noti, then push the rejection.
     */
    public Completable declineInviteRequestToGroup(Group group, String userId) {
        return mGroupMemberFS.declineInviteRequest(group, userId)
                .andThen(removeGroupNoti(group.getId(), userId))
                .doOnComplete(() -> mPushSender.sendGroupRequestReject(group, userId));
    }

    /**
     * With no pending record the result is an empty list. Ids whose user lookup completes empty
     * are left out.
     */
    public Single<List<User>> findUsersMakePendingRequestInGroup(Group group) {
        return mGroupMemberFS.findOnePendingBy(group)
                .flatMap(m -> mappingUsers(m).toMaybe())
                .toSingle(new ArrayList<>());
    }

    public Single<List<User>> findUsersInGroup(Group group) {
        return mGroupMemberFS.findOneAcceptedBy(group)
                .flatMap(m -> mappingUsers(m).toMaybe())
                .toSingle(new ArrayList<>());
    }

    /**
     * Counts the keys of the accepted record's userIds. For example, three keys give 3. A group
     * with no accepted record reports 1.
     */
    public Single<Integer> countUserInGroup(Group group) {
        return mGroupMemberFS.findOneAcceptedBy(group)
                .flatMap(m -> Maybe.just(m.userIds.size()))
                .toSingle(1);
    }

    ///// GROUP NOTI

    public Single<List<GroupNoti>> findGroupNotiesBy(String userId) {
        return mGroupNotiFS.findBy(userId);
    }

    public Maybe<GroupNoti> findGroupNotiBy(String groupId, String userId) {
        return mGroupNotiFS.findOneBy(groupId, userId);
    }

    public Completable saveGroupNoti(GroupNoti groupNoti) {
        return mGroupNotiFS.save(groupNoti).toCompletable();
    }

    /**
     * The user is loaded first so the noti can be built from the user object. If the lookup
     * completes empty, flatMapSingle signals NoSuchElementException and the Completable fails.
     */
    public Completable saveGroupNoti(String groupId, String userId) {
        return mUserFS.findOne(userId)
                .flatMapSingle(user -> mGroupNotiFS.save(groupId, user))
                .toCompletable();
    }

    public Completable removeGroupNoti(String groupId, String userId) {
        return mGroupNotiFS.remove(groupId, userId);
    }

    ///// CONTACT

    public Single<Contact> saveContact(Contact contact) {
        // The user id is read once at call time and used for all three lookups.
        String currentUserId = getCurrentUserId();
        return mContactFS.findOneByEmail(currentUserId, contact.email)
                .switchIfEmpty(Maybe.defer(() -> mContactFS.findOneByPhone(currentUserId, contact.phone)))
                .switchIfEmpty(Maybe.defer(() -> mContactFS.findOneByPhone84(currentUserId, contact.phone)))
                .defaultIfEmpty(contact)
                .map(saveContact -> {
                            saveContact.status = Contact.ACTIVE;
                            saveContact.isBlock = contact.isBlock;
                            return saveContact;
                        }
                )
                .flatMapSingle(mContactFS::save);
    }

    public Completable removeContact(Contact contact) {
        return mContactFS.remove(contact);
    }

    /**
     * Sorted by String.compareTo on name, which is case-sensitive, so "Bob" comes before "alice".
     */
    public Single<List<Contact>> findContactsBy(String userId) {
        return mContactFS
                .findBy(userId)
                .map(contacts -> {
                    Collections.sort(contacts, (o1, o2) -> o1.name.compareTo(o2.name));
                    return contacts;
                });
    }

    public Single<List<Contact>> findAllContactsBy(String userId) {
        return mContactFS
                .findAllBy(userId)
                .map(contacts -> {
                    Collections.sort(contacts, (o1, o2) -> o1.name.compareTo(o2.name));
                    return contacts;
                });
    }

    /**
     * Saves run concurrently and the Completable finishes once all have saved. The first failure
     * fails it, and an empty list completes at once.
     */
    public Completable saveContacts(List<Contact> contacts) {
        return Observable.fromIterable(contacts)
                .flatMapSingle(mContactFS::save)
                .toList()
                .toCompletable();
    }

    /**
     * A phone contact is saved only if userContacts does not already contain it, as decided by
     * Contact.equals, and it has an email or a phone. The result is the user's freshly reloaded,
     * name-sorted contact list, not only the new entries.
     */
    public Single<List<Contact>> syncContacts(String userId, List<Contact> userContacts, List<Contact> phoneContacts) {
        List<Contact> contactsToSave = new ArrayList<>();
        for (Contact phoneContact : phoneContacts) {
            if (!userContacts.contains(phoneContact)
                    && (!StringUtil.isEmpty(phoneContact.email) || !StringUtil.isEmpty(phoneContact.phone))) {
                contactsToSave.add(phoneContact);
            }
        }

        return saveContacts(contactsToSave)
                .andThen(findContactsBy(userId));
    }

    public Single<List<Contact>> searchContacts(String userId, String key) {
        return mContactFS.search(userId, key);
    }

    /**
     * After the contact is stored, the target is also inserted into the device contacts.
     * addUserToPhoneContacts does its insert during the call itself, so ignoring the Completable
     * it returns loses nothing.
     */
    public Completable bookmarkUser(String userId, User target) {
        Contact contact = new Contact(userId, target);

        return saveContact(contact)
                .doOnSuccess(c -> addUserToPhoneContacts(target))
                .toCompletable();
    }

    /**
     * Builds a blocked contact. If saveContact finds an existing match, that stored contact is
     * what gets saved, with this block flag.
     */
    public Completable blockUser(String currentUserId, User target) {
        Contact contact = new Contact(currentUserId, target);
        contact.isBlock = true;

        return saveContact(contact).toCompletable();
    }

    /**
     * The first argument owns the contact list and the second is the one checked. shareToInbox
     * swaps them to ask whether the partner blocked the current user.
     */
    public Single<Boolean> isBlockUser(String currentUserId, String targetUserId) {
        return mContactFS.isBlock(currentUserId, targetUserId);
    }

    /**
     * Checking yourself gives true (ids compared case-insensitively). Otherwise lookups try user
     * id, email, phone, then phone84. The first match answers through isActive, and no match gives
     * false.
     */
    public Single<Boolean> isUserInContact(String currentUserId, User target) {
        if (currentUserId.equalsIgnoreCase(target.getId())) return Single.just(true);

        return mContactFS.findOneByUserId(currentUserId, target.getId())
                .switchIfEmpty(Maybe.defer(() -> mContactFS.findOneByEmail(currentUserId, target.email)))
                .switchIfEmpty(Maybe.defer(() -> mContactFS.findOneByPhone(currentUserId, target.phone)))
                .switchIfEmpty(Maybe.defer(() -> mContactFS.findOneByPhone84(currentUserId, target.phone)))
                .map(Contact::isActive)
                .toSingle(false);
    }

    /**
     * Each side emits exactly one list, so zip emits once: group results first, then contact
     * results. If either search fails, the whole result fails.
     */
    public Observable<List<WSGroupContact>> searchGroupContacts(String userId, String key) {
        return Observable.zip(
                searchGroup(userId, key).toObservable().flatMapIterable(groups -> groups).map(WSGroupContact::new).toList().toObservable(),
                mContactFS.search(userId, key).toObservable().flatMapIterable(contacts -> contacts).map(WSGroupContact::new).toList().toObservable(),
                (groupContacts, phoneContacts) -> {
                    groupContacts.addAll(phoneContacts);
                    return groupContacts;
                }
        );
    }

    /**
     * Like searchGroupContacts, except the group side is restricted to the user's own groups and
     * filtered locally by diacritic-free, lower-cased substring.
     */
    public Observable<List<WSGroupContact>> searchOwnerGroupContacts(String userId, String key) {
        return Observable.zip(
                findGroupsBy(userId).toObservable().flatMapIterable(groups -> groups)
                        .filter(group -> {
                            String subKey = StringUtil.removeDiacritic(key.trim().toLowerCase());
                            String name = StringUtil.removeDiacritic(group.name.trim().toLowerCase());
                            return name.contains(subKey);
                        })
                        .map(WSGroupContact::new).toList().toObservable(),
                mContactFS.search(userId, key).toObservable().flatMapIterable(contacts -> contacts).map(WSGroupContact::new).toList().toObservable(),
                (groupContacts, phoneContacts) -> {
                    groupContacts.addAll(phoneContacts);
                    return groupContacts;
                }
        );
    }

    ///// MESSAGE

    public Single<String> uploadMessagePhoto(String senderId, Uri uri) {
        return mMessageStorageFS.uploadImage(senderId, uri);
    }

    public Maybe<Message> getMessageBy(String groupId, String messageId) {
        return mMessageFS.findOneBy(groupId, messageId);
    }

    /**
     * Paged read from timestamp, limited by limit. Messages whose sender lookup completes empty
     * are dropped, and concurrent lookups can change their order.
     */
    public Single<List<Message>> findMessagesBy(String receiverId, long timestamp, int limit) {
        return mMessageFS.findBy(receiverId, timestamp, limit)
                .flatMap(this::appendSenderToMessages);
    }

    /**
     * Each list the store emits is enriched again, so every update yields a fresh list with
     * senders attached.
     */
    public Observable<List<Message>> findMessagesBy(String receiverId, int limit) {
        return mMessageFS.findBy(receiverId, limit)
                .flatMap(list -> appendSenderToMessages(list).toObservable());
    }

    /**
     * The returned Completable finishes when the message is stored. After that, three things
     * start: background notis for every accepted member, a background update of the group's
     * last-message timestamp, and a synchronous push. Background failures are only printed.
     */
    public Completable sendGroupMessage(Group group, Message message) {
        return mMessageFS.send(message)
                .doOnComplete(() ->
                        mDisposable.add(mGroupMemberFS.findOneAcceptedBy(group.id)
                                .map(gM -> new ArrayList<>(gM.userIds.keySet()))
                                .toObservable()
                                .flatMapIterable(userIds -> userIds)
                                .flatMapCompletable(userId -> {
                                    // The sender gets no noti. Ids are compared case-insensitively
                                    // with the current user id.
                                    if (userId.equalsIgnoreCase(getCurrentUserId())) return Completable.complete();

                                    return saveNotiBy(message, userId, group.id).toCompletable();
                                })
                                .subscribe(() -> Timber.d(""), Throwable::printStackTrace)))
                .doOnComplete(() ->
                        addDisposable(updateGroupLastMessageTimestamp(group)
                                .subscribe(() -> Timber.d(""), Throwable::printStackTrace))
                )
                .doOnComplete(() -> mPushSender.sendGroupMessage(group));
    }

    /**
     * The noti for the receiver is saved in the background after the message is stored. The push
     * is sent synchronously in the same completion callback.
     */
    public Completable sendSingleMessage(Message message, String toUserId) {
        return mMessageFS.send(message)
                .doOnComplete(() ->
                        mDisposable.add(saveNotiBy(message, toUserId)
                        .subscribe(noti -> Timber.d(""), Throwable::printStackTrace))
                )
                .doOnComplete(() -> mPushSender.sendSingleMessage(message, toUserId));
    }

    public Completable removeMessage(Message message) {
        return mMessageFS.remove(message);
    }

    public Completable removeMessageBy(String groupId, String messageId) {
        return mMessageFS.removeBy(groupId, messageId);
    }

    ///// JOINED PARTNER

    public Single<JoinedPartner> addJoinedPartnerBy(String userId, String partnerId, String groupId, String lastMessage) {
        return mJoinedPartnerFS.addBy(userId, partnerId, groupId, lastMessage);
    }

    public Completable updateJoinedPartnerTimestampBy(String userId, String partnerId, String groupId) {
        return mJoinedPartnerFS.updateTimestampBy(userId, partnerId, groupId);
    }

    public Completable updateJoinedPartnerLastMessageBy(String userId, String partnerId, String groupId, String lastMessage) {
        return mJoinedPartnerFS.updateLastMessageBy(userId, partnerId, groupId, lastMessage);
    }

    public Completable removeJoinedPartnerBy(String id, JoinedPartner joinedPartner) {
        return mJoinedPartnerFS.removeBy(id, joinedPartner);
    }

    /**
     * Partners whose user cannot be loaded are dropped before sorting with
     * JoinedPartner.DateComparator.
     */
    public Single<List<JoinedPartner>> findJoinedPartnersBy(String senderId) {
        return mJoinedPartnerFS.findBy(senderId)
                .flatMap(this::appendPartnerToJoinedPartners)
                .map(joinedPartners -> {
                    Collections.sort(joinedPartners, JoinedPartner.DateComparator);
                    return joinedPartners;
                });
    }

    /**
     * The key loses its diacritics and is lower-cased. For each partner, the name is lower-cased
     * and joined with email and phone as stored, then stripped of diacritics and matched by
     * substring. For example, key "Anna" becomes "anna" and matches a partner named "Anna Lee".
     */
    public Single<List<JoinedPartner>> searchJoinedPartnersBy(String userId, String key) {
        key = StringUtil.removeDiacritic(key).toLowerCase();
        // The lambda needs an effectively final variable, and key was reassigned above.
        String finalKey = key;
        return findJoinedPartnersBy(userId)
                .toObservable()
                .flatMapIterable(joinedPartners -> joinedPartners)
                .filter(joinedPartner -> {
                    User user = joinedPartner.userPartner;
                    // Partners without a loaded user are excluded instead of failing the search.
                    if (user == null) return false;

                    String subKeys = user.fullName.toLowerCase()
                            + " " + user.email
                            + " " + user.phone;
                    return StringUtil.removeDiacritic(subKeys).contains(finalKey);
                })
                .toList();
    }

    public Maybe<JoinedPartner> findJoinedPartnerBy(String userId, String groupId) {
        return mJoinedPartnerFS.findOneBy(userId, groupId);
    }

    ///// ROUTE

    public Maybe<Route> getRoute(String routeId) {
        return mRouteFS.findOne(routeId);
    }

    /**
     * The upload runs even when photoUri is null; what happens then is up to the storage class. A
     * non-empty URL replaces photoUrl, and an empty one keeps the previous value. The point is
     * saved either way.
     */
    public Single<RoutePoint> saveRoutePoint(final RoutePoint routePoint) {
        return mRouteStorageFS.uploadImage(routePoint.photoUri)
                .flatMap(photoUrl -> {
                    if (!photoUrl.isEmpty()) {
                        routePoint.photoUrl = photoUrl;
                    }
                    return mRoutePointFS.save(routePoint);
                });
    }

    /**
     * Needs a name, at least two points, and an address on every point, checked in that order.
     * Points are sorted by index in the caller's own list. The route is saved once to get its id
     * and owner, the points are saved with those, and the route is saved again with the collected
     * photo URLs.
     */
    public Single<Route> saveRoute(Route route, List<RoutePoint> routePoints) {
        if (StringUtil.isEmpty(route.name)) return Single.error(new Throwable(mContext.getString(R.string.error_route_name_empty)));

        if (routePoints.size() <= 1) return Single.error(new Throwable(mContext.getString(R.string.error_route_points_empty)));

        for (RoutePoint rp : routePoints) {
            if (rp.address == null) {
                return Single.error(new Throwable(mContext.getString(R.string.error_route_point_empty)));
            }
        }

        Collections.sort(routePoints, RoutePoint.IndexComparator);
        // After sorting, points with indexes 2, 0 and 1 become 0, 1, 2, so from is index 0's
        // address and to is index 2's.
        route.from = routePoints.get(0).address;
        route.to = routePoints.get(routePoints.size() - 1).address;

        return mRouteFS.save(route)
                .flatMap(rt -> {
                    for (RoutePoint rp : routePoints) {
                        // Points take ownerId from the saved route rather than the argument, so
                        // any value the store filled in is used.
                        rp.ownerId = rt.ownerId;
                        rp.routeId = rt.getId();
                    }
                    return Observable
                            .fromIterable(routePoints)
                            .flatMapSingle(this::saveRoutePoint)
                            .toList()
                            .map(list -> {
                                // photoUrls is rebuilt from scratch in index order and skips empty
                                // URLs. It reads the original point objects, which saveRoutePoint
                                // updated before saving.
                                rt.photoUrls = new ArrayList<>();
                                for (RoutePoint routePoint : routePoints) {
                                    if (!StringUtil.isEmpty(routePoint.photoUrl)) {
                                        rt.photoUrls.add(routePoint.photoUrl);
                                    }
                                }
                                return rt;
                            });
                })
                .flatMap(mRouteFS::save);
    }

    public Completable updateRoute(Route route) {
        return mRouteFS.update(route);
    }

    public Completable removeRoute(Route route) {
        return mRouteFS.remove(route);
    }

    /**
     * Fire-and-forget: the counter is raised on the in-memory route at once, and the update's
     * failure is only printed.
     */
    public void increaseRouteCounterBySingle(Route route) {
        mDisposable.add(increaseRouteCounterBySingleAsCompletable(route)
                .subscribe(() -> { }, Throwable::printStackTrace));
    }

    /**
     * The increment happens when this method is called, not on subscription. Calling it twice adds
     * 2, while subscribing twice to one result writes the same value twice.
     */
    public Completable increaseRouteCounterBySingleAsCompletable(Route route) {
        route.increaseCounter(1);
        return updateRoute(route);
    }

    public void increaseRouteCounterBySize(Route route, int size) {
        mDisposable.add(increaseRouteCounterBySizeAsCompletable(route, size)
                .subscribe(() -> { }, Throwable::printStackTrace));
    }

    public Completable increaseRouteCounterBySizeAsCompletable(Route route, int size) {
        route.increaseCounter(size);
        return updateRoute(route);
    }

    public void increaseRouteCounterByGroup(Route route, Group group) {
        mDisposable.add(increaseRouteCounterByGroupAsCompletable(route, group)
                .subscribe(() -> { }, Throwable::printStackTrace));
    }

    /**
     * The increment waits for the member record, then adds its size. For example, 4 accepted user
     * ids add 4. With no accepted record the Completable completes and nothing is written.
     */
    public Completable increaseRouteCounterByGroupAsCompletable(Route route, Group group) {
        return mGroupMemberFS.findOneAcceptedBy(group)
                .flatMapCompletable(groupMember -> {
                    route.increaseCounter(groupMember.userIds.size());
                    return updateRoute(route);
                });
    }

    public Single<List<Route>> findRoutes() {
        return mRouteFS.findAll();
    }

    public Single<List<Route>> findRoutesBy(String userId) {
        return mRouteFS.findBy(userId);
    }

    /**
     * A null user id is passed, so the search is not restricted to one user.
     */
    public Single<List<Route>> searchRoutes(String key) {
        return mRouteFS.search(null, key);
    }

    public Single<List<Route>> searchRoutes(String userId, String key) {
        return mRouteFS.search(userId, key);
    }

    public Single<List<RoutePoint>> findRoutePointsBy(Route route) {
        return mRoutePointFS.findBy(route);
    }

    ///// VEHICLE

    public Single<Photo> uploadVehiclePhoto(Photo photo) {
        // Each upload gets a fresh random name, assigned on the caller's Photo at call time
        // together with the returned URL.
        photo.name = UUID.randomUUID().toString();

        return mVehicleStorageFS.uploadImage(photo.uri, photo.name)
                .map(url -> {
                    photo.url = url;
                    return photo;
                });
    }

    /**
     * An empty list returns at once. Otherwise uploads run concurrently and results arrive in
     * completion order, which may differ from the input order.
     */
    public Single<List<Photo>> uploadVehiclePhotos(List<Photo> photos) {
        if (photos.isEmpty()) return Single.just(new ArrayList<>());
        return Observable.fromIterable(photos)
                .flatMapSingle(this::uploadVehiclePhoto)
                .toList();
    }

    public Single<Vehicle> addVehicle(Vehicle vehicle) {
        return mVehicleFS.add(vehicle);
    }

    public Completable updateVehicle(Vehicle vehicle) {
        return mVehicleFS.update(vehicle);
    }

    public Single<Vehicle> saveVehicle(Vehicle vehicle) {
        return mVehicleFS.save(vehicle);
    }

    /**
     * The vehicle record is removed first, then the rent markers for RENT_HAS_DRIVE and
     * RENT_SELF_DRIVE. Each marker is removed only if the vehicle is rented with that type. The
     * checks are deferred, so they read the vehicle as it is after the removal.
     */
    public Completable removeVehicle(Vehicle vehicle) {
        return mVehicleFS.remove(vehicle)
                .andThen(Completable.defer(() ->
                        vehicle.isRentWithType(Vehicle.RENT_HAS_DRIVE)
                        ? mGeoRentVehicleFS.removeBy(vehicle.getGeoRentIdWithType(Vehicle.RENT_HAS_DRIVE))
                        : Completable.complete())
                )
                .andThen(Completable.defer(() ->
                        vehicle.isRentWithType(Vehicle.RENT_SELF_DRIVE)
                        ? mGeoRentVehicleFS.removeBy(vehicle.getGeoRentIdWithType(Vehicle.RENT_SELF_DRIVE))
                        : Completable.complete())
                );
    }

    public Single<List<Vehicle>> findVehiclesBy(String userId) {
        return mVehicleFS.findBy(userId);
    }

    /**
     * The owner id and vehicle id come from the marker's rent fields.
     */
    public Maybe<Vehicle> getVehicleBy(Geo geo) {
        return getVehicleBy(geo.getRentOwnerId(), geo.getRentVehicleId());
    }

    public Maybe<Vehicle> getVehicleBy(String userId, String vehicleId) {
        return mVehicleFS.findOneBy(userId, vehicleId);
    }

    public Completable rentVehicle(Vehicle vehicle, int rentType) {
        // The vehicle's rent fields must already be set, because the marker id and location for
        // rentType are read when this method is called. The vehicle is updated before the marker
        // is saved.
        return mVehicleFS.update(vehicle)
                .andThen(mGeoRentVehicleFS.saveBy(vehicle.getGeoRentIdWithType(rentType), vehicle.getGeoWithType(rentType).getLocation()))
                .doOnComplete(() -> {
                    User user = getCurrentUser();
                    if (user == null) return;

                    // Renting makes the user's phone public. The flag is set on the cached user at
                    // once and saved in the background through saveUser, so the stop-word check
                    // still applies. A failed save is only printed.
                    if (!user.isPublicPhone) {
                        user.isPublicPhone = true;
                        mDisposable.add(saveUser(user).subscribe(BaseModel::debug, Throwable::printStackTrace));
                    }
                });
    }

    public Completable unrentVehicle(Vehicle vehicle, int rentType) {
        // unrent changes the vehicle at call time, and the marker id below is read after that
        // change. The update runs before the marker is removed.
        vehicle.unrent(rentType);
        return mVehicleFS.update(vehicle)
                .andThen(mGeoRentVehicleFS.removeBy(vehicle.getGeoRentIdWithType(rentType)));
    }

    /**
     * Checks the has-drive rent first and the self-drive rent only if none was found. Either match
     * gives true, and neither gives false.
     */
    public Single<Boolean> isUserRentingVehicle(String userId) {
        return mVehicleFS.findOneByRentHasDrive(userId)
                .switchIfEmpty(mVehicleFS.findOneByRentSelfDrive(userId))
                .map(vehicle -> true)
                .toSingle(false);
    }

    public Observable<Geo> findRentVehicleGeoAt(Location location, double distanceInMeter) {
        return mGeoRentVehicleFS.findLocationAt(location, distanceInMeter);
    }

    public Single<Bookmark> bookmarkVehicle(String userId, Vehicle vehicle) {
        return mBookmarkFS.save(new Bookmark(userId, vehicle));
    }

    public Single<Bookmark> bookmarkRoute(String userId, Route route) {
        return mBookmarkFS.save(new Bookmark(userId, route));
    }

    public Completable removeBookmark(Bookmark bookmark) {
        return mBookmarkFS.remove(bookmark);
    }

    public Single<List<Bookmark>> findBookmarksBy(String userId) {
        return mBookmarkFS.findBy(userId);
    }

    public Single<List<Bookmark>> searchBookmark(String userId, String key) {
        return mBookmarkFS.search(userId, key);
    }

    /**
     * Matches by Vehicle.equals on bookmarks that have a vehicle. One match is enough for true.
     */
    public Single<Boolean> isVehicleInUserBookmark(String userId, Vehicle vehicle) {
        return mBookmarkFS.findBy(userId)
                .toObservable()
                .flatMapIterable(bookmarks -> bookmarks)
                .filter(bookmark -> bookmark.vehicle != null && bookmark.vehicle.equals(vehicle))
                .toList()
                .map(bookmarks -> bookmarks.size() > 0);
    }

    /**
     * Same as the vehicle check, but against bookmarks that hold a route.
     */
    public Single<Boolean> isRouteInUserBookmark(String userId, Route route) {
        return mBookmarkFS.findBy(userId)
                .toObservable()
                .flatMapIterable(bookmarks -> bookmarks)
                .filter(bookmark -> bookmark.route != null && bookmark.route.equals(route))
                .toList()
                .map(bookmarks -> bookmarks.size() > 0);
    }

    ///// NOTI

    public Single<Noti> saveNoti(Noti noti) {
        // The sender's name is filled in from their user record when missing. If the sender cannot
        // be found, flatMapSingle fails with NoSuchElementException and no noti is saved.
        if (StringUtil.isEmpty(noti.senderName)) {
            return getUser(noti.senderId)
                    .doOnSuccess(user -> noti.senderName = user.fullName)
                    .flatMapSingle(user -> mNotiFS.save(noti));
        }

        return mNotiFS.save(noti);
    }

    public Single<Noti> saveNotiBy(Message message, String toUserId) {
        return saveNoti(new Noti(message, toUserId));
    }

    public Single<Noti> saveNotiBy(Message message, String toUserId, String groupId) {
        return saveNoti(new Noti(message, toUserId, groupId));
    }

    public Completable updateNoti(Noti noti) {
        return mNotiFS.update(noti);
    }

    public Completable removeNoti(Noti noti) {
        return mNotiFS.remove(noti);
    }

    /**
     * Deletions run concurrently, and the first failure fails the whole Completable. No matches
     * means it completes at once.
     */
    public Completable removeNotiesBy(String userId, String groupId, int type) {
        return findNotiesBy(userId, groupId, type)
                .toObservable()
                .flatMapIterable(noties -> noties)
                .flatMapCompletable(this::removeNoti);
    }

    public Completable removeNotiesBy(String userId, String senderId, String groupId, int type) {
        return findNotiesBy(userId, senderId, groupId, type)
                .toObservable()
                .flatMapIterable(noties -> noties)
                .flatMapCompletable(this::removeNoti);
    }

    /**
     * A null groupId means any group, and groups are compared case-insensitively. For example,
     * groupId null with type Noti.ADS returns every ADS noti for the user.
     */
    public Single<List<Noti>> findNotiesBy(String userId, String groupId, int type) {
        return mNotiFS
                .findBy(userId)
                .toObservable()
                .flatMapIterable(noties -> noties)
                .filter(noti -> groupId == null || noti.groupId.equalsIgnoreCase(groupId))
                // Noti.ALL matches every type
                .filter(noti -> type == Noti.ALL || noti.type == type)
                .toList();
    }

    /**
     * Narrows the group and type match further to one sender, compared case-insensitively.
     */
    public Single<List<Noti>> findNotiesBy(String userId, String senderId, String groupId, int type) {
        return findNotiesBy(userId, groupId, type)
                .toObservable()
                .flatMapIterable(noties -> noties)
                .filter(noti -> noti.senderId.equalsIgnoreCase(senderId))
                .toList();
    }

    public Single<Integer> countNotiesBy(String userId, String groupId, int type) {
        return findNotiesBy(userId, groupId, type)
                .map(List::size);
    }

    public Single<Integer> countNotiesBy(String userId, String senderId, String groupId, int type) {
        return findNotiesBy(userId, senderId, groupId, type)
                .map(List::size);
    }

    public Single<List<Noti>> searchNoties(String receiverId, String key) {
        return mNotiFS.search(receiverId, key);
    }

    /**
     * Loaded from the store on every call, with no caching here.
     */
    public Single<List<String>> getStopWords() {
        return mStopWordFS.getAll();
    }

    ///// SHARE FUNCTIONS

    public Completable shareVehicleToContacts(Vehicle vehicle, Contact... contacts) {
        return Observable.fromArray(contacts)
                .flatMapCompletable(contact -> getUserBy(contact)
                        .flatMapCompletable(user -> shareVehicleToUsers(vehicle, user)));
    }

    public Completable shareVehicleToUsers(Vehicle vehicle, User... users) {
        return Observable.fromArray(users)
                .flatMapCompletable(user -> {
                    // Each message is created with the current user as sender. Once it is sent,
                    // the joined-partner records are updated in the background.
                    Message message = new Message(getCurrentUserId(), user.id, vehicle);
                    return sendSingleMessage(message, user.id)
                            .doOnComplete(() -> updateJoinedPartnerByMessage(message));
                });
    }

    /**
     * Every picked vehicle goes to every user, so 2 vehicles and 3 users produce 6 messages, sent
     * concurrently.
     */
    public Completable shareVehiclePickerToUsers(VehiclePicker vehiclePicker, User... users) {
        return Observable.fromIterable(vehiclePicker.vehicles)
                .flatMapCompletable(vehicle -> shareVehicleToUsers(vehicle, users));
    }

    public Completable shareVehiclePickerToContacts(VehiclePicker vehiclePicker, Contact... contacts) {
        return Observable.fromIterable(vehiclePicker.vehicles)
                .flatMapCompletable(vehicle -> shareVehicleToContacts(vehicle, contacts));
    }

    /**
     * Each entry goes either to its group or to its contact, depending on isGroup().
     */
    public Completable shareVehicleToGroupContacts(Vehicle vehicle, List<WSGroupContact> groupContacts) {
        return Observable.fromIterable(groupContacts)
                .flatMapCompletable(groupContact -> groupContact.isGroup()
                        ? shareVehicleToGroups(vehicle, groupContact.group)
                        : shareVehicleToContacts(vehicle, groupContact.contact)
                );
    }

    /**
     * The first matching picker kind wins, in the order single contact, contact list, group. A
     * picker of none of these kinds completes without sending.
     */
    public Completable shareVehiclePickerToContactPicker(VehiclePicker vehiclePicker, ContactPicker contactPicker) {
        if (contactPicker.isContact()) return shareVehiclePickerToUsers(vehiclePicker, contactPicker.contact);
        if (contactPicker.isContacts()) return shareVehiclePickerToContacts(vehiclePicker, contactPicker.contacts.toArray(new Contact[0]));
        if (contactPicker.isGroup()) return shareVehiclePickerToGroups(vehiclePicker, contactPicker.group);

        return Completable.complete();
    }

    public Completable shareVehicleToContactPicker(Vehicle vehicle, ContactPicker contactPicker) {
        if (contactPicker.isContact()) return shareVehicleToUsers(vehicle, contactPicker.contact);
        // Shares one contact at a time through the contact path, so unresolved contacts are
        // skipped.
        if (contactPicker.isContacts())
            return Observable.fromIterable(contactPicker.contacts)
                    .flatMapCompletable(contact -> shareVehicleToContacts(vehicle, contact));
        if (contactPicker.isGroup()) return shareVehicleToGroups(vehicle, contactPicker.group);

        return Completable.complete();
    }

    public Completable shareVehicleToGroups(Vehicle vehicle, Group... groups) {
        return Observable.fromArray(groups)
                .flatMapCompletable(group -> sendGroupMessage(group, new Message(vehicle, getCurrentUserId(), group.id)));
    }

    public Completable shareVehiclePickerToGroups(VehiclePicker vehiclePicker, Group... groups) {
        return Observable.fromIterable(vehiclePicker.vehicles)
                .flatMapCompletable(vehicle -> shareVehicleToGroups(vehicle, groups));
    }

    /**
     * After sharing, the route counter is raised in the background: by 1 for a single contact, by
     * the size of the picked list for contacts (including any that resolve to no user), or by the
     * group's accepted member count.
     */
    public Completable shareRouteToContactPicker(Route route, ContactPicker contactPicker) {
        if (contactPicker.isContact()) {
            return shareRouteToUsers(route, contactPicker.contact)
                    .doOnComplete(() -> increaseRouteCounterBySingle(route));
        }
        if (contactPicker.isContacts()) {
            return Observable.fromIterable(contactPicker.contacts)
                    .flatMapCompletable(contact -> shareRouteToContacts(route, contact))
                    .doOnComplete(() -> increaseRouteCounterBySize(route, contactPicker.contacts.size()));
        }
        if (contactPicker.isGroup()) {
            return shareRouteToGroups(route, contactPicker.group)
                    .doOnComplete(() -> increaseRouteCounterByGroup(route, contactPicker.group));
        }

        return Completable.complete();
    }

    /**
     * Unlike shareRouteToContactPicker, the counter updates here are part of the returned
     * Completable, so a counter failure fails the share.
     */
    public Completable shareRoutePickerToContactPicker(RoutePicker routePicker, ContactPicker contactPicker) {
        if (contactPicker.isContact()) return shareRoutePickerToUsers(routePicker, contactPicker.contact);
        if (contactPicker.isContacts()) return shareRoutePickerToContacts(routePicker, contactPicker.contacts.toArray(new Contact[0]));
        if (contactPicker.isGroup()) return shareRoutePickerToGroup(routePicker, contactPicker.group);

        return Completable.complete();
    }

    /**
     * Only a single contact or a group is handled. A contact-list picker completes without
     * sending.
     */
    public Completable shareUserStatusToContactPicker(UserStatus status, ContactPicker contactPicker) {
        if (contactPicker.isContact()) return shareUserStatusToUser(status, contactPicker.contact);
        if (contactPicker.isGroup()) return shareUserStatusToGroup(status, contactPicker.group);

        return Completable.complete();
    }

    private Completable shareUserStatusToUser(UserStatus status, User user) {
        Message message = Message.fromUserStatusLocationForSingle(getCurrentUserId(), user.id, status);
        return sendSingleMessage(message, user.id)
                .doOnComplete(() -> updateJoinedPartnerByMessage(message));
    }

    private Completable shareUserStatusToGroup(UserStatus status, Group group) {
        return sendGroupMessage(group, Message.fromUserStatusLocationForGroup(getCurrentUserId(), group.id, status));
    }

    /**
     * Each route is shared with every user before its counter is raised by users.length. For
     * example, 2 routes and 3 users send 6 messages and add 3 to each route.
     */
    private Completable shareRoutePickerToUsers(RoutePicker routePicker, User... users) {
        return Observable.fromIterable(routePicker.routes)
                .flatMap(route -> shareRouteToUsers(route, users).andThen(Observable.just(route)))
                .flatMapCompletable(route -> increaseRouteCounterBySizeAsCompletable(route, users.length));
    }

    /**
     * Each route's counter is raised by the group's accepted member count, after the route is
     * shared.
     */
    private Completable shareRoutePickerToGroup(RoutePicker routePicker, Group group) {
        return Observable.fromIterable(routePicker.routes)
                .flatMap(route -> shareRouteToGroups(route, group).andThen(Observable.just(route)))
                .flatMapCompletable(route -> increaseRouteCounterByGroupAsCompletable(route, group));
    }

    /**
     * The counter is raised by contacts.length, even if some contacts resolve to no user.
     */
    private Completable shareRoutePickerToContacts(RoutePicker routePicker, Contact... contacts) {
        return Observable.fromIterable(routePicker.routes)
                .flatMap(route -> shareRouteToContacts(route, contacts).andThen(Observable.just(route)))
                .flatMapCompletable(route -> increaseRouteCounterBySizeAsCompletable(route, contacts.length));
    }

    public Completable shareSosToContactPicker(UserStatus status, ContactPicker contactPicker) {
        // The caller's status is changed before the picker is checked, even if nothing ends up
        // being sent.
        status.setTimeToLive(1);

        if (contactPicker.isContact()) return shareSosToUsers(status, contactPicker.contact);
        if (contactPicker.isContacts()) return shareSosToContacts(status, contactPicker.contacts.toArray(new Contact[0]));
        if (contactPicker.isGroup()) return shareSosToGroups(status, contactPicker.group);

        return Completable.complete();
    }

    /**
     * Contacts without an app user are skipped. Each remaining user gets an SOS single message.
     */
    private Completable shareSosToContacts(UserStatus status, Contact... contacts) {
        return Observable.fromArray(contacts)
                .flatMapCompletable(contact -> getUserBy(contact)
                        .flatMapCompletable(user -> shareSosToUsers(status, user)));
    }

    /**
     * Each user gets a message built from the status, and the joined-partner records are updated
     * in the background after sending.
     */
    private Completable shareSosToUsers(UserStatus status, User... users) {
        return Observable.fromArray(users)
                .flatMapCompletable(user -> {
                    Message message = new Message(getCurrentUserId(), user.id, status);
                    return sendSingleMessage(message, user.id)
                            .doOnComplete(() -> updateJoinedPartnerByMessage(message));
                });
    }

    private Completable shareSosToGroups(UserStatus status, Group... groups) {
        return Observable.fromArray(groups)
                .flatMapCompletable(group -> sendGroupMessage(group, new Message(status, getCurrentUserId(), group.id)));
    }

    public Completable shareHelpToContactPicker(UserStatus status, ContactPicker contactPicker) {
        // Same time-to-live change as the SOS share, applied to the caller's status at call time.
        status.setTimeToLive(1);

        if (contactPicker.isContact()) return shareHelpToUsers(status, contactPicker.contact);
        if (contactPicker.isContacts()) return shareHelpToContacts(status, contactPicker.contacts.toArray(new Contact[0]));
        if (contactPicker.isGroup()) return shareHelpToGroups(status, contactPicker.group);

        return Completable.complete();
    }

    private Completable shareHelpToContacts(UserStatus status, Contact... contacts) {
        return Observable.fromArray(contacts)
                .flatMapCompletable(contact -> getUserBy(contact)
                        .flatMapCompletable(user -> shareHelpToUsers(status, user)));
    }

    private Completable shareHelpToUsers(UserStatus status, User... users) {
        return Observable.fromArray(users)
                .flatMapCompletable(user -> {
                    Message message = Message.fromHelpStatusLocationForSingle(getCurrentUserId(), user.id, status);
                    return sendSingleMessage(message, user.id)
                            .doOnComplete(() -> updateJoinedPartnerByMessage(message));
                });
    }

    private Completable shareHelpToGroups(UserStatus status, Group... groups) {
        return Observable.fromArray(groups)
                .flatMapCompletable(group -> sendGroupMessage(group, Message.fromHelpStatusLocationForGroup(getCurrentUserId(), group.id, status)));
    }

    /**
     * Unlike the SOS and help shares, the event is passed on unchanged.
     */
    public Completable shareEventToContactPicker(Event event, ContactPicker contactPicker) {
        if (contactPicker.isContact()) return shareEventToUsers(event, contactPicker.contact);
        if (contactPicker.isContacts()) return shareEventToContacts(event, contactPicker.contacts.toArray(new Contact[0]));
        if (contactPicker.isGroup()) return shareEventToGroups(event, contactPicker.group);

        return Completable.complete();
    }

    private Completable shareEventToContacts(Event event, Contact... contacts) {
        return Observable.fromArray(contacts)
                .flatMapCompletable(contact -> getUserBy(contact)
                        .flatMapCompletable(user -> shareEventToUsers(event, user)));
    }

    private Completable shareEventToUsers(Event event, User... users) {
        return Observable.fromArray(users)
                .flatMapCompletable(user -> {
                    Message message = Message.fromEventStatusLocationForSingle(getCurrentUserId(), user.id, event);
                    return sendSingleMessage(message, user.id)
                            .doOnComplete(() -> updateJoinedPartnerByMessage(message));
                });
    }

    private Completable shareEventToGroups(Event event, Group... groups) {
        return Observable.fromArray(groups)
                .flatMapCompletable(group -> sendGroupMessage(group, Message.fromEventStatusLocationForGroup(getCurrentUserId(), group.id, event)));
    }

    ///// INBOX

    public Single<List<WSInbox>> findUserInbox(String userId) {
        // Merges the user's groups, joined partners, and notis of types ADS and ADS_POPUP, then
        // sorts them with WSInbox.DateComparator. If any source fails, the whole inbox fails.
        return Observable.merge(
                findGroupsBy(userId).toObservable().flatMapIterable(groups -> groups).map(WSInbox::new),
                findJoinedPartnersBy(userId).toObservable().flatMapIterable(joinedPartners -> joinedPartners).map(WSInbox::new),
                findNotiesBy(userId, null, Noti.ADS).toObservable().flatMapIterable(noties -> noties).map(WSInbox::new),
                findNotiesBy(userId, null, Noti.ADS_POPUP).toObservable().flatMapIterable(noties -> noties).map(WSInbox::new)
        )
        .toList()
        .map(inboxes -> {
            Collections.sort(inboxes, WSInbox.DateComparator);
            return inboxes;
        });
    }

    /**
     * Merges partners matching the key, groups from the web search, and users from the web search.
     * The user's own account is removed from the user results before sorting with
     * WSInbox.DateComparator.
     */
    public Single<List<WSInbox>> searchUserInbox(String userId, String key) {
        return Observable.merge(
                searchJoinedPartnersBy(userId, key).toObservable().flatMapIterable(joinedPartners -> joinedPartners).map(WSInbox::new),
                searchGroup(userId, key).toObservable().flatMapIterable(groups -> groups).map(WSInbox::new),
                mUserWS.search(key).toObservable().flatMapIterable(users -> users).map(WSInbox::new)
        )
        .filter(inbox -> {
            if (!inbox.isUser()) return true;
            User user = inbox.user;
            // Ids are compared case-insensitively, so a user id that differs only in letter case
            // still counts as the searcher.
            if (user.id.equalsIgnoreCase(userId)) return false;
            return true;
        })
        .toList()
        .map(inboxes -> {
            Collections.sort(inboxes, WSInbox.DateComparator);
            return inboxes;
        });
    }

    /**
     * Only groups and joined partners are included, without the ADS notis that findUserInbox adds.
     */
    public Single<List<WSInbox>> findUserInboxForShare(String userId) {
        return Observable.merge(
                findGroupsBy(userId).toObservable().flatMapIterable(list -> list).map(WSInbox::new),
                findJoinedPartnersBy(userId).toObservable().flatMapIterable(list -> list).map(WSInbox::new)
        )
                .toList()
                .map(inboxes -> {
                    Collections.sort(inboxes, WSInbox.DateComparator);
                    return inboxes;
                });
    }

    /**
     * The group side uses searchGroupForShare, so only groups the user belongs to can appear.
     */
    public Single<List<WSInbox>> searchUserInboxForShare(String userId, String key) {
        return Observable.merge(
                searchJoinedPartnersBy(userId, key).toObservable().flatMapIterable(list -> list).map(WSInbox::new),
                searchGroupForShare(userId, key).toObservable().flatMapIterable(list -> list).map(WSInbox::new),
                mUserWS.search(key).toObservable().flatMapIterable(users -> users).map(WSInbox::new)
        )
                .filter(inbox -> {
                    if (!inbox.isUser()) return true;

                    User user = inbox.user;
                    if (user.id.equalsIgnoreCase(userId)) return false;

                    return true;
                })
                .toList()
                .map(inboxes -> {
                    Collections.sort(inboxes, WSInbox.DateComparator);
                    return inboxes;
                });
    }

    ///// VERSION
    public Single<Boolean> isHasNewVersion() {
        // The store's version string and the built-in current version are both stripped of dots
        // and parsed as doubles, then compared. For example, "4.3.2" gives 432.0, which is greater
        // than 431.0, so the result is true, and "4.3.1" gives false.
        return mVersionFS.findOne()
                .doOnSuccess(version -> {
                    Timber.d("version: " + version);
                    Timber.d("currentVersion: 4.3.1");
                })
                .map(version -> {
                    try {
                        Double dVersion = Double.valueOf(version.replace(".", ""));
                        Double dCurrentVersion = Double.valueOf("4.3.1".replace(".", ""));
                        Timber.d("dVersion: " + dVersion);
                        Timber.d("dCurrentVersion: " + dCurrentVersion);
                        return dVersion > dCurrentVersion;
                    } catch (Exception e) {
                        // A version that cannot be parsed is logged and treated as not newer.
                        e.printStackTrace();
                    }
                    return false;
                });
    }

    ///// SHARE FUNCTIONS

    public Completable shareToInbox(ShareObject obj, WSInbox inbox) {
        // The share Completable is built before the block check, so call-time changes such as the
        // SOS or help time-to-live are applied even when the share is then refused.
        ContactPicker ct = inbox.toContactPicker();
        Completable completable = shareToContactPicker(obj, ct);

        if (!ct.isContact()) return completable;

        // Only single-contact shares are checked. The question is whether the partner has blocked
        // the current user. If so, the result is an error with the localized message and nothing
        // is sent.
        return isBlockUser(ct.contact.id, getCurrentUserId())
                .flatMapCompletable(isBlock -> {
                    if (isBlock) return Completable.error(new Throwable(mContext.getString(R.string.msg_message_blocked_by_partner)));

                    return completable;
                });
    }

    /**
     * The first matching kind wins, in the order vehicle, route, SOS, user status, help, event.
     * Anything else completes without sending.
     */
    private Completable shareToContactPicker(ShareObject obj, ContactPicker ct) {
        if (obj.isVehicle()) return shareVehicleToContactPicker(obj.vehicle, ct);

        if (obj.isRoute()) return shareRouteToContactPicker(obj.route, ct);

        if (obj.isSosStatus()) return shareSosToContactPicker(obj.sosStatus, ct);

        if (obj.isUserStatus()) return shareUserStatusToContactPicker(obj.userStatus, ct);

        if (obj.isHelpStatus()) return shareHelpToContactPicker(obj.helpStatus, ct);

        if (obj.isEventStatus()) return shareEventToContactPicker(obj.event, ct);

        return Completable.complete();
    }

    /**
     * Contacts that resolve to no app user are skipped. Each resolved user gets a route message.
     */
    private Completable shareRouteToContacts(Route route, Contact... contacts) {
        return Observable.fromArray(contacts)
                .flatMapCompletable(contact -> getUserBy(contact)
                        .flatMapCompletable(user -> shareRouteToUsers(route, user)));
    }

    private Completable shareRouteToUsers(Route route, User... users) {
        return Observable.fromArray(users)
                .flatMapCompletable(user -> {
                    Message message = new Message(getCurrentUserId(), user.id, route);
                    return sendSingleMessage(message, user.id)
                            .doOnComplete(() -> updateJoinedPartnerByMessage(message));
                });
    }

    /**
     * Each group gets a group message built from the route, through the group send path.
     */
    private Completable shareRouteToGroups(Route route, Group... groups) {
        return Observable.fromArray(groups)
                .flatMapCompletable(group -> sendGroupMessage(group, new Message(route, getCurrentUserId(), group.id)));
    }

    /**
     * The keys of userIds are the member ids. They are copied into a list in the order of the
     * map's key set.
     */
    private Single<List<User>> mappingUsers(GroupMember groupMember) {
        Set<String> ids = groupMember.userIds.keySet();
        return mappingUsers(Arrays.asList(ids.toArray(new String[ids.size()])));
    }

    /**
     * Ids whose user lookup completes empty are left out. Concurrent lookups mean the order can
     * differ from the id order.
     */
    private Single<List<User>> mappingUsers(List<String> userIds) {
        return Observable.fromIterable(userIds)
                .flatMapMaybe(this::mappingUser)
                .toList();
    }

    private Maybe<User> mappingUser(String userId) {
        return mUserFS.findOne(userId);
    }

    /**
     * The accepted-member record is attached to each group in place. Groups without one complete
     * empty and disappear from the list.
     */
    private Single<List<Group>> appendMemberToGroups(List<Group> groups) {
        return Observable.fromIterable(groups)
                .flatMapMaybe(group -> mGroupMemberFS.findOneAcceptedBy(group)
                        .flatMap(member -> {
                            group.member = member;
                            return Maybe.just(group);
                        })
                )
                .toList();
    }

    /**
     * Every group is mapped to its id when the user belongs to it, or to "" when not, in the order
     * the checks finish. The groups are then sorted in place by descending position in that list.
     * For example, checks finishing as [A, "", C] give A index 0, B index -1 and C index 2, so the
     * order becomes C, A, B. Member groups always come before the rest.
     */
    private Single<List<Group>> sortGroupsBy(List<Group> groups, String userId) {
        return Observable.fromIterable(groups)
                .flatMapSingle(group -> mGroupMemberFS.isUserInGroup(group, userId)
                        .map(isUserInGroup -> isUserInGroup ? group.getId() : ""))
                .toList()
                .filter(groupIds -> !groupIds.isEmpty())
                .defaultIfEmpty(new ArrayList<>())
                .flatMapSingle(groupIds -> {
                    Collections.sort(groups, (group1, group2) -> Integer.compare(groupIds.indexOf(group2.id), groupIds.indexOf(group1.id)));
                    return Single.just(groups);
                });
    }

    /**
     * The batch is applied inside this call, on the calling thread, and is not deferred to
     * subscription. Any exception, such as a missing contacts permission, is printed, and a
     * completed Completable is returned anyway.
     */
    private Completable addUserToPhoneContacts(User user) {
        ArrayList<ContentProviderOperation> op = new ArrayList<>();
        // A raw contact with null account type and name, with no sync account behind it.
        op.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        // Back-reference 0 points every data row at the raw contact inserted by the first
        // operation of this batch.
        op.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, user.fullName)
                .build());

        op.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Email.DATA, user.email)
                .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                .build());

        // The phone number is written only when the user has made it public. Name and email are
        // always written.
        if (user.isPublicPhone) {
            op.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, user.phone)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());
        }

        try {
            mContext.getContentResolver().applyBatch(ContactsContract.AUTHORITY, op);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Completable.complete();
    }

    /**
     * Messages whose sender cannot be loaded complete empty and are dropped. The sender is
     * attached in place on the rest.
     */
    private Single<List<Message>> appendSenderToMessages(List<Message> messages) {
        return Observable.fromIterable(messages)
                .flatMapMaybe(msg -> mUserFS.findOne(msg.sendBy)
                        .flatMap(sender -> {
                            msg.sender = sender;
                            return Maybe.just(msg);
                        })
                )
                .toList();
    }

    /**
     * Partners whose user cannot be loaded are dropped.
     */
    private Single<List<JoinedPartner>> appendPartnerToJoinedPartners(List<JoinedPartner> joinedPartners) {
        return Observable.fromIterable(joinedPartners)
                .flatMap(joinedPartner -> appendPartnerToJoinedPartner(joinedPartner).toObservable())
                .toList();
    }

    /**
     * The partner user is attached to the given object in place. The result is empty when the
     * partner's user is not found.
     */
    public Maybe<JoinedPartner> appendPartnerToJoinedPartner(JoinedPartner joinedPartner) {
        return getUser(joinedPartner.partnerId)
                .doOnSuccess(partner -> joinedPartner.userPartner = partner)
                .map(partner -> joinedPartner);
    }

    /**
     * The owner is set on the event, and the event is stored back on the geo with setEventStatus.
     * An owner that cannot be found makes the result empty, so the geo is dropped.
     */
    private Maybe<Geo> appendOwnerToGeoEvent(Geo geo) {
        Timber.d("appendOwnerToGeoEvent");
        Event event = geo.getEventStatus();
        return getUser(event.ownerId)
                .doOnSuccess(owner -> {
                    event.owner = owner;
                    geo.setEventStatus(event);
                    Timber.d("user: " + owner.fullName);
                })
                .map(owner -> geo);
    }

    /**
     * Runs entirely in the background, and every failure is only printed. The sender's record for
     * the message's group is looked up. If the lookup is empty, a new JoinedPartner stands in, and
     * its groupKey picks the branch.
     */
    private void updateJoinedPartnerByMessage(Message message) {
        mDisposable.add(findJoinedPartnerBy(message.sendBy, message.groupId)
                .toSingle(new JoinedPartner())
                .subscribe(joinedPartner -> {
                    // An existing record gets its timestamp and last message updated, as two
                    // separate writes for the sender's side only.
                    if (joinedPartner.groupKey != null) {
                        mDisposable.add(updateJoinedPartnerTimestampBy(message.sendBy, message.receiverId, message.groupId)
                                .subscribe(() -> {
                                }, Throwable::printStackTrace));
                        mDisposable.add(updateJoinedPartnerLastMessageBy(message.sendBy, message.receiverId, message.groupId, message.content)
                                .subscribe(() -> {
                                }, Throwable::printStackTrace));
                    } else {
                        // With no record, entries are added in both directions, sender to receiver
                        // and receiver to sender, so both users see the conversation.
                        mDisposable.add(addJoinedPartnerBy(message.sendBy, message.receiverId, message.groupId, message.content)
                                .subscribe(joined -> {
                                }, Throwable::printStackTrace));
                        mDisposable.add(addJoinedPartnerBy(message.receiverId, message.sendBy, message.groupId, message.content)
                                .subscribe(joined -> {
                                }, Throwable::printStackTrace));
                    }
                }, Throwable::printStackTrace));
    }
}
