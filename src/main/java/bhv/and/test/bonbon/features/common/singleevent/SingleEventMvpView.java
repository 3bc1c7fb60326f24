/*
 * Adds three calls that SingleEventPresenter makes to the shared map view contract: a success
 * message from a string resource, the event marker dialog, and opening a chat with a user.
 */
package bhv.and.test.bonbon.features.common.singleevent;

import android.support.annotation.StringRes;

import bhv.and.test.bonbon.data.model.entity.Event;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.common.map.BBMapMvpView;

public interface SingleEventMvpView extends BBMapMvpView {

    void showSuccessMessage(@StringRes int strId);

    void showMarkerEventDialog(Event event);

    void openSingleChatActivity(User user);
}
