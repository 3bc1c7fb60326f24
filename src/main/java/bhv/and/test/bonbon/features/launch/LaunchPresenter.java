package bhv.and.test.bonbon.features.launch;

import android.content.Context;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.AuthManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.local.PreferencesHelper;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import javax.inject.Inject;

/**
 * Decides the first screen: login when no user is stored, otherwise the finder or driver map for
 * the stored user, refreshed from the database first. Before that it tells the user about a newer
 * app version.
 */
@ConfigPersistent
public class LaunchPresenter extends BasePresenter<LaunchMvpView> {

    private final Context mContext;
    private final AuthManager mAuthManager;
    private final AppManager mAppManager;
    private final DataManager mDataManager;
    private final PreferencesHelper mPreferencesHelper;

    @Inject
    public LaunchPresenter(@ApplicationContext Context context, AuthManager authManager, AppManager appManager,
            DataManager dataManager, PreferencesHelper preferencesHelper) {
        mContext = context;
        mAuthManager = authManager;
        mAppManager = appManager;
        mDataManager = dataManager;
        mPreferencesHelper = preferencesHelper;

        // As for deep links, the remote config is fetched again on every start.
        mAppManager.fetchRemoteConfig();
    }

    @Override
    public void attachView(LaunchMvpView mvpView) {
        super.attachView(mvpView);
    }

    public void onCreate() {
        getView().showLoading(true);
        // A failed version check does not stop the start; it only skips the notice.
        addDisposable(mDataManager.isHasNewVersion()
                .compose(SchedulerUtils.ioToMain())
                .subscribe(hasNewVersion -> {
                    getView().showLoading(false);
                    if (hasNewVersion) {
                        getView().showNewVersionDialog((dialog, which) -> openNext());
                    } else {
                        openNext();
                    }
                }, throwable -> {
                    getView().showLoading(false);
                    openNext();
                }));
    }

    private void openNext() {
        // "Signed in" means a user is stored in prefs, as AuthManager.isLogged says.
        if (!mAuthManager.isLogged()) {
            getView().openLoginActivity();
            getView().doFinish();
            return;
        }

        getView().showLoading(true);
        // The stored user is refreshed from users/<uid> so the role picks the right map. If the
        // record cannot be read, the stored copy is used.
        addDisposable(mDataManager.getUser(mPreferencesHelper.getUserId())
                .compose(SchedulerUtils.ioToMain())
                .subscribe(user -> {
                    getView().showLoading(false);
                    mPreferencesHelper.setUser(user);
                    openMain(user);
                }, throwable -> {
                    getView().showLoading(false);
                    openMain(mAuthManager.getCurrentUser());
                }, () -> {
                    getView().showLoading(false);
                    openMain(mAuthManager.getCurrentUser());
                }));
    }

    private void openMain(User user) {
        // Fire-and-forget, as after login: the web-service token is renewed with the current push
        // token off the main thread, and errors are only printed.
        addDisposable(mAuthManager.requestWebServiceToken(user.getEmailOrPhoneEmail())
                .compose(SchedulerUtils.ioToMain())
                .subscribe(token -> { }, Throwable::printStackTrace));

        if (user.isFinder()) {
            getView().openMainFinderActivity();
        } else {
            getView().openMainDriverActivity();
        }
        getView().doFinish();
    }
}
