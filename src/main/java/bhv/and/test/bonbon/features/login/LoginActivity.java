/*
 * Login screen that collects a phone number or email and hands each button press to
 * LoginPresenter, which answers through the LoginMvpView methods to show errors and dialogs or to
 * open the next screen. A login goes through the presenter's check and then starts VerifyActivity
 * for a result. When that screen returns RESULT_OK, its verify response goes back to the
 * presenter, which signs in and picks the finder or driver home screen. The presenter is injected
 * in inject, attached in attachView and detached in detachPresenter, all overrides of BaseActivity
 * hooks.
 */
package bhv.and.test.bonbon.features.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.response.WSVerifyCodeResponse;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.features.driver.DriverActivity;
import bhv.and.test.bonbon.features.finder.FinderActivity;
import bhv.and.test.bonbon.features.register.RegisterActivity;
import bhv.and.test.bonbon.features.verify.VerifyActivity;
import bhv.and.test.bonbon.injection.component.ActivityComponent;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity implements LoginMvpView {

  /**
   * Request code that links the verify screen's result back to onActivityResult; results with any
   * other request code are ignored there.
   */
  private static final int REQUEST_VERIFY = 1;

  @BindView(R.id.edit_username) EditText mEditUsername;

  @Inject LoginPresenter mPresenter;

  public static Intent getStartIntent(Context context) {
    return new Intent(context, LoginActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void inject(ActivityComponent activityComponent) {
    activityComponent.inject(this);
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
  public void showLoading(boolean pullToRefresh) {
    handleLoading(pullToRefresh);
  }

  @Override
  public void showError(Throwable e) {
    handleError(e);
  }

  @Override
  public void showNoAccountError() {
    // Register now opens registration; the neutral button only closes the dialog so the user can
    // enter another account.
    new AlertDialog.Builder(this)
        .setTitle(R.string.dialog_error_title)
        .setMessage(R.string.error_no_account)
        .setPositiveButton(R.string.text_register_now, (dialog, which) -> openRegisterActivity())
        .setNeutralButton(R.string.text_other_account, (dialog, which) -> dialog.dismiss())
        .create()
        .show();
  }

  @Override
  public void openRegisterActivity() {
    Intent intent = RegisterActivity.getStartIntent(this);
    startActivity(intent);
  }

  @Override
  public void openVerifyActivity() {
    // The verify screen gets the username field's text as it is when this call runs.
    Intent intent = VerifyActivity.getStartIntent(this, mEditUsername.getText().toString());
    startActivityForResult(intent, REQUEST_VERIFY);
  }

  @Override
  public void openMainFinderActivity() {
    Intent intent = FinderActivity.getStartIntent(this);
    // NEW_TASK together with CLEAR_TASK empties the current task, so the home screen becomes its
    // root and Back does not return to login.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }

  @Override
  public void openMainDriverActivity() {
    Intent intent = DriverActivity.getStartIntent(this);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }

  @Override
  public void doFinish() {
    finish();
  }

  /**
   * One handler serves both buttons, told apart by the clicked view's id.
   */
  @OnClick({R.id.button_login, R.id.button_register})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.button_login:
        mPresenter.login(mEditUsername.getText().toString());
        break;
      case R.id.button_register:
        mPresenter.register();
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a RESULT_OK from the verify request continues sign-in; a cancelled verify leaves the
    // user on this screen and nothing is sent to the presenter.
    if (requestCode == REQUEST_VERIFY) {
      if (resultCode == RESULT_OK) {
        WSVerifyCodeResponse response = (WSVerifyCodeResponse) data.getSerializableExtra(VerifyActivity.KEY_VERIFY_RESPONSE);
        mPresenter.onVerifyOtp(response);
      }
    }
  }

  @Override
  protected int getLayout() {
    return R.layout.activity_login;
  }
}
