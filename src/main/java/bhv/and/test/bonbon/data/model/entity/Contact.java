/*
 * Contact entry kept under an owner. It is built either from an app User or from a phone-book
 * contact of the tamir7 contacts library. Status and the block flag are stored; avatarUri and
 * isSelected are excluded from the database and hold only in-memory state. Equality tests id, then
 * phone, then email, and uses the first field that is set on both sides, ignoring case.
 */
package bhv.and.test.bonbon.data.model.entity;

import android.net.Uri;

import bhv.and.test.bonbon.util.StringUtil;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;
import java.util.Comparator;

@IgnoreExtraProperties
public class Contact extends BaseModel implements Serializable {

    public final static int ACTIVE = 0;
    public final static int DELETED = -1;

    public String name;
    public String phone;
    public String email;
    public String avatarUrl = "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/appImages%2Fic_app_2019.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
    public String ownerId;
    public int status = ACTIVE;
    public boolean isBlock = false;

    @Exclude
    public Uri avatarUri;

    @Exclude
    public boolean isSelected = false;

    public Contact() {
    }

    public Contact(String contactId, User user) {
        this.ownerId = contactId;
        // Takes the user's id, so contacts built this way compare by id in equals.
        this.id = user.id;
        this.name = user.fullName;
        this.phone = user.phone;
        this.avatarUrl = user.avatarUrl;
        this.email = user.email;
    }

    public Contact(String contactId, com.github.tamir7.contacts.Contact contact) {
        this.ownerId = contactId;
        this.name = contact.getDisplayName();
        // Only the first phone number and the first email are kept; an empty list gives "".
        this.phone = contact.getPhoneNumbers().isEmpty() ? "" : contact.getPhoneNumbers().get(0).getNumber();
        this.email = contact.getEmails().isEmpty() ? "" : contact.getEmails().get(0).getAddress();

        // Nulls become "" so that NameComparator, which calls toLowerCase, works on these
        // contacts. The id stays null here, so equals falls back to phone and then email.
        if (this.name == null) this.name = "";
        if (this.phone == null) this.phone = "";
        if (this.email == null) this.email = "";
    }

    @Exclude
    public boolean isActive() {
        return status == ACTIVE;
    }

    /**
     * Case-insensitive because both names are lower-cased first; a null name throws
     * NullPointerException.
     */
    public static Comparator<Contact> NameComparator = (o1, o2) -> o1.name.toLowerCase().compareTo(o2.name.toLowerCase());

    @Exclude
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Contact) {
            Contact other = (Contact) obj;

            // When both ids are set, they alone decide the result, even if the phones differ; for
            // example, ids "A" and "a" are equal. Phone is checked only when one side lacks an id,
            // and email only after that.
            if (!StringUtil.isEmpty(id) && !StringUtil.isEmpty(other.id)) {
                return other.id.equalsIgnoreCase(id);
            }

            if (!StringUtil.isEmpty(phone) && !StringUtil.isEmpty(other.phone)) {
                return other.phone.equalsIgnoreCase(phone);
            }

            if (!StringUtil.isEmpty(email) && !StringUtil.isEmpty(other.email)) {
                return other.email.equalsIgnoreCase(email);
            }
        }

        // Reached for non-Contact objects, or when no field is set on both sides.
        return false;
    }
}
