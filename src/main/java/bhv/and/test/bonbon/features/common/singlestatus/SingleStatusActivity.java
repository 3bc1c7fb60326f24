/*
 * Shows one user's status location on a map screen and forwards lifecycle, map and location
 * callbacks to an injected SingleStatusPresenter that holds the logic. The user and status travel
 * as intent extras built by getStartIntent and are handed to the presenter in onCreate, after
 * setup has wired the toolbar and map type selector. The presenter calls back through the
 * SingleStatusMvpView methods to show toasts, open the marker dialog or start the chat screen. The
 * dialog's listener sends chat and route taps back to the presenter and starts the share screens
 * itself.
 */
package bhv.and.test.bonbon.features.common.singlestatus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Geo;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.features.common.dialogs.MarkerDriverDialog;
import bhv.and.test.bonbon.features.common.map.BBMapActivity;
import bhv.and.test.bonbon.features.common.others.MapTypeSelectView;
import bhv.and.test.bonbon.features.share.ShareActivity;
import bhv.and.test.bonbon.features.share.ShareObject;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;
import bhv.and.test.bonbon.injection.component.ActivityComponent;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.share.widget.ShareDialog;

import javax.inject.Inject;

import timber.log.Timber;

public class SingleStatusActivity extends BBMapActivity implements SingleStatusMvpView {

    /**
     * getStartIntent writes these keys and onCreate reads them, so both sides must use the same
     * constants.
     */
    private static final String EXTRA_USER = "EXTRA_USER";
    private static final String EXTRA_STATUS = "EXTRA_STATUS";

    @Inject SingleStatusPresenter mPresenter;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.map_type_select_view) MapTypeSelectView mMapTypeSelectView;

    /**
     * onCreate reads both values back with getSerializableExtra and casts them, so they must
     * travel as Serializable extras of exactly these types.
     */
    public static Intent getStartIntent(Context context, User user, UserStatus status) {
        Intent intent = new Intent(context, SingleStatusActivity.class);
        intent.putExtra(EXTRA_USER, user);
        intent.putExtra(EXTRA_STATUS, status);
        return intent;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_single_status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Timber.d("onCreate");

        // The presenter's onCreate only stores the data; drawing waits for the permission and
        // map-ready callbacks below.
        setup();
        // Both extras must be present: the presenter dereferences the user at once and compares
        // status uuids whenever the user already carries a status.
        mPresenter.onCreate((User) getIntent().getSerializableExtra(EXTRA_USER),
                (UserStatus) getIntent().getSerializableExtra(EXTRA_STATUS));
    }

    @Override public void onLocationPermissionGranted() {
        mPresenter.onLocationPermissionGranted();
    }

    @Override public void onLocationSettingsEnabled() {
        mPresenter.onLocationSettingsEnabled();
    }

    @Override public void onGoogleMapReady() {
        mPresenter.onMapReady();
    }

    /**
     * Fills mPresenter through the activity component; the presenter calls above rely on it being
     * set.
     */
    @Override protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override protected void attachView() {
        mPresenter.attachView(this);
    }

    @Override protected void detachPresenter() {
        mPresenter.detachView();
    }

    @Override public void showSuccessMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * A new dialog and listener are built on each friend-marker tap; the anonymous listener holds
     * this activity while the dialog lives.
     */
    @Override public void showMarkerStatusDialog(User user) {
        MarkerDriverDialog dialog = MarkerDriverDialog.newInstance(user);
        dialog.setListener(new MarkerDriverDialog.MarkerDriverDialogListener() {
            @Override public void onClickChat(User user) {
                mPresenter.onClickChat(user);
            }

            @Override public void onClickAddress(User user) {
                // The route goes to the user's status position, not to the tapped marker.
                // The route ends at the status marker, which the presenter keys by getStatusId().
                Geo status = user.getStatusGeo();
                status.setId(mPresenter.getStatusId());
                mPresenter.drawDirectionFromCurrentLocationTo(status);
            }

            // Sharing is handled here without the presenter: the generic share screen gets a
            // ShareObject built from the status.
            @Override public void onClickShare(User user, UserStatus status) {
                startActivity(ShareActivity.getStartIntent(
                        SingleStatusActivity.this, ShareObject.fromUserStatus(status)));
            }

            // The Facebook branch shows the SDK share dialog with content the status itself
            // prepares.
            @Override public void onClickShareFacebook(User user, UserStatus status) {
                ShareDialog.show(SingleStatusActivity.this, status.getStatusFacebookShareContent());
            }
        });
        // The dialog's own tag is reused as the fragment manager tag.
        dialog.show(getSupportFragmentManager(), dialog.getTag());
    }

    @Override public void openSingleChatActivity(User user) {
        startActivity(SingleChatActivity.getStartIntent(this, user));
    }

    /**
     * Both buttons share one handler and are told apart by view id; any other id falls through and
     * does nothing.
     */
    @OnClick({R.id.button_back, R.id.button_navigator})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.button_navigator:
                mPresenter.onClickButtonNavigator();
                break;
        }
    }

    private void setup() {
        setTitle("");
        setSupportActionBar(mToolbar);
        mMapTypeSelectView.setMapTypeListener(this);
    }
}
