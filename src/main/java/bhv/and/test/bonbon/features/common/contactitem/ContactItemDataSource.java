/*
 * Binds one Contact to a ContactItemView and answers that row's chat, call and row clicks in the
 * role of its presenter. bind hands this instance to the view through showContact, and the view
 * calls back into onClickChat, onClickCall and onClickItem. Chat and row clicks look up the app
 * user for the contact through DataManager off the main thread, with loading shown while they
 * wait. Each subscription goes into the shared CompositeDisposable so its owner can cancel it. In
 * picker mode a row counts as selected only after the user is found and is not blocked, and then
 * the Listener is told.
 */
package bhv.and.test.bonbon.features.common.contactitem;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.model.entity.Contact;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

public class ContactItemDataSource
  implements ContactItemView.OnContactItemClickListener
{
  private DataManager mDataManager;
  private CompositeDisposable mDisposable;
  private boolean mIsFromPicker;
  private ContactItemView mItemView;
  private Contact mContact;
  private Listener mListener;

  /**
   * Entry point for callers that keep no reference: the new instance lives on only as the view's
   * click listener.
   */
  public static void bind(DataManager dataManager, CompositeDisposable disposable, ContactItemView itemView, Contact contact, boolean isFromPicker, Listener listener) {
    new ContactItemDataSource(dataManager, disposable, itemView, contact, isFromPicker, listener).bind();
  }

  public ContactItemDataSource(DataManager dataManager, CompositeDisposable disposable, ContactItemView itemView, Contact contact, boolean isFromPicker, Listener listener) {
    this.mDataManager = dataManager;
    this.mDisposable = disposable;
    this.mItemView = itemView;
    this.mContact = contact;
    this.mIsFromPicker = isFromPicker;
    this.mListener = listener;
  }

  public void bind()
  {
    this.mItemView.showContact(this.mContact, this);

    // Picker rows swap the chat and call buttons for a checkbox whose state follows the contact's
    // isSelected flag, so a reused view shows the right check.
    if (this.mIsFromPicker) {
      this.mItemView.showContactPicker();
      this.mItemView.hideContactChatAndPhone();
      this.mItemView.pickContact(this.mContact.isSelected);
    }
  }

  public void onClickCall()
  {
    this.mItemView.openPhoneCall(this.mContact.phone);
  }

  public void onClickChat() {
    this.mItemView.showLoading(true);
    // An empty lookup becomes a User with a null id. The success branch then covers the case of a
    // contact who does not use the app; without it the stream would complete with no callback and
    // the loading indicator would stay up.
    this.mDisposable.add(this.mDataManager.getUserBy(this.mContact)
            .defaultIfEmpty(new User())
            .compose(SchedulerUtils.ioToMain())
            .subscribe(user -> {
              this.mItemView.showLoading(false);
              if (user.id != null) {
                this.mItemView.openSingleChatActivity(user);
              } else {
                this.mItemView.showError(R.string.error_contact_not_use_app);
              }
            }, error -> {
              this.mItemView.showLoading(false);
              this.mItemView.showError(error);
            }));
  }

  public void onClickItem()
  {
    Timber.d("contact: " + this.mContact.id + " - " + this.mContact.name);
    // Outside picker mode a row tap only logs.
    if (!this.mIsFromPicker)
      return;
    // Deselecting needs no lookup, so the checkbox and the Listener are updated at once.
    if (this.mContact.isSelected) {
      this.mContact.isSelected = false;
      this.mItemView.pickContact(false);
      this.mListener.onSelectContact(this.mContact, false);
      return;
    }

    this.mItemView.showLoading(true);
    this.mDisposable.add(this.mDataManager.getUserBy(this.mContact)
            .defaultIfEmpty(new User())
            .compose(SchedulerUtils.ioToMain())
            .subscribe(user -> {
              // Loading is left on for a found user because checkBlockAndPickUser shows it again
              // and hides it when the block check ends.
              if (user.id != null)
                checkBlockAndPickUser(user);
              else {
                this.mItemView.showLoading(false);
                this.mItemView.pickContact(false);
                this.mItemView.showError(R.string.error_contact_not_use_app);
              }
            }, error -> {
              this.mItemView.showLoading(false);
              this.mItemView.showError(error);
            }));
  }

  /**
   * Second step of a selection: asks DataManager whether the found user's id and the current user
   * id are blocked. A true result shows an error and leaves the checkbox as it was; a false result
   * checks the box and reports the contact to the Listener.
   */
  private void checkBlockAndPickUser(User user) {
    this.mItemView.showLoading(true);
    this.mDisposable.add(this.mDataManager.isBlockUser(user.id, this.mDataManager.getCurrentUserId())
            .compose(SchedulerUtils.ioToMain())
            .subscribe(isBlocked -> {
              this.mItemView.showLoading(false);
              if (isBlocked) {
                this.mItemView.showError(R.string.msg_message_blocked_by_partner);
              } else {
                this.mItemView.pickContact(true);
                this.mListener.onSelectContact(this.mContact, true);
              }
            }, error -> {
              this.mItemView.showLoading(false);
              this.mItemView.showError(error);
            }));
  }

  public interface Listener
  {
    void onSelectContact(Contact contact, boolean selected);
  }
}
