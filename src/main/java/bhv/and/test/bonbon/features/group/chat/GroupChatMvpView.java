/*
 * Callbacks GroupChatPresenter uses to drive the chat screen. They show the group title, ask for
 * confirmation with either a string resource or a ready-made string, open the group detail screen,
 * and close the screen either normally or after the user leaves the group.
 */
package bhv.and.test.bonbon.features.group.chat;

import android.content.DialogInterface;
import android.support.annotation.StringRes;

import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.features.base.MvpView;

public interface GroupChatMvpView extends MvpView {

    void showGroup(Group group);

    void showConfirmDialog(@StringRes int message,
                           DialogInterface.OnClickListener positiveListener);

    void showConfirmDialog(String message,
                           DialogInterface.OnClickListener positiveListener);

    void openGroupDetailActivity(Group group);

    void doFinish();

    void finishLeave(Group group);
}
