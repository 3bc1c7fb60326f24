/*
 * Lists the screen operations that the group/contact presenter calls on its view. They cover
 * refreshing the list, showing and enabling the add-group and share buttons, and messages. They
 * also cover requesting contact permission, opening chat or detail screens, handing back a pick
 * result, and confirming an action through a dialog whose listener performs it.
 */
package bhv.and.test.bonbon.features.groupcontact;

import android.content.DialogInterface;
import android.support.annotation.StringRes;

import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.base.MvpView;
import bhv.and.test.bonbon.features.contact.ContactPicker;

public interface GroupContactMvpView extends MvpView {

  void refreshAdapter();

  void showButtonAddGroup(boolean shouldShow);

  void showButtonShare(boolean shouldShow);

  void enableButtonShare(boolean enable);

  void showSuccessMessage(String message);

  void makeRequestContactPermission();

  void openSingleChatActivity(User user);

  void openGroupChatActivity(Group group);

  void openGroupDetailActivity(Group group);

  void onPickContact(ContactPicker contactPicker);

  void showConfirmDialog(@StringRes int message, DialogInterface.OnClickListener listener);
}
