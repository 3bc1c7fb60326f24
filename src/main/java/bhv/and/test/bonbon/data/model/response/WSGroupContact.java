/*
 * Wraps either a Group or a Contact as one BaseModel list item and takes the id of whichever it
 * wraps; isGroup and isContact tell which of the two is set.
 */
package bhv.and.test.bonbon.data.model.response;

import bhv.and.test.bonbon.data.model.entity.BaseModel;
import bhv.and.test.bonbon.data.model.entity.Contact;
import bhv.and.test.bonbon.data.model.entity.Group;

import java.io.Serializable;

public class WSGroupContact extends BaseModel implements Serializable {
    public Group group;
    public Contact contact;

    /**
     * The argument is dereferenced for its id, so a null group throws here; the contact
     * constructor behaves the same.
     */
    public WSGroupContact(Group group) {
        this.group = group;
        setId(group.getId());
    }

    public WSGroupContact(Contact contact) {
        this.contact = contact;
        setId(contact.getId());
    }

    public boolean isGroup() {
        return group != null;
    }

    public boolean isContact() {
        return contact != null;
    }
}
