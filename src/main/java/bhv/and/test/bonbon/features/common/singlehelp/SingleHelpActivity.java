/*
 * Shows one user's help (SOS) status on a map and routes user actions to SingleHelpPresenter. The
 * start intent carries the User and UserStatus, which onCreate reads back and hands to the
 * presenter. Map, location and lifecycle callbacks from BBMapActivity are forwarded to the
 * presenter, which calls back through the SingleHelpMvpView methods to show a toast, the marker
 * dialog or a chat screen. The marker dialog's chat and route actions go back to the presenter,
 * its share actions open sharing screens directly, and a picked-contact result is passed to the
 * presenter's shareHelp.
 */
package bhv.and.test.bonbon.features.common.singlehelp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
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

public class SingleHelpActivity extends BBMapActivity implements
        SingleHelpMvpView {

    /**
     * Extra keys used by both getStartIntent and onCreate, so writing and reading always agree on
     * the key.
     */
    private static final String EXTRA_USER = "EXTRA_USER";
    private static final String EXTRA_STATUS = "EXTRA_STATUS";
    /**
     * Request code checked in onActivityResult; results with any other code are ignored.
     */
    private static final int REQUEST_CONTACT_PICKER_SOS = 1;
    // region ----- Widgets -----
    @BindView(R.id.map_type_select_view)
    MapTypeSelectView mMapTypeSelectView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    // endregion
    @Inject
    SingleHelpPresenter mPresenter;

    /**
     * Both objects are read back with getSerializableExtra, so they must travel as Serializable
     * extras for the casts in onCreate to succeed.
     */
    public static Intent getStartIntent(Context context, User user, UserStatus status) {
        Intent intent = new Intent(context, SingleHelpActivity.class);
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
        // setup binds the toolbar and the map-type listener before the presenter gets its data.
        // presenter.onCreate must run before any presenter step that reads the user or status,
        // such as fetching the help location or getHelpId.
        setup();
        User singleUser = (User) getIntent().getSerializableExtra(EXTRA_USER);
        UserStatus status = (UserStatus) getIntent().getSerializableExtra(EXTRA_STATUS);
        mPresenter.onCreate(singleUser, status);
    }

    /**
     * This callback and the two below only forward to the presenter, which does the location
     * request and the map setup.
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
    public void showSuccessMessage(@StringRes int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMarkerSosDialog(User sosUser) {
        // Each listener action receives the user the dialog was built with; chat and route go
        // through the presenter, while both share actions start screens directly.
        final MarkerSosDialog dialog = MarkerSosDialog.newInstance(sosUser);
        dialog.setListener(new MarkerSosDialog.MarkerSosDialogListener() {
            @Override
            public void onClickChat(User user) {
                mPresenter.onClickChat(user);
            }

            @Override
            public void onClickAddress(User user) {
                // The route ends at the help marker, which the presenter keys by getHelpId().
                Geo help = user.getStatusGeo();
                help.setId(mPresenter.getHelpId());
                mPresenter.drawDirectionFromCurrentLocationTo(help);
            }

            @Override
            public void onClickShare(User user, UserStatus status) {
                // The share screen gets a ShareObject built from the help status, without
                // involving the presenter.
                startActivity(ShareActivity.getStartIntent(SingleHelpActivity.this, ShareObject.fromHelpStatus(status)));
            }

            @Override
            public void onClickShareFacebook(User user, UserStatus status) {
                ShareDialog.show(SingleHelpActivity.this, status.getHelpFacebookShareContent());
            }
        });
        dialog.show(getSupportFragmentManager(), dialog.getTag());
    }

    @Override
    public void openSingleChatActivity(User user) {
        startActivity(SingleChatActivity.getStartIntent(this, user));
    }

    @OnClick({R.id.button_back,
            R.id.button_navigator,
    })
    public void onClick(View view) {
        // Both bound buttons arrive here; any other id falls through and does nothing.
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

        // Cancelled or failed results are ignored, so data is only read when the result is OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CONTACT_PICKER_SOS:
                // ContactPicker.KEY must match the key the picker puts in its result.
                ContactPicker result = (ContactPicker) data.getSerializableExtra(ContactPicker.KEY);
                // Only a UserStatus share object is sent on to the presenter; any other type is
                // dropped without feedback.
                if (result.shareObject instanceof UserStatus) {
                    mPresenter.shareHelp((UserStatus) result.shareObject, result);
                }
                break;
        }
    }

    private void setup() {
        // An empty title keeps the toolbar from showing the activity label once it becomes the
        // action bar.
        setTitle("");
        setSupportActionBar(mToolbar);
        mMapTypeSelectView.setMapTypeListener(this);
    }

}
