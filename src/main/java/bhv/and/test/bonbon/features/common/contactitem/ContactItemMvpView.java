/*
 * The display and navigation calls a contact row offers its presenter, on top of MvpView: showing
 * a contact with its click listener, switching the picker checkbox and buttons, and opening a
 * phone call or a chat.
 */
package bhv.and.test.bonbon.features.common.contactitem;

import bhv.and.test.bonbon.data.model.entity.Contact;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.base.MvpView;

public interface ContactItemMvpView extends MvpView
{
  void showError(int stringRes);

  void showSuccessMessage(int stringRes, Object... params);

  void showContact(Contact contact, ContactItemView.OnContactItemClickListener listener);

  void hideContactChatAndPhone();

  void showContactPicker();

  void pickContact(boolean isPick);

  void openPhoneCall(String phone);

  void openSingleChatActivity(User user);
}
