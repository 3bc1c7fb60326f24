/*
 * Contract that the map presenter uses to drive the screen: a success message, the notification
 * badge, the three marker dialogs, the SOS and status editing dialogs, and launching chat or share
 * screens. showLoading is called by the presenter but not declared here, so it comes from the
 * BBMapMvpView base contract.
 */
package bhv.and.test.bonbon.features.common.map;

import android.support.annotation.StringRes;

import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.Event;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.features.share.ShareObject;

/**
 * 지도에 의존해서 처리할 부분을 명시한다.
 */

public interface MainMapMvpView extends BBMapMvpView {
    void showSuccessMessage(@StringRes int messageId);
    void showNotiBadge(int count);

    void showMarkerSosDialog(User user);
    void showMarkerDriverDialog(User user);
    void showMarkerEventDialog(Event event);

    void showUpdateSosDialog(Address address, String announce);
    void showUpdateStatusDialog(Address address, UserStatus userStatus);

    void openSingleChatActivity(User user);
    void openGroupChatActivity(Group group);
    void openShareActivity(ShareObject shareObject);


}
