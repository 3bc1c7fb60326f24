/*
 * Inbox entry for a conversation with one partner: the partner's id (stored as partner), a group
 * key, the last message and a time stamp. The inbox title and content are built from these, using
 * the loaded partner User when one is set.
 */
package bhv.and.test.bonbon.data.model.entity;

import android.text.format.DateUtils;

import bhv.and.test.bonbon.util.StringUtil;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

@IgnoreExtraProperties
public class JoinedPartner extends BaseModel implements Serializable {

    @PropertyName("partner")
    public String partnerId;

    public String groupKey;
    public String lastMessage;
    public long timestamp = (new Date()).getTime();

    /**
     * Newest first: a larger timestamp sorts earlier.
     */
    public static Comparator<JoinedPartner> DateComparator = (o1, o2) -> Long.compare(o2.timestamp, o1.timestamp);

    @Exclude
    public User userPartner;

    public JoinedPartner() {
    }

    @Exclude
    public Date getUpdateDate() {
        return new Date(timestamp);
    }

    @Exclude
    public String getRelativeUpdateDateAsString() {
        // Uses FORMAT_ABBREV_ALL, where BaseModel's relative date uses FORMAT_ABBREV_RELATIVE.
        return DateUtils.getRelativeTimeSpanString(timestamp, (new Date()).getTime(), 0, DateUtils.FORMAT_ABBREV_ALL).toString();
    }

    @Exclude
    public String getInboxTitle() {
        // Falls back to the raw partner id until userPartner is filled in.
        return userPartner != null ? userPartner.fullName : this.partnerId;
    }

    @Exclude
    public String getInboxContent() {
        // For example, lastMessage "hi" gives "hi - " followed by the relative time, while an
        // empty message gives the time alone.
        return StringUtil.isEmpty(lastMessage) ? getRelativeUpdateDateAsString() : String.format("%s - %s", lastMessage, getRelativeUpdateDateAsString());
    }
}
