package bhv.and.test.bonbon.features.registerpolicy;

import bhv.and.test.bonbon.app.AppConst;
import bhv.and.test.bonbon.data.AuthManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.model.response.WSVerifyCodeResponse;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import javax.inject.Inject;

/**
 * Last step of registration: the user accepts the terms, verifies the username with a code, and is
 * signed in with the display name and language entered on the register screen.
 */
@ConfigPersistent
public class RegisterPolicyPresenter extends BasePresenter<RegisterPolicyMvpView> {

    private final AuthManager mAuthManager;
    private final DataManager mDataManager;

    private String mUsername;
    private String mName;
    private String mLangCode;

    @Inject
    public RegisterPolicyPresenter(AuthManager authManager, DataManager dataManager) {
        mAuthManager = authManager;
        mDataManager = dataManager;
    }

    @Override
    public void attachView(RegisterPolicyMvpView mvpView) {
        super.attachView(mvpView);
    }

    public void onCreate(String username, String name, String langCode) {
        mUsername = username;
        mName = name;
        mLangCode = langCode;
        getView().showPolicy(AppConst.POLICY_URL);
    }

    public void onAcceptClick() {
        getView().openVerifyActivity(mUsername);
    }

    public void onVerifyOtp(WSVerifyCodeResponse response) {
        getView().showLoading(true);
        // signIn finds or creates the user record. The name from the register screen is then set
        // and saved, which also runs the stop-word check, before the role picks the main screen.
        addDisposable(mAuthManager.signIn(response.authToken, mUsername)
                .flatMap(user -> {
                    user.fullName = mName;
                    return mDataManager.saveUser(user);
                })
                .flatMap(mDataManager::changeUserToDriverIfNeeded)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(user -> {
                    getView().showLoading(false);
                    getView().saveLanguage(mLangCode);
                    if (user.isFinder()) {
                        getView().openMainFinderActivity();
                    } else {
                        getView().openMainDriverActivity();
                    }
                    getView().doFinish();
                }, this::onError));
    }
}
