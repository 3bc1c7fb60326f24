/*
 * Base map screen that turns marker taps and status edits into dialogs and screen launches, and
 * leaves the actual actions to subclasses through the abstract callbacks. Each show…Dialog method
 * builds a dialog fragment, gives it a listener that calls back into this activity for chat,
 * address, submit or cancel clicks, and shows it through the support fragment manager. Share
 * clicks either start ShareActivity with a ShareObject built from the clicked status or event, or
 * open the Facebook ShareDialog with content taken from that same status or event. mBadgeNoti is
 * filled by the generated view binding, so showNotiBadge needs that binding to have run first.
 */
package bhv.and.test.bonbon.features.common.map;

import android.os.Bundle;
import android.widget.Toast;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.Event;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.features.common.dialogs.MarkerDriverDialog;
import bhv.and.test.bonbon.features.common.dialogs.MarkerEventDialog;
import bhv.and.test.bonbon.features.common.dialogs.MarkerSosDialog;
import bhv.and.test.bonbon.features.common.dialogs.UpdateSosDialog;
import bhv.and.test.bonbon.features.common.dialogs.UpdateStatusDialog;
import bhv.and.test.bonbon.features.common.others.BadgeView;
import bhv.and.test.bonbon.features.contact.ContactPicker;
import bhv.and.test.bonbon.features.group.chat.GroupChatActivity;
import bhv.and.test.bonbon.features.share.ShareActivity;
import bhv.and.test.bonbon.features.share.ShareObject;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;

import butterknife.BindView;

import com.facebook.share.widget.ShareDialog;

import timber.log.Timber;

/**
 *  지도를 띄우는 액티비티다.
 */

public abstract class MainMapActivity extends BBMapActivity implements MainMapMvpView {

    /* Constants */
    private static final int REQUEST_CONTACT_PICKER_SOS = 1;

    /* UI Bindings */
    @BindView(R.id.badge_noti) BadgeView mBadgeNoti;

    /* Lifecycles */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /* System Callbacks */
    public abstract void onCancelSos();
    public abstract void onCancelStatus();

    /**
     * Subclasses implement these to act on dialog results. The dialog listeners below call them
     * with exactly what the user submitted or cancelled, without changing anything.
     */
    public abstract void onUpdateSos(Address address, String announce);
    public abstract void onShareSos(UserStatus status, ContactPicker contactPicker);
    public abstract void onUpdateStatus(UserStatus status);

    /**
     * These are reached from the chat and address clicks of every marker dialog. For event
     * markers, the chat click passes the user given with the event, and the address click passes
     * the event itself rather than the address.
     */
    public abstract void onClickChat(User user);
    public abstract void onClickUserAddress(User user);
    public abstract void onClickEventAddress(Event event);

    /* Public Methods */

    @Override
    public void showSuccessMessage(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNotiBadge(int count) {
        mBadgeNoti.setBadge(count);

    }

    @Override
    public void showMarkerSosDialog(User user) {
        // The id is read before the dialog is built, so a null user throws NullPointerException
        // here instead of opening an empty dialog.
        Timber.d(user.id);
        MarkerSosDialog markerSosDialog = MarkerSosDialog.newInstance(user);
        markerSosDialog.setListener(new MarkerSosDialog.MarkerSosDialogListener() {
            @Override
            public void onClickChat(User user) {
                MainMapActivity.this.onClickChat(user);
            }

            @Override
            public void onClickAddress(User user) {
                MainMapActivity.this.onClickUserAddress(user);
            }

            @Override
            public void onClickShare(User user, UserStatus userStatus) {
                // An SOS marker shares as a help status, both here and in its Facebook share. The
                // driver dialog below uses the plain user status instead.
                openShareActivity(ShareObject.fromHelpStatus(userStatus));
            }

            @Override
            public void onClickShareFacebook(User user, UserStatus userStatus) {
                helpShareFacebook(user, userStatus);
            }
        });
        markerSosDialog.show(getSupportFragmentManager(), markerSosDialog.getTag());
    }

    @Override
    public void showMarkerDriverDialog(User user) {
        MarkerDriverDialog markerDriverDialog = MarkerDriverDialog.newInstance(user);
        markerDriverDialog.setListener(new MarkerDriverDialog.MarkerDriverDialogListener() {
            @Override
            public void onClickChat(User user) {
                MainMapActivity.this.onClickChat(user);
            }

            @Override
            public void onClickAddress(User user) {
                MainMapActivity.this.onClickUserAddress(user);
            }

            @Override
            public void onClickShare(User user, UserStatus userStatus) {
                // For a driver marker, both share paths use the ordinary user-status form:
                // fromUserStatus here and statusShareFacebook for Facebook.
                openShareActivity(ShareObject.fromUserStatus(userStatus));
            }

            @Override
            public void onClickShareFacebook(User user, UserStatus userStatus) {
                statusShareFacebook(user, userStatus);
            }
        });

        markerDriverDialog.show(getSupportFragmentManager(), markerDriverDialog.getTag());
    }

    @Override
    public void showMarkerEventDialog(Event event) {
        MarkerEventDialog markerEventDialog = MarkerEventDialog.newInstance(event);
        markerEventDialog.setListener(new MarkerEventDialog.MarkerEventDialogListener() {
            @Override
            public void onClickChat(Event event, User user) {
                MainMapActivity.this.onClickChat(user);
            }

            @Override
            public void onClickAddress(Event event, Address address) {
                // The address argument is not used. The subclass receives the whole event and
                // picks the address from it.
                MainMapActivity.this.onClickEventAddress(event);
            }

            @Override
            public void onClickShare(Event event) {
                openShareActivity(ShareObject.fromEventStatus(event));
            }

            @Override
            public void onClickShareFacebook(Event event) {
                eventShareFacebook(event);
            }
        });

        markerEventDialog.show(getSupportFragmentManager(), markerEventDialog.getTag());
    }

    @Override
    public void showUpdateSosDialog(Address address, String announce) {
        UpdateSosDialog dialog = UpdateSosDialog.newInstance(address, announce);
        dialog.setListener(new UpdateSosDialog.Listener() {
            @Override
            public void onSubmitSos(Address address, String announce) {
                // The address and announce come back from the dialog, possibly edited, and are
                // passed to the subclass unchanged.
                MainMapActivity.this.onUpdateSos(address, announce);
            }

            @Override
            public void onCancelSos() {
                MainMapActivity.this.onCancelSos();
            }
        });

        dialog.show(getSupportFragmentManager(), dialog.getTag());
    }

    @Override
    public void showUpdateStatusDialog(Address address, UserStatus userStatus) {
        UpdateStatusDialog dialog = UpdateStatusDialog.newInstance(address, userStatus);
        dialog.setListener(new UpdateStatusDialog.Listener() {
            @Override
            public void onCancelStatus() {
                MainMapActivity.this.onCancelStatus();
            }

            @Override
            public void onSubmitStatus(UserStatus userStatus) {
                // Whatever status the dialog returns is handed on as is. Any check on the user's
                // current mode is left to the subclass side.
                MainMapActivity.this.onUpdateStatus(userStatus);
            }
        });
        dialog.show(getSupportFragmentManager(), dialog.getTag());
    }

    @Override
    public void openSingleChatActivity(User user) {
        // Each open method builds its Intent through the target activity's static getStartIntent.
        // That activity therefore owns the format of the extras, and this class only passes the
        // entity.
        startActivity(SingleChatActivity.getStartIntent(this, user));
    }

    @Override
    public void openGroupChatActivity(Group group) {
        startActivity(GroupChatActivity.getStartIntent(this, group));
    }

    @Override
    public void openShareActivity(ShareObject shareObject) {
        startActivity(ShareActivity.getStartIntent(this, shareObject));
    }

    private void sosShareFacebook(User user, UserStatus userStatus) {
        ShareDialog.show(this, userStatus.getSosFacebookShareContent());
    }
    /**
     * The Facebook helpers read only the content getter of the status or event. The user argument
     * is accepted but not read.
     */
    private void statusShareFacebook(User user, UserStatus userStatus) {
        ShareDialog.show(this, userStatus.getStatusFacebookShareContent());

    }
    private void helpShareFacebook(User user, UserStatus userStatus) {
        ShareDialog.show(this, userStatus.getHelpFacebookShareContent());
    }
    private void eventShareFacebook(Event event) {
        ShareDialog.show(this, event.getFacebookShareContent());
    }
}
