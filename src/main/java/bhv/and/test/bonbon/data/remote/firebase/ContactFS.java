/*
 * Per-owner contact storage under contacts/<ownerId>, where findOneByUserId reads the contact
 * whose key equals a user id. Saves and updates go to the owner's child. Removal only marks a
 * contact deleted, so findBy hides it while findAllBy still returns it. Lookups by email or phone
 * query a field inside one owner's contacts and yield at most one match.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.content.Context;

import bhv.and.test.bonbon.data.model.entity.Contact;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.util.StringUtil;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Contacts are stored as contacts/<ownerId>/<key>. Status ACTIVE (0) marks an active contact and
 * DELETED (-1) a removed one.
 */
@Singleton
public class ContactFS extends BaseFS<Contact> {
  private final Context mContext;

  @Inject
  public ContactFS(@ApplicationContext Context context) {
    super(Contact.class, "contacts");
    this.mContext = context;
  }
  
  /**
   * Overrides the base save, so contact.ownerId must be set; a contact without an id gets a
   * generated key.
   */
  public Single<Contact> save(Contact contact) {
    DatabaseReference ref = getRef().child(contact.ownerId);
    ref.keepSynced(true);
    return save(contact, ref);
  }
  
  public Completable update(Contact contact) {
    DatabaseReference ref = getRef().child(contact.ownerId);
    ref.keepSynced(true);
    return update(contact, ref);
  }
  
  /**
   * Soft delete: the status of the passed object is changed in place, and the object is then
   * written back through update.
   */
  public Completable remove(Contact contact) {
    contact.status = Contact.DELETED;
    return this.update(contact);
  }
  
  /**
   * An owner with no active contacts gets an empty list.
   */
  public Single<List<Contact>> findBy(String ownerId) {
    DatabaseReference ref = getRef().child(ownerId);
    ref.keepSynced(true);
    // Only contacts with status ACTIVE are returned, sorted by name.
    Query query = ref.orderByChild("status").equalTo(Contact.ACTIVE);
    // Syncing the filtered query as well keeps its results cached for offline reads.
    query.keepSynced(true);
    return RxFirebaseDatabase.observeSingleValueEvent(query, this::mappingList)
        .toSingle(new ArrayList<>()).map(contacts -> {
      // Sort
      Collections.sort(contacts, Contact.NameComparator);
      return contacts;
    });
  }

  /**
   * Works like findBy but without the status filter, so deleted contacts are included.
   */
  public Single<List<Contact>> findAllBy(String ownerId) {
    DatabaseReference ref = getRef().child(ownerId);
    ref.keepSynced(true);
    return RxFirebaseDatabase.observeSingleValueEvent(ref, this::mappingList)
        .toSingle(new ArrayList<>()).map(contacts -> {
      // Sort
      Collections.sort(contacts, Contact.NameComparator);
      return contacts;
    });
  }
  
  public Maybe<Contact> findOneByUserId(String ownerId, String userId) {
    DatabaseReference ref = getRef().child(ownerId).child(userId);
    ref.keepSynced(true);
    // A stored value that cannot be cast to Contact makes the Maybe fail.
    return RxFirebaseDatabase.observeSingleValueEvent(ref, this::mappingOne);
  }
  
  public Maybe<Contact> findOneByEmail(String ownerId, String email) {
    // An empty email returns an empty Maybe at once without querying the database.
    if (StringUtil.isEmpty(email)) {
      return Maybe.empty();
    }
    return findOne("email", email, getRef().child(ownerId));
  }
  
  public Maybe<Contact> findOneByPhone(String ownerId, String phone) {
    if (StringUtil.isEmpty(phone)) {
      return Maybe.empty();
    }
    // Spaces are removed before querying, so "0912 345 678" is looked up as "0912345678".
    phone = StringUtil.removeAllWhiteSpace(phone);
    return findOne("phone", phone, getRef().child(ownerId));
  }
  
  /**
   * Rewrites a local number with a leading 0 into +84 form and looks that up. For example, "0912
   * 345 678" becomes "0912345678" and then "+84912345678". Numbers that do not start with 0 return
   * empty.
   */
  public Maybe<Contact> findOneByPhone84(String ownerId, String phone) {
    if (StringUtil.isEmpty(phone)) {
      return Maybe.empty();
    }
    phone = StringUtil.removeAllWhiteSpace(phone);
    // The isEmpty check covers input that was only whitespace. replaceFirst removes the leading
    // zero, since charAt(0) is known to be '0'.
    if (!phone.isEmpty() && phone.charAt(0) == "0".charAt(0)) {
      phone = "+84" + phone.replaceFirst("0", "");
      return findOneByPhone(ownerId, phone);
    }
    return Maybe.empty();
  }
  
  // BLOCK
  public Single<Boolean> isBlock(String vencuId, String userIdNeedCheck) {
    // Reads the contact stored under vencuId with the checked user's id as its key; having no such
    // contact counts as not blocked.
    return findOneByUserId(vencuId, userIdNeedCheck)
        .map(contact -> contact.isBlock)
        .defaultIfEmpty(false)
        .toSingle();
  }

  // SEARCH
  public Single<List<Contact>> search(String ownerId, String search) {
    // Filters in memory over active contacts only. The query and each name are both trimmed,
    // lowercased and stripped of diacritics.
    return findBy(ownerId).map(contacts -> {
      String normalizedSearch = search.trim().toLowerCase();
      normalizedSearch = StringUtil.removeDiacritic(normalizedSearch);
      List<Contact> filters = new ArrayList<>();
      for (Contact contact : contacts) {
        String name = contact.name.trim().toLowerCase();
        if (StringUtil.removeDiacritic(name).contains(normalizedSearch)) {
          filters.add(contact);
        }
      }
      return filters;
    });
  }
}
