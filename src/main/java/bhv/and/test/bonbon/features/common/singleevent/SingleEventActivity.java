/*
 * Map screen for one event that is passed in through the start Intent. All behaviour is handed to
 * SingleEventPresenter. The activity forwards map and location callbacks to the presenter. The
 * presenter answers through SingleEventMvpView to show a message, the event marker dialog or a
 * chat screen. The event is read from the Intent and given to the presenter in onCreate.
 */
package bhv.and.test.bonbon.features.common.singleevent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.Event;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.common.dialogs.MarkerEventDialog;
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

public class SingleEventActivity extends BBMapActivity implements SingleEventMvpView {

    private static final String EXTRA_EVENT = "EXTRA_EVENT";

    /**
     * The event is carried as a Serializable extra under EXTRA_EVENT and is read back in onCreate
     * with a cast, so Event must be Serializable.
     */
    public static Intent getStartIntent(Context context, Event event) {
        Intent intent = new Intent(context, SingleEventActivity.class);
        intent.putExtra(EXTRA_EVENT, event);

        return intent;
    }

    @Inject
    SingleEventPresenter mPresenter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.map_type_select_view)
    MapTypeSelectView mMapTypeSelectView;

    @Override
    protected int getLayout() {
        return R.layout.activity_single_event;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setup();

        // A missing extra yields null here, and the presenter stores that as its event.
        mPresenter.onCreate((Event) getIntent().getSerializableExtra(EXTRA_EVENT));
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
    public void onLocationPermissionGranted() {
        mPresenter.onLocationPermissionGranted();
    }

    @Override
    public void onLocationSettingsEnabled() {
        mPresenter.onLocationSettingsEnabled();
    }

    /**
     * The map-ready callback is passed to the presenter's onMapReady, which sets the
     * current-location marker icon and the marker click listener.
     */
    @Override
    public void onGoogleMapReady() {
        mPresenter.onMapReady();
    }

    @Override
    public void showSuccessMessage(int strId) {
        Toast.makeText(this, strId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMarkerEventDialog(Event event) {
        // Each dialog action is handled here. Chat opens a chat with the user, and address asks
        // the presenter for directions. Share opens the in-app share screen, and Facebook share
        // opens Facebook's share dialog with the event's share content.
        MarkerEventDialog dialog = MarkerEventDialog.newInstance(event);
        dialog.setListener(new MarkerEventDialog.MarkerEventDialogListener() {
            @Override
            public void onClickChat(Event event, User user) {
                openSingleChatActivity(user);
            }

            @Override
            public void onClickAddress(Event event, Address address) {
                // Directions lead to the event's geo, not to the address argument passed in.
                mPresenter.drawDirectionFromCurrentLocationTo(event.getGeo());
            }

            @Override
            public void onClickShare(Event event) {
                startActivity(ShareActivity.getStartIntent(
                        SingleEventActivity.this, ShareObject.fromEventStatus(event)
                ));
            }

            @Override
            public void onClickShareFacebook(Event event) {
                ShareDialog.show(SingleEventActivity.this, event.getFacebookShareContent());
            }
        });
        // The dialog's own tag is used as its fragment tag.
        dialog.show(getSupportFragmentManager(), dialog.getTag());
    }

    @Override
    public void openSingleChatActivity(User user) {
        startActivity(SingleChatActivity.getStartIntent(this, user));
    }

    @OnClick({R.id.button_back, R.id.button_navigator})
    public void onClick(View view) {
        // Back only finishes the activity; navigator hands over to the presenter, which calls
        // openGoogleMapNavigation.
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.button_navigator:
                mPresenter.onClickButtonNavigator();
                break;
        }
    }

    private void setup() {
        // An empty title stops the activity label from showing on the toolbar once it becomes the
        // action bar.
        setTitle("");
        setSupportActionBar(mToolbar);

        // The activity itself is passed as the map type listener, so its BBMapActivity base must
        // provide the listener type that MapTypeSelectView expects.
        mMapTypeSelectView.setMapTypeListener(this);
    }
}
