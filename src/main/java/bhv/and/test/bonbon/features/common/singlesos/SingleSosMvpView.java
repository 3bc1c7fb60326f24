/*
 * Lists the screen actions SingleSosPresenter needs beyond the general map view: a toast, the SOS
 * marker dialog, and opening a chat.
 */
package bhv.and.test.bonbon.features.common.singlesos;

import android.support.annotation.StringRes;

import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.common.map.BBMapMvpView;

public interface SingleSosMvpView extends BBMapMvpView {
    /**
     * msgId is a string resource id, which the activity shows as a short toast.
     */
    void showSuccessMessage(@StringRes int msgId);

    void showMarkerSosDialog(User user);

    void openSingleChatActivity(User user);
}
