/*
 * Holds and loads the list shown by the group/contact screen and handles the actions coming from
 * its rows. onCreate calls getView, so it must follow attachView; in picker mode it loads groups
 * found by the current user's id, otherwise the user's contacts. Each load is an Rx stream from
 * DataManager that is wrapped into WSGroupContact items, moved from io to main and tracked with
 * addDisposable. Every load ends in onGroupContactsFetched, which swaps in the new list and
 * refreshes the adapter. Deletes, group add/update and contact selection change that same list in
 * place, while mSelectedContacts gathers picks for sharing.
 */
package bhv.and.test.bonbon.features.groupcontact;

import android.content.Context;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.model.entity.Contact;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.response.WSGroupContact;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.features.common.contactitem.ContactItemDataSource;
import bhv.and.test.bonbon.features.common.groupitem.GroupItemDataSource;
import bhv.and.test.bonbon.features.contact.ContactPicker;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import com.github.tamir7.contacts.Contacts;
import com.github.tamir7.contacts.Query;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

@ConfigPersistent
public class GroupContactPresenter
    extends BasePresenter<GroupContactMvpView>
    implements ContactItemDataSource.Listener, GroupItemDataSource.Listener {

  private final Context mContext;
  private final DataManager mDataManager;

  /**
   * The tab index is remembered so that clearing a search reloads the same tab; in picker mode 0
   * means groups and 1 means contacts.
   */
  private int mTabPosition = 0;
  private boolean mIsFromPicker = false;

  /**
   * The adapter reads this list through getGroupContactsSize and
   * onBindGroupContactItemViewAtPosition; each fetch replaces it outright with the list the stream
   * produced.
   */
  private List<WSGroupContact> mGroupContacts;
  /**
   * Contacts ticked for sharing; only onSelectContact changes this list, so picks persist across
   * tab switches and reloads.
   */
  private List<Contact> mSelectedContacts = new ArrayList<>();

  @Inject public GroupContactPresenter(@ApplicationContext Context context, DataManager dataManager) {
    mContext = context;
    mDataManager = dataManager;
    mGroupContacts = new ArrayList<>();
  }

  @Override public void attachView(GroupContactMvpView view) {
    super.attachView(view);
  }

  public void onCreate(boolean isFromPicker) {
    mIsFromPicker = isFromPicker;
    if (mIsFromPicker) {
      getView().enableButtonShare(false);
      fetchGroups();
    } else {
      fetchContacts();
    }
  }

  public void onTabSelected(int tabPosition) {
    mTabPosition = tabPosition;

    // Clearing and refreshing before the new fetch keeps the previous tab's rows from staying
    // visible while loading.
    mGroupContacts.clear();
    getView().refreshAdapter();

    if (mIsFromPicker) {
      // In picker mode, tab positions other than 0 and 1 fetch nothing and leave the list empty.
      switch (tabPosition) {
        case 0:
          fetchGroups();
          getView().showButtonAddGroup(true);
          getView().showButtonShare(false);
          break;
        case 1:
          fetchContacts();
          getView().showButtonAddGroup(false);
          if (mIsFromPicker) {
            getView().showButtonShare(true);
          }
          break;
      }
    } else {
      fetchContacts();
      getView().showButtonAddGroup(false);
    }
  }

  public void search(String query) {
    // An empty query restores the current tab's full list instead of searching; the query must not
    // be null.
    if (query.isEmpty()) {
      onTabSelected(mTabPosition);
    } else {
      getView().showLoading(true);

      if (!mIsFromPicker) {
        addDisposable(mDataManager.searchContacts(mDataManager.getCurrentUserId(), query)
            .toObservable()
            .flatMapIterable(contacts -> contacts)
            .map(WSGroupContact::new)
            .toList()
            .compose(SchedulerUtils.ioToMain())
            .subscribe(this::onGroupContactsFetched, this::onError));
      } else {
        // The picker-mode search already yields WSGroupContact items, so it skips the wrapping
        // step used for the contact search.
        addDisposable(mDataManager.searchOwnerGroupContacts(mDataManager.getCurrentUserId(), query)
            .compose(SchedulerUtils.ioToMain())
            .subscribe(this::onGroupContactsFetched, this::onError));
      }
    }
  }

  public int getGroupContactsSize() {
    return mGroupContacts.size();
  }

  public void onBindGroupContactItemViewAtPosition(GroupContactItemView itemView, int position) {
    itemView.showGroupContact(mGroupContacts.get(position));
  }

  /**
   * Groups are editable only by their owner and contacts always are; an entry of neither kind
   * returns false, which also keeps its row from swiping.
   */
  public boolean canEdit(WSGroupContact groupContact) {
    if (groupContact.isGroup()) {
      return groupContact.group.isOwner(mDataManager.getCurrentUserId());
    } else if (groupContact.isContact()) {
      return true;
    }
    return false;
  }

  public void onGroupItemDelete(GroupContactItemView itemView, Group group) {
    // Nothing is removed until the user confirms in the dialog.
    getView().showConfirmDialog(R.string.text_group_remove_confirm, (confirmDialog, which) -> {
      getView().showLoading(true);
      addDisposable(mDataManager.removeGroup(group)
          .compose(SchedulerUtils.ioToMain())
          .subscribe(()-> {
            getView().showLoading(false);
            // A fresh wrapper is used for lookup, so finding the row depends on WSGroupContact
            // equality over the wrapped group; on a miss the list is just refreshed.
            int indexOfGroup = mGroupContacts.indexOf(new WSGroupContact(group));
            if (indexOfGroup > -1) {
              mGroupContacts.remove(indexOfGroup);
            }
            getView().refreshAdapter();
          }, throwable -> onError(throwable)));
    });
  }

  public void onContactItemDelete(GroupContactItemView itemView, Contact contact) {
    getView().showConfirmDialog(R.string.text_contact_remove_confirm, (confirmDialog, which) -> {
      getView().showLoading(true);
      addDisposable(mDataManager.removeContact(contact)
          .compose(SchedulerUtils.ioToMain())
          .subscribe(()-> {
            getView().showLoading(false);
            // As with groups, the lookup relies on WSGroupContact equality, and a missing entry
            // leaves the list unchanged.
            int indexOfContact = mGroupContacts.indexOf(new WSGroupContact(contact));
            if (indexOfContact > -1) {
              mGroupContacts.remove(indexOfContact);
            }
            getView().refreshAdapter();
          }, throwable -> onError(throwable)));
    });
  }

  @Override public void onOpenGroup(Group group) {
    getView().openGroupChatActivity(group);
  }

  @Override public void onPickGroup(Group group) {
    getView().onPickContact(new ContactPicker(group));
  }

  @Override
  public void onSelectContact(Contact contact, boolean isSelected) {
    if (isSelected) {
      mSelectedContacts.add(contact);
    } else {
      mSelectedContacts.remove(contact);
    }
    // The flag is mirrored onto the contact object in the list that is the same reference as the
    // one passed in, so the row shows the new state after rebinding.
    for (WSGroupContact wsGroupContact : mGroupContacts) {
      if (wsGroupContact.isContact() && wsGroupContact.contact == contact) {
        wsGroupContact.contact.isSelected = isSelected;
      }
    }
    // Share stays enabled while at least one contact is selected; for example, selecting two and
    // deselecting one leaves it on.
    getView().enableButtonShare(mSelectedContacts.size() > 0);
  }

  public void onGroupAdd(Group group) {
    // New groups are inserted at index 0 so they appear at the top.
    mGroupContacts.add(0, new WSGroupContact(group));
    getView().refreshAdapter();
  }

  public void onGroupUpdate(Group group) {
    WSGroupContact wsGroupContact = new WSGroupContact(group);
    int index = mGroupContacts.indexOf(wsGroupContact);
    // An update for a group that is not in the list changes nothing except the refresh.
    if (index > -1) {
      mGroupContacts.set(index, wsGroupContact);
    }
    getView().refreshAdapter();
  }

  public void syncContacts() {
    // Read the device address book and merge it with the stored contacts
    Query q = Contacts.getQuery();
    // The address-book query runs on the calling thread before the Rx chain starts, and each entry
    // becomes a Contact tied to the current user.
    List<Contact> phoneContacts = new ArrayList<>();
    for (com.github.tamir7.contacts.Contact contact : q.find()) {
      phoneContacts.add(new Contact(mDataManager.getCurrentUserId(), contact));
    }

    final String userId = mDataManager.getCurrentUserId();
    getView().showLoading(true);
    // Stored contacts are loaded first and passed with the phone contacts to
    // DataManager.syncContacts; the merged result then replaces the list.
    addDisposable(mDataManager.findAllContactsBy(userId)
        .flatMap(storedContacts ->
            mDataManager.syncContacts(userId, storedContacts, phoneContacts))
        .toObservable()
        .flatMapIterable(contacts -> contacts)
        .map(WSGroupContact::new)
        .toList()
        .compose(SchedulerUtils.ioToMain())
        .subscribe(groupContacts -> {
          getView().showLoading(false);
          onGroupContactsFetched(groupContacts);
        }, this::onError));
  }

  public void onClickShareContacts() {
    getView().onPickContact(new ContactPicker(mSelectedContacts));
  }

  public DataManager getDataManager() {
    return mDataManager;
  }

  public boolean getIsFromPicker() {
    return mIsFromPicker;
  }

  private void fetchGroups() {
    getView().showLoading(true);

    // Outside picker mode all groups are loaded; in picker mode only those found by the current
    // user's id are loaded.
    if (!mIsFromPicker) {
      addDisposable(mDataManager.findAllGroups()
          .toObservable()
          .flatMapIterable(groups -> groups)
          .map(WSGroupContact::new)
          .toList()
          .compose(SchedulerUtils.ioToMain())
          .subscribe(this::onGroupContactsFetched, this::onError));
    } else {
      addDisposable(mDataManager.findGroupsBy(mDataManager.getCurrentUserId())
          .toObservable()
          .flatMapIterable(groups -> groups)
          .map(WSGroupContact::new)
          .toList()
          .compose(SchedulerUtils.ioToMain())
          .subscribe(this::onGroupContactsFetched, this::onError));
    }
  }

  private void fetchContacts() {
    Timber.d("fetchContacts");
    getView().showLoading(true);
    addDisposable(mDataManager.findContactsBy(mDataManager.getCurrentUserId())
        .toObservable()
        .flatMapIterable(contacts -> contacts)
        .map(WSGroupContact::new)
        .toList()
        .compose(SchedulerUtils.ioToMain())
        .subscribe(wsGroupContacts -> {
          onGroupContactsFetched(wsGroupContacts);
          // The permission request follows every successful contact load made here, after the list
          // has been shown.
          getView().makeRequestContactPermission();
        }, this::onError));
  }

  private void onGroupContactsFetched(List<WSGroupContact> wsGroupContacts) {
    getView().showLoading(false);

    // The fetched list replaces the field instead of being merged into it, so rows added or
    // removed on the old list are not carried over.
    mGroupContacts = wsGroupContacts;
    getView().refreshAdapter();
  }
}
