/*
 * Registration entry screen: it hosts RegisterPresenter, fills a spinner with the languages the
 * presenter sends, and passes the typed username, name and selected spinner position to the
 * presenter when Continue is tapped. Views are bound through Butter Knife annotations and the
 * presenter is field-injected. The presenter answers through the RegisterMvpView methods, ending
 * in navigation to the policy screen.
 */
package bhv.and.test.bonbon.features.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.LanguageManager;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.features.registerpolicy.RegisterPolicyActivity;
import bhv.and.test.bonbon.injection.component.ActivityComponent;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import javax.inject.Inject;

public class RegisterActivity extends BaseActivity implements RegisterMvpView {
    /**
     * Filled in through inject; it must be set before onCreate calls the presenter.
     */
    @Inject RegisterPresenter mPresenter;

    @BindView(R.id.edit_username)       EditText mEditUsername;
    @BindView(R.id.edit_name)           EditText mEditName;
    @BindView(R.id.spinner)             Spinner mSpinner;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the presenter push the language list back through showLangs.
        mPresenter.onCreate();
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
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void showLoading(boolean show) {
        handleLoading(show);
    }

    @Override
    public void showError(Throwable e) {
        handleError(e);
    }

    @Override
    public void showLangs(List<LanguageManager.Language> langs) {
        // ArrayAdapter renders each Language with its toString, and the item order equals the
        // presenter's list, so spinner positions map directly onto that list.
        ArrayAdapter<LanguageManager.Language> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, langs);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(dataAdapter);
    }

    @Override
    public void openRegisterPolicyActivity(String username, String name, String langCode) {
        // Carries the checked username, name and language code on to the policy screen.
        startActivity(RegisterPolicyActivity.getStartIntent(this, username, name, langCode));
    }

    @OnClick(R.id.button_continue)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_continue:
                // Sends the raw spinner position; the presenter resolves it against its own
                // language list.
                mPresenter.register(
                        mEditUsername.getText().toString(),
                        mEditName.getText().toString(),
                        mSpinner.getSelectedItemPosition());
                break;
        }
    }
}
