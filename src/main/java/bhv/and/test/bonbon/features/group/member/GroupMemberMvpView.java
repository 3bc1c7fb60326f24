package bhv.and.test.bonbon.features.group.member;

import android.content.DialogInterface;
import android.support.annotation.StringRes;

import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.base.MvpView;

/**
 * Screen operations GroupMemberPresenter calls. showLoading and showError come from MvpView.
 */
public interface GroupMemberMvpView extends MvpView {

    void refreshMemberView();

    /**
     * position may be -1 when the member is no longer listed.
     */
    void refreshMemberViewAtPosition(int position);

    /**
     * Once the contact permission is granted the view calls bookmarkMember on the presenter.
     */
    void makeRequestContactPermission();

    void openSingleChatActivity(User user);

    void showConfirmDialog(String message, DialogInterface.OnClickListener listener);

    void showSuccessMessage(@StringRes int messageId);
}
