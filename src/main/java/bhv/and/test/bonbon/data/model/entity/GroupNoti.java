/*
 * Per-user notification setting for a group, keyed by the user's id, with a stored on/off status.
 */
package bhv.and.test.bonbon.data.model.entity;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class GroupNoti extends BaseModel {

    public final static int INACTIVE = 0;
    public final static int ACTIVE = 1;

    public String groupId;
    public String email;
    public int status = ACTIVE;

    @Exclude
    public boolean isActive() {
        return status == ACTIVE;
    }

    @Exclude
    public void toggle() {
        // Flips between ACTIVE and INACTIVE; any other status value becomes ACTIVE.
        this.status = isActive() ? INACTIVE : ACTIVE;
    }

    @Exclude
    private User user;

    @Exclude
    public void setUser(User user) {
        this.user = user;
        // id, key and uid all become the user's id and the email is copied; the User itself is not
        // stored.
        this.setId(user.id);
        this.email = user.email;
    }

    @Exclude
    public User getUser() {
        return user;
    }
}
