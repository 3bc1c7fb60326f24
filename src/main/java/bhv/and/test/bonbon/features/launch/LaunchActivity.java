/*
 * Hosts the launch screen for LaunchPresenter. onCreate hands control to the presenter only after
 * super.onCreate, so the base activity's setup has already run. The presenter then calls back into
 * the view methods here to show a spinner, show the new-version dialog, open login or one of the
 * two main screens, and finish. No routing decision is made in this class; which screen follows is
 * chosen by the presenter.
 */
package bhv.and.test.bonbon.features.launch;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.features.driver.DriverActivity;
import bhv.and.test.bonbon.features.finder.FinderActivity;
import bhv.and.test.bonbon.features.login.LoginActivity;
import bhv.and.test.bonbon.injection.component.ActivityComponent;
import bhv.and.test.bonbon.util.DialogFactory;

import javax.inject.Inject;

/**
 * The launcher screen. It shows only while the presenter picks the first screen, then finishes.
 */
public class LaunchActivity extends BaseActivity implements LaunchMvpView {

    @Inject
    LaunchPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.onCreate();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_launch;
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
    public void showNewVersionDialog(DialogInterface.OnClickListener listener) {
        DialogFactory.createOkDialog(this, R.string.text_new_version_available, listener).show();
    }

    @Override
    public void openLoginActivity() {
        // No task flags here, unlike the main screens. The presenter calls doFinish straight after
        // this call, so pressing back from login does not return to the launch screen.
        startActivity(LoginActivity.getStartIntent(this));
    }

    @Override
    public void openMainFinderActivity() {
        Intent intent = FinderActivity.getStartIntent(this);
        // As after login: the main screen becomes the root of the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void openMainDriverActivity() {
        Intent intent = DriverActivity.getStartIntent(this);
        // Same flags as the finder branch: the driver screen starts a fresh task with everything
        // below it cleared, so pressing back leaves the app instead of returning here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void doFinish() {
        finish();
    }
}
