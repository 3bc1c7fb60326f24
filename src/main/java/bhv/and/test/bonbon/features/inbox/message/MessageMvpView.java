package bhv.and.test.bonbon.features.inbox.message;

import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.base.MvpView;

/**
 * Screen operations MessagePresenter calls. showLoading and showError come from MvpView.
 */
public interface MessageMvpView extends MvpView {

    /**
     * Only the list's own spinner. The presenter uses showLoading while it looks up a chat partner.
     */
    void showMessageLoading(boolean show);

    /**
     * Called after the presenter's chat list changed; the adapter reads the rows from it.
     */
    void refreshMessages();

    void openSingleChatActivity(User user);
}
