package bhv.and.test.bonbon.features.inbox;

import android.content.DialogInterface;
import android.support.annotation.StringRes;

import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.Noti;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.base.MvpView;

/**
 * Screen operations InboxPresenter calls. The row operations take positions in the presenter's
 * list, which the adapter shows one to one.
 */
public interface InboxMvpView extends MvpView {

    void showProfile(User user);

    /**
     * Only the list's own spinner. The presenter uses showLoading while it looks up a chat target.
     */
    void showInboxLoading(boolean show);

    /**
     * Replaces the whole list.
     */
    void showInbox(InboxDataSource dataSource);

    void insertInbox(int position);

    void refreshInbox(int position);

    void removeInbox(int position);

    void moveInbox(int fromPosition, int toPosition);

    void openGroupChatActivity(Group group);

    void openSingleChatActivity(User user);

    void openMediaActivity(String url);

    void openAdsDialog(Noti noti);

    void showConfirmDialog(@StringRes int messageId, DialogInterface.OnClickListener listener);
}
