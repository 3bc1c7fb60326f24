/*
 * Hosts the terms step of registration for RegisterPolicyPresenter. getStartIntent packs the
 * username, name and language code into extras, and onCreate unpacks them and passes them to the
 * presenter. The presenter then drives the screen through showPolicy, openVerifyActivity,
 * saveLanguage and the open and finish methods. Tapping continue calls onAcceptClick. The code
 * check this activity starts for result reports back through onActivityResult, and only an OK
 * result is passed on to the presenter through onVerifyOtp.
 */
package bhv.and.test.bonbon.features.registerpolicy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.app.BonbonApplication;
import bhv.and.test.bonbon.data.model.response.WSVerifyCodeResponse;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.features.driver.DriverActivity;
import bhv.and.test.bonbon.features.finder.FinderActivity;
import bhv.and.test.bonbon.features.verify.VerifyActivity;
import bhv.and.test.bonbon.injection.component.ActivityComponent;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

/**
 * Shows the terms of use. Accepting them verifies the username and finishes the registration the
 * register screen started.
 */
public class RegisterPolicyActivity extends BaseActivity implements RegisterPolicyMvpView {

    /**
     * These keys are private, so only getStartIntent writes them and only onCreate reads them. A
     * missing extra reaches the presenter as null.
     */
    private static final String EXTRA_USERNAME = "EXTRA_USERNAME";
    private static final String EXTRA_NAME = "EXTRA_NAME";
    private static final String EXTRA_LANG_CODE = "EXTRA_LANG_CODE";

    /**
     * Lets onActivityResult tell the code-check screen's result apart from any other result.
     */
    private static final int REQUEST_VERIFY = 1;

    @Inject
    RegisterPolicyPresenter mPresenter;

    @BindView(R.id.web_view)
    WebView mWebView;

    public static Intent getStartIntent(Context context, String username, String name, String langCode) {
        Intent intent = new Intent(context, RegisterPolicyActivity.class);
        intent.putExtra(EXTRA_USERNAME, username);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_LANG_CODE, langCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values are read from the intent each time the activity is created, including after
        // recreation, so the presenter receives the same three values again.
        mPresenter.onCreate(
                getIntent().getStringExtra(EXTRA_USERNAME),
                getIntent().getStringExtra(EXTRA_NAME),
                getIntent().getStringExtra(EXTRA_LANG_CODE));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_register_policy;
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
    public void showLoading(boolean show) {
        handleLoading(show);
    }

    @Override
    public void showError(Throwable throwable) {
        handleError(throwable);
    }

    @Override
    public void showPolicy(String url) {
        // Links inside the terms stay in this view instead of opening a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);
    }

    @Override
    public void openVerifyActivity(String username) {
        // Started for a result; the response comes back to onActivityResult under REQUEST_VERIFY.
        startActivityForResult(VerifyActivity.getStartIntent(this, username), REQUEST_VERIFY);
    }

    @Override
    public void saveLanguage(String langCode) {
        // Goes through the application component's preferences helper, since this activity has no
        // helper field of its own.
        BonbonApplication.get(this).getComponent().preferencesHelper().setLang(langCode);
    }

    @Override
    public void openMainFinderActivity() {
        Intent intent = FinderActivity.getStartIntent(this);
        // As after login: register, terms and login screens are all cleared away.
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

    @OnClick(R.id.button_continue)
    public void onClick(View view) {
        // Only button_continue is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.button_continue:
                mPresenter.onAcceptClick();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful code check goes on; otherwise the user stays on the terms.
        if (requestCode == REQUEST_VERIFY && resultCode == RESULT_OK) {
            // The cast relies on the verify screen putting a WSVerifyCodeResponse into its result
            // under KEY_VERIFY_RESPONSE.
            WSVerifyCodeResponse response =
                    (WSVerifyCodeResponse) data.getSerializableExtra(VerifyActivity.KEY_VERIFY_RESPONSE);
            mPresenter.onVerifyOtp(response);
        }
    }
}
