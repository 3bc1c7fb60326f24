/*
 * Handles sign-in by one-time code. A username that is a valid phone number or email gets a code
 * requested through AuthWS, and verifyOtp checks the entered code. signIn then takes a custom
 * token into Firebase, loads or creates the matching user and stores it in PreferencesHelper. A
 * cooldown counter is shared state: each code request sets it, a one-second Timer counts it down
 * and publishes every value on a subject, and new requests fail until it is back to zero. After
 * sign-in, a token for AuthWS is fetched with the device's Firebase instance ID token and saved to
 * preferences.
 */
package bhv.and.test.bonbon.data;

import android.content.Context;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.app.AppConst;
import bhv.and.test.bonbon.data.local.PreferencesHelper;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.request.WSEmailRequestCodeParams;
import bhv.and.test.bonbon.data.model.request.WSRequestTokenParams;
import bhv.and.test.bonbon.data.model.request.WSSmsRequestCodeParams;
import bhv.and.test.bonbon.data.model.response.WSVerifyCodeResponse;
import bhv.and.test.bonbon.data.remote.web.AuthWS;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.util.Helpers;
import bhv.and.test.bonbon.util.StringUtil;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.iid.FirebaseInstanceId;

import durdinapps.rxfirebase2.RxFirebaseAuth;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Singleton scope matters because the cooldown counter and its timer live in this instance; a
 * second instance would run its own separate cooldown.
 */
@Singleton
public class AuthManager {
    private final Context mContext;
    private final DataManager mDataManager;
    private final PreferencesHelper mPrefsHelper;
    private final AuthWS mAuthWS;

    /**
     * Collects the token requests launched after each sign-in, which run on their own rather than
     * as part of the signIn chain.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * As a PublishSubject it replays nothing, so a subscriber added mid-countdown sees only the
     * ticks that follow.
     */
    private final Subject<Integer> mRequestOtpIntervalSubject;
    /**
     * Seconds left before another code may be requested; 0 means a request is allowed.
     */
    private int mRequestOtpInterval = 0;
    /**
     * The running countdown timer, or null when no countdown is active.
     */
    private Timer mRequestOtpTimer;

    @Inject
    public AuthManager(@ApplicationContext Context context,
            DataManager dataManager,
            PreferencesHelper prefsHelper,
            AuthWS authWS) {
        mContext = context;
        mDataManager = dataManager;
        mPrefsHelper = prefsHelper;
        mAuthWS = authWS;

        mRequestOtpIntervalSubject = PublishSubject.create();
    }

    /**
     * Returns true if signed in
     */
    public boolean isLogged() {
        // Signed-in state comes only from the user stored in preferences, not from FirebaseAuth,
        // so it stays true after revokeWebserviceToken.
        return mPrefsHelper.getUser() != null;
    }

    /**
     * Returns current user
     */
    public User getCurrentUser() {
        return mPrefsHelper.getUser();
    }

    /**
     * Returns request OTP interval subject
     */
    public Subject<Integer> getRequestOtpIntervalSubject() {
        return mRequestOtpIntervalSubject;
    }

    public void revokeWebserviceToken() {
        // Clears only the access token; the stored user remains, so isLogged is unaffected.
        mPrefsHelper.setAccessToken(null);
    }

    /**
     * Checks if the given user info exists
     * returns user if exist
     */
    public Maybe<User> checkUserExist(String userInfo) {
        return getUserByUsername(userInfo);
    }

    public Maybe<User> getUserByUsername(String username) {
        // The username is turned into an email by Helpers before the lookup; a response whose user
        // is null completes empty instead of erroring, which lets createUserIfNeeded use
        // switchIfEmpty.
        return mAuthWS.getUserInfoByEmail(Helpers.getValidEmailFromUsername(username))
                .flatMapMaybe(r -> {
                    if (r.user != null) {
                        return Maybe.just(r.user);
                    } else {
                        return Maybe.empty();
                    }
                });
    }

    /**
     * Requests OTP for phone number or email
     * These steps should be made before calling this methods:
     * - Check if the phone number or email is valid
     * @return secret key of the sent OTP
     */
    public Single<String> requestOtp(String username) {
        // Returned as the secret key when the username is neither a valid phone nor a valid email,
        // so the caller gets an empty string rather than an error.
        String otp = "";

        // During a cooldown the call fails at once with a message carrying the seconds left; with
        // 42 seconds remaining, the string resource is formatted with "42".
        if (!canRequestOtp()) {
            return Single
                    .error(new Throwable(mContext.getString(R.string.error_send_verify_code_waiting,
                            String.valueOf(mRequestOtpInterval))));
        }

        // Is valid phone number?
        if (Helpers.isValidPhone(username)) {
            // Phone is tested first, so input valid as both goes by SMS. The cooldown starts on
            // subscribe, before any response, so a failed request still starts it and a Single
            // nobody subscribes to never does.
            return requestSmsOtp(username).doOnSubscribe(d -> makeRequestOtpInterval());
        } else
        // Is valid email address?
        if (Helpers.isValidEmail(username)) {
            return requestEmailOtp(username).doOnSubscribe(d -> makeRequestOtpInterval());
        } else {
            // Input that is neither phone nor email still starts the cooldown immediately.
            makeRequestOtpInterval();
        }

        return Single.just(otp);
    }

    /**
     * Verifies OTP
     * These steps should be made before calling this methods:
     * - Check if a verification code is entered
     * @return OTP token
     */
    public Single<WSVerifyCodeResponse> verifyOtp(String username, String verifyCode, String verifyId) {
        // Uses the same phone-then-email order as requestOtp, so a code is verified through the
        // channel it was sent on.
        if (Helpers.isValidPhone(username)) {
            // Verify phone number
            return mAuthWS.verifySmsOtp(username, verifyCode, verifyId);
        } else
        if (Helpers.isValidEmail(username)) {
            // Verify email address
            return mAuthWS.verifyEmailOtp(username, verifyCode, verifyId);
        }

        // Input that is neither yields a new WSVerifyCodeResponse with default field values, not
        // an error.
        return Single.just(new WSVerifyCodeResponse());
    }

    /**
     * Signs in with given OTP
     * @return signed in user
     */
    public Single<User> signIn(String customToken, String username) {
        // Runs Firebase sign-in, then the lookup or creation of the user record, then storage of
        // that user; the stored user is what isLogged checks.
        return RxFirebaseAuth.signInWithCustomToken(FirebaseAuth.getInstance(), customToken)
                .flatMapSingle(authResult -> createUserIfNeeded(authResult.getUser(), username))
                .doOnSuccess(user -> {
                    mPrefsHelper.setUser(user);
                    // The token request is subscribed separately, so signIn still succeeds if it
                    // fails; its errors are only printed.
                    mDisposable.add(
                        requestWebServiceToken(user.getEmailOrPhoneEmail()).subscribe(
                            a -> Timber.d(""), Throwable::printStackTrace)
                    );
                });
    }

    /**
     * The token is saved only on success, so a failed request leaves any previously stored token
     * in place.
     */
    public Single<String> requestWebServiceToken(String username, String fcmToken) {
        return mAuthWS.requestToken(
                        Helpers.getValidEmailFromUsername(username),
                        new WSRequestTokenParams(fcmToken))
                .map(r -> r.authToken)
                .doOnSuccess(mPrefsHelper::setAccessToken); // Save token to prefs
    }

    public Single<String> requestWebServiceToken(String username) {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // When no instance ID token is available, no request is sent and an empty string is
        // emitted, leaving the stored access token untouched.
        if (refreshedToken != null)
            return requestWebServiceToken(username, refreshedToken);
        else
            return Single.just("");
    }

    private Single<String> requestSmsOtp(String phone) {
        // Emits the secret key the server returned for the sent code, which requestOtp hands back
        // to its caller.
        return mAuthWS.requestSmsOtp(new WSSmsRequestCodeParams(phone))
                .map(r -> r.smsSecretKey);
    }

    private Single<String> requestEmailOtp(String email) {
        return mAuthWS.requestEmailOtp(new WSEmailRequestCodeParams(email))
                .map(r -> r.emailSecretKey);
    }

    /**
     * An existing user found by username is returned as is, without saving. Otherwise Single.defer
     * builds a new user from the Firebase profile only after the lookup completes empty, and saves
     * it through DataManager.
     */
    private Single<User> createUserIfNeeded(FirebaseUser firebaseUser, String username) {
        // Check if the user is exist
        return getUserByUsername(username)
                .switchIfEmpty(Single.defer(() -> {
                    // Create user
                    User user = new User();
                    user.setId(firebaseUser.getUid());
                    user.phone = firebaseUser.getPhoneNumber();
                    user.email = firebaseUser.getEmail();
                    user.fullName = firebaseUser.getDisplayName();
                    if (firebaseUser.getPhotoUrl() != null) {
                        user.avatarUrl = firebaseUser.getPhotoUrl().toString();
                    }
                    // Fields missing from the Firebase profile are filled from the username when
                    // it is a valid phone or email; the phone has all whitespace removed, so
                    // digits typed in spaced groups are stored as one run.
                    if (StringUtil.isEmpty(user.phone) && Helpers.isValidPhone(username))
                        user.phone = StringUtil.removeAllWhiteSpace(username);
                    if (StringUtil.isEmpty(user.email) && Helpers.isValidEmail(username))
                        user.email = username;

                    // The user returned by DataManager's save becomes the result of signIn.
                    return mDataManager.saveUser(user);
                }));
    }

    private boolean canRequestOtp() {
        // True only when no countdown is running.
        return mRequestOtpInterval == 0;
    }

    /**
     * Make request OTP interval
     * Check if you can request OTP by calling AuthManager.canRequestOtp()
     */
    private synchronized void makeRequestOtpInterval() {
        // Restarting resets the counter to the full delay, even when a countdown is already under
        // way.
        mRequestOtpInterval = AppConst.DELAY_PER_OTP_REQUEST_IN_SECONDS;

        // The old timer is stopped first, so only one countdown decrements the counter.
        cancelRequestOtpTimer();

        final Timer timer = new Timer();
        mRequestOtpTimer = timer;
        // The first run is scheduled for the current time, so the counter drops at once; with a
        // delay of 3, the subject emits 2 immediately, 1 a second later and 0 a second after that,
        // when the timer stops.
        mRequestOtpTimer.scheduleAtFixedRate(
                new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (AuthManager.this) {
                            // A tick from a timer that has since been replaced is dropped, so it
                            // cannot decrement the new countdown.
                            if (mRequestOtpTimer != timer)
                                return;

                            mRequestOtpInterval--;
                            // Clamps at 0 and cancels the timer from inside its own task; Timer
                            // allows this, and the current run completes normally.
                            if (mRequestOtpInterval <= 0) {
                                mRequestOtpInterval = 0;

                                cancelRequestOtpTimer();
                            }

                            // Emitted on the Timer's background thread, so subscribers that update
                            // views must move to the main thread.
                            mRequestOtpIntervalSubject.onNext(mRequestOtpInterval);
                        }
                    }
                },
                new Date(),
                1000);
    }

    private void cancelRequestOtpTimer() {
        if (mRequestOtpTimer == null)
            return;

        mRequestOtpTimer.cancel();
        // purge removes cancelled tasks from the queue, and nulling the field makes any stale task
        // fail its identity check.
        mRequestOtpTimer.purge();
        mRequestOtpTimer = null;
    }
}
