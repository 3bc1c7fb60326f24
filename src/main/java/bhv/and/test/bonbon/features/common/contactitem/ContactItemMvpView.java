package bhv.and.test.bonbon.features.common.contactitem;

import bhv.and.test.bonbon.data.model.entity.Contact;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.base.MvpView;

/**
 * Operations the contact row offers to ContactItemDataSource. stringRes values are Android string
 * resource ids, which the view resolves to text.
 */
public abstract interface ContactItemMvpView extends MvpView
{
  public abstract void showError(int stringRes);

  public abstract void showSuccessMessage(int stringRes, Object... params);

  public abstract void showContact(Contact contact, ContactItemView.OnContactItemClickListener listener);

  public abstract void hideContactChatAndPhone();

  public abstract void showContactPicker();

  public abstract void pickContact(boolean isPick);

  public abstract void openPhoneCall(String phone);

  public abstract void openSingleChatActivity(User user);
}
