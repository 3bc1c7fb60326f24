/*
 * Wraps one of four kinds of inbox entry (notification, group, joined partner or user) in a single
 * BaseModel. Each constructor copies the wrapped id and a timestamp into the inherited fields, so
 * mixed entries can be sorted together with DateComparator. The is* checks tell which field is
 * set, and toContactPicker turns group, user or partner entries into a ContactPicker.
 */
package bhv.and.test.bonbon.data.model.response;

import bhv.and.test.bonbon.data.model.entity.BaseModel;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.JoinedPartner;
import bhv.and.test.bonbon.data.model.entity.Noti;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.contact.ContactPicker;

import java.io.Serializable;
import java.util.Comparator;

public class WSInbox extends BaseModel implements Serializable {
    public Noti noti;
    public Group group;
    public JoinedPartner joinedPartner;
    public User user;

    /**
     * Leaves every field null, so all is* checks return false until a field is assigned.
     */
    public WSInbox() {

    }

    public WSInbox(Noti noti) {
        this.noti = noti;
        setId(noti.getId());
        createdTimestamp = noti.createdTimestamp;
    }

    public WSInbox(Group group) {
        this.group = group;
        setId(group.getId());
        createdTimestamp = group.lastMessageTimestamp;
    }

    public WSInbox(JoinedPartner joinedPartner) {
        this.joinedPartner = joinedPartner;
        setId(joinedPartner.getId());
        createdTimestamp = joinedPartner.timestamp;
    }

    /**
     * Users carry no timestamp; 0 places them after any entry with a positive timestamp under
     * DateComparator.
     */
    public WSInbox(User user) {
        this.user = user;
        setId(user.getId());
        createdTimestamp = 0;
    }

    public boolean isNoti() {
        return noti != null;
    }

    public boolean isGroup() {
        return group != null;
    }

    public boolean isMessage() {
        return joinedPartner != null;
    }

    public boolean isUser() {
        return user != null;
    }

    /**
     * Sorts newest first by comparing rhs before lhs: timestamps 5 and 9 order as 9, then 5.
     */
    public static Comparator<WSInbox> DateComparator = (lhs, rhs) -> Long.compare(rhs.createdTimestamp, lhs.createdTimestamp);

    public ContactPicker toContactPicker() {
        ContactPicker contactPicker = new ContactPicker();
        // The group is copied as it is, even when null.
        contactPicker.group= group;
        if (user != null) {
            contactPicker.contact = user;
        }
        // Checked after user, so when both are set the joinedPartner's userPartner wins as the
        // contact.
        if (joinedPartner != null) {
            contactPicker.contact = joinedPartner.userPartner;
        }
        return contactPicker;
    }
}
