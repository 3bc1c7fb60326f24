/*
 * Opens one user's SOS on a map screen and connects that screen to SingleSosPresenter.
 * getStartIntent packs the User and UserStatus into the intent, and onCreate reads them back and
 * gives them to the presenter. Map callbacks from BBMapActivity (location permission, location
 * settings, map ready) are passed straight on to the presenter. The presenter answers through
 * SingleSosMvpView with a toast, the SOS marker dialog, or opening a chat. A contact-picker result
 * that arrives under REQUEST_CONTACT_PICKER_SOS is passed back to the presenter's shareSos.
 */
package bhv.and.test.bonbon.features.common.singlesos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Geo;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.features.common.dialogs.MarkerSosDialog;
import bhv.and.test.bonbon.features.common.map.BBMapActivity;
import bhv.and.test.bonbon.features.common.others.MapTypeSelectView;
import bhv.and.test.bonbon.features.contact.ContactPicker;
import bhv.and.test.bonbon.features.share.ShareActivity;
import bhv.and.test.bonbon.features.share.ShareObject;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;
import bhv.and.test.bonbon.injection.component.ActivityComponent;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.share.widget.ShareDialog;

import javax.inject.Inject;

import timber.log.Timber;

public class SingleSosActivity extends BBMapActivity implements SingleSosMvpView {
    /**
     * onActivityResult checks for this request code; a result with any other code never reaches
     * shareSos.
     */
    private static final int REQUEST_CONTACT_PICKER_SOS = 1;
    /**
     * getStartIntent and onCreate must use the same extra keys, because onCreate reads the values
     * back with getSerializableExtra and casts them to User and UserStatus.
     */
    private static final String EXTRA_USER = "EXTRA_USER";
    private static final String EXTRA_STATUS = "EXTRA_STATUS";

    /**
     * Set by inject(ActivityComponent) through SingleSosActivity_MembersInjector, which writes
     * this field directly, so it must stay non-private.
     */
    @Inject
    SingleSosPresenter mPresenter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.map_type_select_view)
    MapTypeSelectView mMapTypeSelectView;

    public static Intent getStartIntent(Context context, User user, UserStatus status) {
        Intent intent = new Intent(context, SingleSosActivity.class);
        intent.putExtra(EXTRA_USER, user);
        intent.putExtra(EXTRA_STATUS, status);
        return intent;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_single_sos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
        setup();
        // The presenter stores the user and status and links the status into user.helpStatus. Its
        // later steps (fetchSos, getSosId, the marker dialog) read these fields, so this call must
        // come before any map or permission callback reaches the presenter.
        mPresenter.onCreate((User) getIntent().getSerializableExtra(EXTRA_USER), (UserStatus) getIntent().getSerializableExtra(EXTRA_STATUS));
    }

    /**
     * Location permission, location settings and map readiness arrive from BBMapActivity, and each
     * is passed to the presenter method of the same purpose.
     */
    @Override
    public void onLocationPermissionGranted() {
        mPresenter.onLocationPermissionGranted();
    }

    @Override
    public void onLocationSettingsEnabled() {
        mPresenter.onLocationSettingsEnabled();
    }

    @Override
    public void onGoogleMapReady() {
        mPresenter.onMapReady();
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
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public void showSuccessMessage(int messageId) {
        Toast.makeText(SingleSosActivity.this, messageId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMarkerSosDialog(User user) {
        // Each dialog button calls back into this listener, which either passes the action to the
        // presenter or starts another activity.
        MarkerSosDialog dialog = MarkerSosDialog.newInstance(user);
        dialog.setListener(new MarkerSosDialog.MarkerSosDialogListener() {
            @Override
            public void onClickChat(User user) {
                mPresenter.onClickChat(user);
            }

            @Override
            public void onClickAddress(User user) {
                // Directions go from the current location to the user's status geo, not to the
                // tapped marker.
                // The route ends at the SOS marker, which the presenter keys by getSosId().
                Geo sos = user.getStatusGeo();
                // Setting the SOS id makes the route target the same key that fetchSos uses for
                // the SOS geo.
                sos.setId(mPresenter.getSosId());
                mPresenter.drawDirectionFromCurrentLocationTo(sos);
            }

            @Override
            public void onClickShare(User user, UserStatus status) {
                // Send SOS to others
                startActivity(ShareActivity.getStartIntent(SingleSosActivity.this, ShareObject.fromSosStatus(status)));
            }

            @Override
            public void onClickShareFacebook(User user, UserStatus status) {
                // The Facebook share content comes from the status itself, not from the user.
                ShareDialog.show(SingleSosActivity.this, status.getSosFacebookShareContent());
            }
        });
        // The dialog's own tag is used as the fragment tag for the support fragment manager.
        dialog.show(getSupportFragmentManager(), dialog.getTag());
    }

    @Override
    public void openSingleChatActivity(User user) {
        startActivity(SingleChatActivity.getStartIntent(this, user));
    }

    /**
     * The view binding class wires both buttons to this method through debounced listeners, so a
     * quick double tap runs it once.
     */
    @OnClick({R.id.button_back, R.id.button_navigator})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.button_navigator:
                mPresenter.onClickButtonNavigator();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than OK, including a cancel, stops here before data is read.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CONTACT_PICKER_SOS:
                ContactPicker contactPicker = (ContactPicker) data.getSerializableExtra(ContactPicker.KEY);
                // A picked share object that is not a UserStatus is dropped with no message.
                if (contactPicker.shareObject instanceof UserStatus) {
                    mPresenter.shareSos((UserStatus) contactPicker.shareObject, contactPicker);
                }
                break;
        }
    }

    /**
     * Clears the title and installs the bound toolbar as the action bar, then makes this activity
     * the listener for map-type choices.
     */
    private void setup() {
        setTitle("");
        setSupportActionBar(mToolbar);

        mMapTypeSelectView.setMapTypeListener(this);
    }

}
