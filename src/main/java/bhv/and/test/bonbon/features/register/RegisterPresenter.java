/*
 * Backs the registration screen. It loads the language list once and shows it. On register it
 * validates the username and name, then asks DataManager for a stop-word check and AuthManager
 * whether the user exists. Only when the existence check completes empty does it open the policy
 * screen with the chosen language code; a found user or any error ends in onError.
 */
package bhv.and.test.bonbon.features.register;

import android.content.Context;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.AuthManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LanguageManager;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.Helpers;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import java.util.List;

import javax.inject.Inject;

@ConfigPersistent
public class RegisterPresenter extends BasePresenter<RegisterMvpView> {
    private final Context mContext;
    private final AuthManager mAuthManager;
    private final DataManager mDataManager;
    private final LanguageManager mLanguageManager;

    /**
     * Read once; the same list feeds the spinner and the index lookup in register, which keeps
     * their positions aligned.
     */
    private final List<LanguageManager.Language> mLangs;

    @Inject
    public RegisterPresenter(@ApplicationContext Context context, AuthManager authManager, DataManager dataManager, LanguageManager languageManager) {
        mContext = context;

        mAuthManager = authManager;
        mDataManager = dataManager;
        mLanguageManager = languageManager;

        mLangs = mLanguageManager.getLangs();
    }

    @Override
    public void attachView(RegisterMvpView mvpView) {
        super.attachView(mvpView);
    }

    public void onCreate() {
        getView().showLangs(mLangs);
    }

    public void register(String username, String name, int langIndex) {
        // Checks run in order and stop at the first failure: empty username, then a username that
        // is neither an email nor a phone, then an empty name.
        if (username.isEmpty()) {
            getView().showError(new Throwable(mContext.getString(R.string.error_input_username)));
        } else if (!Helpers.isValidEmail(username) && !Helpers.isValidPhone(username)) {
            getView().showError(new Throwable(mContext.getString(R.string.error_username_invalid)));
        } else if (name.isEmpty()) {
            getView().showError(new Throwable(mContext.getString(R.string.error_input_name)));
        } else {
            // remove webservice token
            mAuthManager.revokeWebserviceToken();

            getView().showLoading(true);

            addDisposable(mDataManager.ensureNotContainStopWord(username, name)
                    .flatMapMaybe(mAuthManager::checkUserExist)
                    .compose(SchedulerUtils.ioToMain())
                    .subscribe(user -> {
                        onError(mContext.getString(R.string.error_username_existed));
                    }, this::onError, () -> {
                        getView().showLoading(false);
                        // langIndex is the spinner position and indexes the same list shown there.
                        getView().openRegisterPolicyActivity(username, name, mLangs.get(langIndex).code);
                    })
            );
        }
    }
}
