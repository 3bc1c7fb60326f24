/*
 * Lists the screen operations VerifyPresenter drives: showing the username, the resend countdown
 * or button, messages and dialogs, clearing the entered code, and handing back a verified
 * response.
 */
package bhv.and.test.bonbon.features.verify;

import android.content.DialogInterface;
import android.support.annotation.StringRes;

import bhv.and.test.bonbon.data.model.response.WSVerifyCodeResponse;
import bhv.and.test.bonbon.features.base.MvpView;

public interface VerifyMvpView extends MvpView {
    void showUsername(String username);
    void showVerifyTime(int second);
    void showResendVerifyButton(boolean show);
    void showSuccessMessage(String message);
    void showSuccessDialog(@StringRes int messageId, DialogInterface.OnClickListener listener);
    void clearVerifyCode();
    void onVerifyOtp(WSVerifyCodeResponse response);
}
