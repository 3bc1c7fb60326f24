package bhv.and.test.bonbon.features.deeplink;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Event;
import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.features.common.singleevent.SingleEventActivity;
import bhv.and.test.bonbon.features.common.singlehelp.SingleHelpActivity;
import bhv.and.test.bonbon.features.common.singlesos.SingleSosActivity;
import bhv.and.test.bonbon.features.common.singlestatus.SingleStatusActivity;
import bhv.and.test.bonbon.features.driver.DriverActivity;
import bhv.and.test.bonbon.features.finder.FinderActivity;
import bhv.and.test.bonbon.features.login.LoginActivity;
import bhv.and.test.bonbon.features.route.form.RouteFormActivity;
import bhv.and.test.bonbon.features.vehicle.form.VehicleFormActivity;
import bhv.and.test.bonbon.features.vehicle.rent.VehicleRentActivity;
import bhv.and.test.bonbon.injection.component.ActivityComponent;
import bhv.and.test.bonbon.util.DialogFactory;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import javax.inject.Inject;

/**
 * Entry point for shared links. It reads the dynamic link from the starting intent and hands it to
 * the presenter, which signs in, opens the main screen and then the linked item on top of it.
 */
public class DeepLinkActivity extends BaseActivity implements DeepLinkMvpView {

    @Inject
    DeepLinkPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.onCreate();

        // A link that cannot be read takes the fail path, which still signs in and opens main.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, mPresenter::onDeepLinkSuccess)
                .addOnFailureListener(this, e -> mPresenter.onDeepLinkFail());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_deep_link;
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
    public void openVehicleFormActivity(Vehicle vehicle) {
        startActivity(VehicleFormActivity.getStartIntent(this, vehicle));
    }

    @Override
    public void openVehicleRentActivity(Vehicle vehicle, int rentType) {
        // Opened for viewing, as from a chat item, not from the owner's vehicle list.
        startActivity(VehicleRentActivity.getStartIntent(this, vehicle, rentType, false));
    }

    @Override
    public void openRouteFormActivity(Route route) {
        startActivity(RouteFormActivity.getStartIntent(this, route));
    }

    @Override
    public void openSingleSosActivity(User user, UserStatus status) {
        startActivity(SingleSosActivity.getStartIntent(this, user, status));
    }

    @Override
    public void openSingleHelpActivity(User user, UserStatus status) {
        startActivity(SingleHelpActivity.getStartIntent(this, user, status));
    }

    @Override
    public void openSingleStatusActivity(User user, UserStatus status) {
        startActivity(SingleStatusActivity.getStartIntent(this, user, status));
    }

    @Override
    public void openSingleEventActivity(Event event) {
        startActivity(SingleEventActivity.getStartIntent(this, event));
    }

    @Override
    public void showDialog(int stringId, DialogInterface.OnClickListener listener) {
        DialogFactory.createOkDialog(this, stringId, listener).show();
    }

    @Override
    public void openLoginActivity() {
        startActivity(LoginActivity.getStartIntent(this));
    }

    @Override
    public void doFinish() {
        finish();
    }

    @Override
    public void openMainFinderActivity() {
        Intent intent = FinderActivity.getStartIntent(this);
        // As after login: the main screen becomes the root, so back from it leaves the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // The linked item, if any, is started right after this from the finishing screen.
        finish();
    }

    @Override
    public void openMainDriverActivity() {
        Intent intent = DriverActivity.getStartIntent(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
