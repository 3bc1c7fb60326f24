/*
 * Checks a typed phone or email, asks AuthManager whether the account exists, and after
 * verification signs in and sends the user to a finder or driver home screen. Work runs as RxJava
 * streams switched by SchedulerUtils.ioToMain and tracked with addDisposable, and results reach
 * the UI only through the attached LoginMvpView. onVerifyOtp expects the response the verify
 * screen returns after login has opened it.
 */
package bhv.and.test.bonbon.features.login;

import android.content.Context;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.AuthManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.model.response.WSVerifyCodeResponse;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.Helpers;
import bhv.and.test.bonbon.util.StringUtil;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import javax.inject.Inject;

import timber.log.Timber;

@ConfigPersistent
public class LoginPresenter extends BasePresenter<LoginMvpView> {

  private final Context mContext;
  private final AuthManager mAuthManager;
  private final DataManager mDataManager;

  @Inject
  public LoginPresenter(@ApplicationContext Context context,
                        AuthManager authManager,
                        DataManager dataManager,
                        AppManager appManager) {
    mContext = context;
    mAuthManager = authManager;
    mDataManager = dataManager;
    // Logs the API URL at debug level through Timber when the presenter is built; appManager is
    // not kept.
    Timber.d("apiUrl: " + appManager.getApiUrl());
  }

  @Override
  public void attachView(LoginMvpView mvpView) {
    super.attachView(mvpView);
  }

  public void login(String phoneOrEmail) {
    // Empty input stops here with a required-field error, and input that is neither a valid email
    // nor a valid phone stops at the next check, so neither case makes a network call.
    if (StringUtil.isEmpty(phoneOrEmail)) {
      getView().showError(new Throwable(mContext.getString(R.string.msg_username_required)));
      return;
    }

    if (!Helpers.isValidEmail(phoneOrEmail) && !Helpers.isValidPhone(phoneOrEmail)) {
      getView().showError(new Throwable(mContext.getString(R.string.error_username_invalid)));
      return;
    }

    // Clears the stored webservice token before the existence check runs.
    mAuthManager.revokeWebserviceToken();

    getView().showLoading(true);
    // The stream maps the found user to a phone string; the subscriber does not use it and opens
    // verify, which reads the username field itself.
    addDisposable(mAuthManager.checkUserExist(phoneOrEmail)
            .map(user -> {
              String phone;
              if (Helpers.isValidEmail(phoneOrEmail) || Helpers.isValidPhone(phoneOrEmail)) {
                phone = phoneOrEmail;
              } else {
                phone = user.phone;
              }
              return phone;
            })
            .compose(SchedulerUtils.ioToMain())
            .subscribe(phone -> {
                      getView().showLoading(false);
                      getView().openVerifyActivity();
                    },
                    throwable -> {
                      // A failed lookup and a completed stream both hide loading and show the
                      // no-account dialog.
                      getView().showLoading(false);
                      getView().showNoAccountError();
                    },
                    () -> {
                      getView().showLoading(false);
                      getView().showNoAccountError();
                    }));
  }

  public void register() {
    getView().openRegisterActivity();
  }

  public void onVerifyOtp(WSVerifyCodeResponse response) {
    // The response's username is passed in as the phone argument of signIn.
    signIn(response.authToken, response.username);
  }

  private void signIn(String authToken, String phone) {
    getView().showLoading(true);
    addDisposable(mAuthManager.signIn(authToken, phone)
            .flatMap(user -> {
              // After sign-in, DataManager may change the user to a driver, and the user it
              // returns decides the screen.
              return mDataManager.changeUserToDriverIfNeeded(user);
            })
            .compose(SchedulerUtils.ioToMain())
            .subscribe(user -> {
              getView().showLoading(false);
              // Finders go to the finder home and every other user to the driver home, then the
              // login screen finishes; errors go to BasePresenter's onError.
              if (user.isFinder()) {
                getView().openMainFinderActivity();
              } else {
                getView().openMainDriverActivity();
              }
              getView().doFinish();
            }, this::onError));
  }
}
