/*
 * Callbacks the single status presenter needs on top of the map view contract: a string-resource
 * message, the marker dialog for a user, and opening chat.
 */
package bhv.and.test.bonbon.features.common.singlestatus;

import android.support.annotation.StringRes;

import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.common.map.BBMapMvpView;

public interface SingleStatusMvpView extends BBMapMvpView {

    void showSuccessMessage(@StringRes int resId);

    void showMarkerStatusDialog(User user);

    void openSingleChatActivity(User user);
}
