/*
 * Shows the one-time-code screen for a username: it reads the username and two flags from its
 * start Intent, hands them to VerifyPresenter, and forwards each completed code entry and each
 * resend click to it. It then renders whatever the presenter asks for. The presenter attaches and
 * detaches through the attachView and detachPresenter hooks. The flow ends when the presenter
 * calls onVerifyOtp, which returns the verification response to the caller as an activity result
 * and closes the screen.
 */
package bhv.and.test.bonbon.features.verify;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.response.WSVerifyCodeResponse;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.injection.component.ActivityComponent;
import bhv.and.test.bonbon.util.DialogFactory;

import butterknife.BindView;
import butterknife.OnClick;

import com.mukesh.OtpView;

import javax.inject.Inject;

public class VerifyActivity extends BaseActivity implements VerifyMvpView {
    /**
     * Callers build the Intent only through getStartIntent, so these keys are private;
     * KEY_VERIFY_RESPONSE is public because callers read it from the result Intent.
     */
    private static final String EXTRA_USERNAME = "EXTRA_USERNAME";
    private static final String EXTRA_FROM_PROFILE = "EXTRA_FROM_PROFILE";
    private static final String EXTRA_DELETE_USERNAME = "EXTRA_DELETE_USERNAME";
    public static final String KEY_VERIFY_RESPONSE = "KEY_VERIFY_RESPONSE";

    @BindView(R.id.text_username)
    TextView mTextUsername;
    @BindView(R.id.otp_view)
    OtpView mOtpView;
    @BindView(R.id.text_resend_otp)
    TextView mTextResendOtp;
    @BindView(R.id.button_resend_otp)
    Button mButtonResendOtp;

    @Inject
    VerifyPresenter mPresenter;

    /**
     * Passes false for both flags, so after a correct code the presenter hands the response
     * straight back to the caller and leaves the profile unchanged.
     */
    public static Intent getStartIntent(Context context, String username) {
        return getStartIntent(context, username, false, false);
    }

    /**
     * With isFromProfile true, a verified code either deletes a username (isDeleteUsername true)
     * or stores it as the new email or phone; isDeleteUsername has no effect while isFromProfile
     * is false.
     */
    public static Intent getStartIntent(Context context, String username, boolean isFromProfile, boolean isDeleteUsername) {
        Intent intent = new Intent(context, VerifyActivity.class);
        intent.putExtra(EXTRA_USERNAME, username);
        intent.putExtra(EXTRA_FROM_PROFILE, isFromProfile);
        intent.putExtra(EXTRA_DELETE_USERNAME, isDeleteUsername);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing boolean extras default to false, so an Intent without them acts like the
        // two-argument getStartIntent. The presenter immediately calls getView() and requests a
        // code if none has come yet, so the view has to be attached by then.
        mPresenter.onCreate(
                getIntent().getStringExtra(EXTRA_USERNAME),
                getIntent().getBooleanExtra(EXTRA_FROM_PROFILE, false),
                getIntent().getBooleanExtra(EXTRA_DELETE_USERNAME, false)
        );

        // Set listener
        mOtpView.setOtpCompletionListener(mPresenter::verifyCode);
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void attachView() {
        mPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        mPresenter.detachView();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_verify;
    }

    @Override
    public void showLoading(boolean show) {
        handleLoading(show);
    }

    @Override
    public void showError(Throwable throwable) {
        handleError(throwable);
    }

    @Override
    public void showUsername(String username) {
        mTextUsername.setText(username);
    }

    @Override
    public void showVerifyTime(int second) {
        // The seconds count is passed to the format string as text, so a tick of 30 fills the
        // placeholder with "30".
        mTextResendOtp.setText(getString(R.string.text_resend_verify_code_time, String.valueOf(second)));
    }

    @Override
    public void showResendVerifyButton(boolean show) {
        // The button and the countdown text are mutually exclusive, so exactly one of them is
        // visible after each call.
        mButtonResendOtp.setVisibility(show ? View.VISIBLE : View.GONE);
        mTextResendOtp.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showSuccessMessage(String message) {
        DialogFactory.createMessageDialog(this, message).show();
    }

    @Override
    public void showSuccessDialog(int messageId, DialogInterface.OnClickListener listener) {
        DialogFactory.createOkDialog(this, messageId, listener).show();
    }

    @Override
    public void clearVerifyCode() {
        // Called after a rejected code and after a successful resend, so the user types the next
        // code into an empty field.
        mOtpView.setText("");
    }

    @Override
    public void onVerifyOtp(WSVerifyCodeResponse response) {
        Intent intent = new Intent();
        // putExtra accepts this object only if WSVerifyCodeResponse is Parcelable or Serializable;
        // the caller reads it back under KEY_VERIFY_RESPONSE when RESULT_OK arrives.
        intent.putExtra(KEY_VERIFY_RESPONSE, response);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({
            R.id.button_resend_otp,
    })
    public void onClick(View view) {
        // The resend button is the only view bound to this handler.
        switch (view.getId()) {
            case R.id.button_resend_otp: {
                mPresenter.resendVerifyCode();
                break;
            }
        }
    }
}
