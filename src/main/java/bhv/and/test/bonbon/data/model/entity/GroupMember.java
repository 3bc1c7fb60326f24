/*
 * Membership record for one group that maps each user id to PENDING, DECLINE or ACCEPTED.
 */
package bhv.and.test.bonbon.data.model.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMember extends BaseModel implements Serializable {

    public final static int PENDING = -1;
    public final static int DECLINE = 0;
    public final static int ACCEPTED = 1;

    public String groupId;
    public Map<String, Integer> userIds;

    public GroupMember() {
    }

    public void buildMember(String ownerUid, List<String> memberIds) {
        // Replaces any previous map. The owner is put last, so an owner who also appears in
        // memberIds ends up ACCEPTED; for example, owner "u1" with members ["u1","u2"] gives u1=1
        // and u2=-1.
        userIds = new HashMap<>();
        for (String uid: memberIds) {
            userIds.put(uid, PENDING);
        }
        userIds.put(ownerUid, ACCEPTED);
    }

}
