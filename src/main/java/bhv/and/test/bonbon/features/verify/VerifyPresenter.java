/*
 * Runs the code verification flow for one username: it requests a code and keeps the returned
 * secret key, then sends each entered code with that key to be checked. On success it either hands
 * the response to the view or first updates or deletes the profile's email or phone. Each request
 * is an Rx chain composed with SchedulerUtils.ioToMain and stored with addDisposable. Most
 * callbacks call getView() without a null check and so rely on the view still being attached; only
 * the countdown subscription made in the constructor tolerates a detached view.
 */
package bhv.and.test.bonbon.features.verify;

import android.content.Context;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.AuthManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.response.WSVerifyCodeResponse;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.Helpers;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import javax.inject.Inject;

@ConfigPersistent
public class VerifyPresenter extends BasePresenter<VerifyMvpView> {
    private final Context mContext;
    private final AuthManager mAuthManager;
    private final DataManager mDataManager;
    /**
     * mUsername and the two flags are reset on every onCreate, but mOtpSecretKey outlives a
     * rebuilt screen, which is what lets onCreate skip a second request.
     */
    private String mUsername;
    private String mOtpSecretKey;
    private boolean mIsFromProfile;
    private boolean mIsDeleteUsername;

    @Inject
    public VerifyPresenter(@ApplicationContext Context context,
                           AuthManager authManager,
                           DataManager dataManager) {
        mContext = context;
        mAuthManager = authManager;
        mDataManager = dataManager;

        // Subscribe resend verify code
        addDisposable(
                mAuthManager
                        .getRequestOtpIntervalSubject()
                        .compose(SchedulerUtils.ioToMain())
                        .subscribe(second -> {
                            // Ticks from the shared interval subject can arrive while no view is
                            // attached, and they are dropped.
                            if (getView() == null) {
                                return;
                            }
                            // A tick of 0 ends the countdown and shows the resend button; a tick
                            // of 12 shows the 12-second text and keeps the button hidden.
                            if (second == 0) {
                                getView().showResendVerifyButton(true);
                            } else {
                                getView().showVerifyTime(second);
                                getView().showResendVerifyButton(false);
                            }
                        }, Throwable::printStackTrace)
        );
    }

    @Override
    public void attachView(VerifyMvpView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * Must run after attachView, since getView() is used without a null check. It runs again when
     * the screen is built anew, e.g. on rotation; a code is only asked for while none has come.
     */
    public void onCreate(String username, boolean isFromProfile, boolean isDeleteUsername) {
        mUsername = username;
        mIsFromProfile = isFromProfile;
        mIsDeleteUsername = isDeleteUsername;

        getView().showUsername(mUsername);

        if (mOtpSecretKey == null) {
            sendOtp();
        }
    }

    public void resendVerifyCode() {
        resendOtp();
    }

    /**
     * Called by the code field's completion listener with the full entered code.
     */
    public void verifyCode(String code) {
        verifyOtp(code);
    }

    /**
     * Keeps the secret key that verifyOtp sends back. Until this succeeds, mOtpSecretKey is null.
     * Failures hide loading and show the error.
     */
    private void sendOtp() {
        getView().showLoading(true);
        addDisposable(
                mAuthManager
                    .requestOtp(mUsername)
                    .compose(SchedulerUtils.ioToMain())
                    .subscribe(otpSecretKey -> {
                        getView().showLoading(false);
                        mOtpSecretKey = otpSecretKey;
                    }, throwable -> {
                        throwable.printStackTrace();
                        getView().showLoading(false);
                        onError(throwable);
                    })
        );
    }

    private void resendOtp() {
        // The button is hidden before the request and reappears only when the interval subject
        // next emits 0, including after a failed request.
        getView().showResendVerifyButton(false);
        getView().showLoading(true);
        addDisposable(
                mAuthManager
                    .requestOtp(mUsername)
                    .compose(SchedulerUtils.ioToMain())
                    .subscribe(otpSecretKey -> {
                        getView().showLoading(false);
                        getView().showSuccessMessage(mContext.getString(R.string.msg_resend_verify_code_success));
                        getView().clearVerifyCode();
                        // Replacing the key makes later verifyOtp calls use the secret for the
                        // newly sent code rather than the first one.
                        mOtpSecretKey = otpSecretKey;
                    }, throwable -> {
                        throwable.printStackTrace();
                        getView().showLoading(false);
                        onError(throwable);
                    })
        );
    }

    private void verifyOtp(String code) {
        getView().showLoading(true);
        addDisposable(
                mAuthManager
                    .verifyOtp(mUsername, code, mOtpSecretKey)
                    .compose(SchedulerUtils.ioToMain())
                    .subscribe(response -> {
                        getView().showLoading(false);
                        // A response with isVerify false means the code was rejected: the error is
                        // shown and the field is cleared for another try. Request failures go
                        // straight to onError and leave the field as it is.
                        if (response.isVerify) {
                            onVerifyOtp(response);
                        } else {
                            onError(mContext.getString(R.string.error_verify_code_fail));
                            getView().clearVerifyCode();
                        }
                    }, this::onError)
        );
    }

    private void onVerifyOtp(WSVerifyCodeResponse response) {
        // Set username is email or phone
        response.username = mUsername;
        response.isPhone = Helpers.isValidPhone(mUsername);

        // Outside the profile flow, mIsDeleteUsername is ignored and the response goes straight
        // back to the caller.
        if (!mIsFromProfile) {
            getView().onVerifyOtp(response);
        } else if (mIsDeleteUsername) {
            // Delete username (verify success)
            deleteUsername(response);
        } else {
            // Update new email or phone
            updateProfile(response);
        }
    }

    private void updateProfile(WSVerifyCodeResponse response) {
        if (!mIsFromProfile) {
            return;
        }
        User user = mDataManager.getCurrentUser();
        if (user == null) {
            // User must not null
            return;
        }
        // The branch follows the isPhone value set in onVerifyOtp; in both branches andThen makes
        // signIn wait for the profile change to finish.
        if (response.isPhone) {
            // Update new phone
            getView().showLoading(true);
            // Signs in again with the new token, using the stored email if there is one and
            // otherwise the new phone.
            addDisposable(
                    mDataManager
                        .updateUserPhone(user.getId(), response.username)
                        .andThen(mAuthManager.signIn(response.authToken, user.email == null ? response.username : user.email))
                        .compose(SchedulerUtils.ioToMain())
                        .subscribe(signedInUser -> {
                            getView().showLoading(false);
                            // The view finishes only when the user confirms this dialog, so the
                            // result reaches the caller after the message has been seen.
                            getView().showSuccessDialog(R.string.msg_update_phone_success, (dialog, which) -> {
                                getView().onVerifyOtp(response);
                            });
                        }, this::onError)
            );
        } else {
            // Update new email
            getView().showLoading(true);
            // For an email change, the new email itself is the sign-in name.
            addDisposable(
                    mDataManager
                        .updateUserEmail(user.getId(), response.username)
                        .andThen(mAuthManager.signIn(response.authToken, response.username))
                        .compose(SchedulerUtils.ioToMain())
                        .subscribe(signedInUser -> {
                            getView().showLoading(false);
                            getView().showSuccessDialog(R.string.msg_update_email_success, (dialog, which) -> {
                                getView().onVerifyOtp(response);
                            });
                        }, this::onError)
            );
        }
    }

    private void deleteUsername(WSVerifyCodeResponse response) {
        if (!mIsFromProfile && !mIsDeleteUsername) {
            return;
        }
        User user = mDataManager.getCurrentUser();
        if (user == null) {
            // User must not null
            return;
        }

        // If this is phone -> delete phone
        // If this is email -> set email is valid email from phone
        if (response.isPhone) {
            // Deleting a phone just clears it; deleting an email replaces it with one that
            // Helpers.getValidEmailFromUsername derives from the stored phone.
            user.phone = null;
        } else {
            user.email = Helpers.getValidEmailFromUsername(user.phone);
        }

        // Save user on DB
        getView().showLoading(true);
        // The token is requested only after saveUser succeeds, for the name that
        // getEmailOrPhoneEmail returns on the updated user.
        addDisposable(
                mDataManager
                    .saveUser(user)
                    .flatMap(it -> {
                        // Get web service token again
                        return mAuthManager.requestWebServiceToken(user.getEmailOrPhoneEmail());
                    })
                    .compose(SchedulerUtils.ioToMain())
                    .subscribe(token -> {
                        getView().showLoading(false);
                        // The message matches the kind of username that was verified and removed.
                        int messageId = response.isPhone ?
                                R.string.msg_delete_phone_success :
                                R.string.msg_delete_email_success;
                        getView().showSuccessDialog(messageId, (dialog, which) -> {
                            getView().onVerifyOtp(response);
                        });
                    }, this::onError)
        );
    }
}
