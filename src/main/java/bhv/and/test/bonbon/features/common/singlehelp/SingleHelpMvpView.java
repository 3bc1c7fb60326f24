/*
 * Callbacks SingleHelpPresenter uses on top of the map view contract: a short success message, the
 * SOS marker dialog and opening chat.
 */
package bhv.and.test.bonbon.features.common.singlehelp;

import android.support.annotation.StringRes;

import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.common.map.BBMapMvpView;

public interface SingleHelpMvpView extends BBMapMvpView {

    void showSuccessMessage(@StringRes int messageId);

    void showMarkerSosDialog(User sosUser);

    void openSingleChatActivity(User user);
}
