/*
 * Central app-wide state holder: it reads live settings from Firebase Remote Config, caches known
 * users in memory, and turns UserFS and NotiFS listeners on the current user into RxJava subjects
 * that screens subscribe to. The constructor applies config settings and defaults, seeds every
 * badge subject with 0 and the chat group key with an empty string, and then starts a config
 * fetch. startListening must be called after a user id is saved in preferences; otherwise no data
 * listeners are attached. Calling it again drops the previous subscriptions first. Unread
 * notification counts feed three badge subjects, and each added notification is re-emitted on its
 * own subject.
 */
package bhv.and.test.bonbon.data;

import android.content.Context;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.app.AppConst;
import bhv.and.test.bonbon.data.local.PreferencesHelper;
import bhv.and.test.bonbon.data.model.entity.Noti;
import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.remote.firebase.NotiFS;
import bhv.and.test.bonbon.data.remote.firebase.UserFS;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.util.StringUtil;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class AppManager {
    private final Context mContext;

    /**
     * Holds both data-listener subscriptions so startListening can cancel them together.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    private final PreferencesHelper mPrefsHelper;

    private final FirebaseRemoteConfig mRemoteConfig = FirebaseRemoteConfig.getInstance();

    /**
     * Plain ArrayList cache; addCacheUser matches entries through User.equals, while getCacheUser
     * matches by id, ignoring case.
     */
    private final List<User> mUsers = new ArrayList<>();
    /**
     * PublishSubjects deliver only items emitted after a subscriber joins; nothing is replayed.
     */
    private final Subject<User> mUserSubject = PublishSubject.create();

    private final Subject<Route> mUpdateRouteSubject = PublishSubject.create();
    private final Subject<Route> mRemoveRouteSubject = PublishSubject.create();
    private final Subject<Route> mAddRouteSubject = PublishSubject.create();

    private final Subject<Noti> mOnNotiAddedSubject = PublishSubject.create();
    /**
     * BehaviorSubjects replay their latest value to each new subscriber, so a screen gets the
     * current count at once; the constructor seeds each one with 0.
     */
    private final BehaviorSubject<Integer> mMessageBadgeSubject = BehaviorSubject.create();
    private final BehaviorSubject<Integer> mNotiBadgeSubject = BehaviorSubject.create();
    private final BehaviorSubject<Integer> mInboxBadgeSubject = BehaviorSubject.create();

    private final BehaviorSubject<String> mCurrentChatGroupKeySubject = BehaviorSubject.create();

    private final UserFS mUserFS;
    private final NotiFS mNotiFS;

    @Inject
    public AppManager(@ApplicationContext Context context,
                      PreferencesHelper preferencesHelper,
                      UserFS userFS,
                      NotiFS notiFS) {
        mContext = context;
        mPrefsHelper = preferencesHelper;

        mUserFS = userFS;
        mNotiFS = notiFS;

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();

        mRemoteConfig.setConfigSettings(configSettings);
        // Getters return these defaults until a fetched config is activated, and also for keys the
        // fetch lacks; a key missing from both yields the library's static default, such as an
        // empty string or 0.
        mRemoteConfig.setDefaults(R.xml.remote_config_default);

        mMessageBadgeSubject.onNext(0);
        mNotiBadgeSubject.onNext(0);
        mInboxBadgeSubject.onNext(0);

        // Seeded so that subscribers receive a value immediately on subscribing.
        mCurrentChatGroupKeySubject.onNext("");

        // Runs from the constructor, so the fetch starts as soon as the instance is created;
        // activation happens later, in the completion listener.
        fetchRemoteConfig();
    }

    public void startListening() {

        // clear() cancels the previous listeners but keeps the container open for the ones added
        // below, so repeated calls do not stack duplicate listeners; dispose() would instead make
        // later adds cancel at once.
        if (!mDisposable.isDisposed()) {
            mDisposable.clear();
        }

        listenCurrentUserDataChange();
        listenNotiDataChange();
    }

    public void fetchRemoteConfig() {
        // A cache expiration of 0 requests fresh values instead of reusing an earlier fetch. On
        // success, activateFetched makes them visible to the getters; on failure, the active or
        // default values stay in use.
        mRemoteConfig.fetch(0)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Timber.d("RemoteConfig fetch success");
                        mRemoteConfig.activateFetched();
                    } else {
                        Timber.d("RemoteConfig fetch failed");
                    }

                });
    }

    public User getCurrentUser() {
        // The stored user is overwritten by listenCurrentUserDataChange on each remote change.
        return mPrefsHelper.getUser();
    }

    /**
     * Replaces the entry that indexOf finds equal to the given user, or appends the user if none
     * is found, so an updated copy takes the old slot instead of being added twice. A null user is
     * ignored.
     */
    public void addCacheUser(User user) {
        if (user == null) return;

        int i = mUsers.indexOf(user);
        if (i > -1) {
            // must be here, otherwise, list will continually add the duplicated item
            mUsers.set(i, user);
        } else {
            mUsers.add(user);
        }
    }

    /**
     * Linear search that compares ids, ignoring case; returns null when nothing matches, and a
     * null userId never matches because equalsIgnoreCase returns false for null.
     */
    public User getCacheUser(String userId) {
        for (User u : mUsers) {
            if (u.getId().equalsIgnoreCase(userId)) {
                return u;
            }
        }
        return null;
    }

    public Subject<User> getUserSubject() {
        return mUserSubject;
    }

    public Subject<Route> getUpdateRouteSubject() {
        return mUpdateRouteSubject;
    }


    public Subject<Route> getAddRouteSubject() {
        return mAddRouteSubject;
    }

    public Subject<Noti> getOnNotiAddedSubject() {
        return mOnNotiAddedSubject;
    }

    public BehaviorSubject<Integer> getNotiBadgeSubject() {
        return mNotiBadgeSubject;
    }

    public BehaviorSubject<Integer> getInboxBadgeSubject() {
        return mInboxBadgeSubject;
    }

    public BehaviorSubject<Integer> getMessageBadgeSubject() {
        return mMessageBadgeSubject;
    }

    public BehaviorSubject<String> getCurrentChatGroupKeySubject() {
        return mCurrentChatGroupKeySubject;
    }

    //    ****************************************
    //    ****************************************
    //
    //    * CONFIG VALUES
    //
    //    ****************************************
    //    ****************************************

    public String getApiUrl() {
        return mRemoteConfig.getString(AppConst.RemoteConfig.API_URL);
    }

    public String getSpringApiUrl() {
        return mRemoteConfig.getString(AppConst.RemoteConfig.SPRING_API_URL);
    }

    public String getDynamicUrl() { return mRemoteConfig.getString(AppConst.RemoteConfig.DYNAMIC_URL); }

    public double getScanRadius() {
        // Read with getLong, so the result is always a whole number, even though the method
        // returns a double.
        return mRemoteConfig.getLong(AppConst.RemoteConfig.SCAN_RADIUS);
    }

    public boolean getScanOnCamera() {
        return mRemoteConfig.getBoolean(AppConst.RemoteConfig.SCAN_ON_CAMERA);
    }

    public long getLocationInterval() {
        return mRemoteConfig.getLong(AppConst.RemoteConfig.LOCATION_INTERVAL);
    }

    public long getLocationFastInterval() {
        return mRemoteConfig.getLong(AppConst.RemoteConfig.LOCATION_FAST_INTERVAL);
    }

    public long getDistanceToRemoveSos() {
        return mRemoteConfig.getLong(AppConst.RemoteConfig.DISTANCE_TO_REMOVE_SOS_IN_METER);
    }

    public long getDistanceToRemoveStatus() {
        return mRemoteConfig.getLong(AppConst.RemoteConfig.DISTANCE_TO_REMOVE_STATUS_IN_METER);
    }

    public double getVehicleSameLocationRadiusInMeter() {
        // Read with getDouble, so fractional meter values are kept.
        return mRemoteConfig.getDouble(AppConst.RemoteConfig.VEHICLE_SAME_LOCATION_RADIUS_IN_METER);
    }

    /**
     * Attaches nothing when no user id is saved. Each non-null update is first written to
     * preferences and the cache, then pushed to mUserSubject, so a subscriber that calls
     * getCurrentUser or getCacheUser during that push already sees the new data.
     */
    private void listenCurrentUserDataChange() {
        String userId = mPrefsHelper.getUserId();
        if (StringUtil.isEmpty(userId)) return;

        mDisposable.add(
                mUserFS.observerDataChanged(userId)
                        .subscribe(user -> {

                            if (user == null) {
                                return;
                            }

                            Timber.d("user change: " + new Gson().toJson(user));

                            // update current user
                            mPrefsHelper.setUser(user);

                            // update cache user
                            addCacheUser(user);

                            // broadcast to update UI
                            mUserSubject.onNext(user);

                        }, Throwable::printStackTrace)
        );

    }

    /**
     * Attaches two listeners for the saved user id: one that recounts the badges from the full
     * notification list, and one that forwards single added notifications.
     */
    private void listenNotiDataChange() {
        String uid = mPrefsHelper.getUserId();
        if (StringUtil.isEmpty(uid)) return;

        mDisposable.add(
                mNotiFS.observerDataChanged(uid)
                        .subscribe(list -> {

                            Timber.d("noti count: " + list.size());

                            // Counts are recomputed from the whole list on each emission, not
                            // incremented. For example, 5 notifications with 3 unread, 2 of which
                            // are messages, set the noti badge to 3, the message badge to 2 and
                            // the inbox badge to 3 - 2 = 1.
                            int unreadCount = 0;
                            int unreadMessageCount = 0;
                            for (Noti e : list) {
                                if (!e.isRead) {
                                    unreadCount++;
                                }
                                if (!e.isRead && e.isMessage()) {
                                    unreadMessageCount++;
                                }
                            }
                            mNotiBadgeSubject.onNext(unreadCount);
                            mMessageBadgeSubject.onNext(unreadMessageCount);
                            mInboxBadgeSubject.onNext(unreadCount - unreadMessageCount);

                        }, Throwable::printStackTrace)
        );

        mDisposable.add(
                mNotiFS.observerDataEventChanged(uid)
                        .subscribe(event -> {
                            // Only ADDED events are forwarded; any other event type matches no
                            // case and is ignored.
                            switch (event.getEventType()) {
                                case ADDED:
                                    Timber.d("onNotiAdded: " + event.getValue().id);
                                    mOnNotiAddedSubject.onNext(event.getValue());
                                    break;
                            }
                        }, Throwable::printStackTrace)
        );

    }


}
