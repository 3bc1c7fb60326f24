/*
 * Group record stored in Firebase: a name, owner, description, photo, status and two time stamps.
 * photoUri, memberIds and member are marked @Exclude and are kept only in memory.
 */
package bhv.and.test.bonbon.data.model.entity;

import android.net.Uri;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@IgnoreExtraProperties
public class Group extends BaseModel implements Serializable {

    public final static int INACTIVE = 0;
    public final static int ACTIVE = 1;

    public String name;
    public String ownerUid;
    public String ownerName;
    public String description;
    public String photoUrl = "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/appImages%2Fic_app_2019.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
    public int status = ACTIVE;

    @PropertyName("lastUpdate")
    public long lastUpdateTimestamp = (new Date()).getTime();

    public long lastMessageTimestamp = (new Date()).getTime();    // ngày gửi tin nhắn cuối cùng trong nhóm (update)

    @Exclude
    public Date getLastUpdateDate() {
        return new Date(lastUpdateTimestamp);
    }

    @Exclude
    public Date getLastMessageDate() {
        return new Date(lastMessageTimestamp);
    }

    @Exclude
    public boolean isActive() {
        return status == ACTIVE;
    }

    @Exclude
    public boolean isOwner(String uid) {
        // Compared ignoring case; a null ownerUid throws NullPointerException.
        return this.ownerUid.equalsIgnoreCase(uid);
    }

    @Exclude
    public Uri photoUri;

    @Exclude
    public List<String> memberIds = new ArrayList<>();

    @Exclude
    public GroupMember member;
}
