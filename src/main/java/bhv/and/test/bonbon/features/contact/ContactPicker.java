/*
 * Serializable result object for one contact-picker choice, carried under KEY as an Intent extra;
 * whichever constructor fills a field decides which of the is-checks report true, and the
 * no-argument constructor leaves all three false.
 */
package bhv.and.test.bonbon.features.contact;

import bhv.and.test.bonbon.data.model.entity.Contact;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.User;

import java.io.Serializable;
import java.util.List;

public class ContactPicker implements Serializable {
    public static final String KEY = "ContactPicker";

    /**
     * Set by the picker activity just before the object is returned; serializing this object also
     * serializes this and the other fields, so their runtime values must be serializable too.
     */
    public Serializable shareObject;
    public Group group;
    public User contact;
    public List<Contact> contacts;

    public ContactPicker() { }

    public ContactPicker(Group group, User contact) {
        this.group = group;
        this.contact = contact;
    }

    public ContactPicker(Group group) {
        this.group = group;
    }

    public ContactPicker(User contact) {
        this.contact = contact;
    }

    public ContactPicker(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public boolean isGroup() {
        return group != null;
    }

    public boolean isContact() {
        return contact != null;
    }

    public boolean isContacts() {
        return contacts != null;
    }
}
