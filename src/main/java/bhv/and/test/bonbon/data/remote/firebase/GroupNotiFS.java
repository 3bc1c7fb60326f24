/*
 * Manages group notifications stored under noti_community/<groupId>, one child per notification.
 * save routes each notification into its group's node through the inherited save. Reads and
 * deletes address one notification by group id and notification id.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import bhv.and.test.bonbon.data.model.entity.GroupNoti;
import bhv.and.test.bonbon.data.model.entity.User;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GroupNotiFS extends BaseFS<GroupNoti> {

    @Inject
    public GroupNotiFS() {
        super(GroupNoti.class, "noti_community");
    }

    @Override
    public Single<GroupNoti> save(GroupNoti groupNoti) {
        // groupId must be set before this call, because it picks the parent node.
        return save(groupNoti, getRef().child(groupNoti.groupId));
    }

    public Single<GroupNoti> save(String groupId, User user) {
        // Builds a notification that carries only the user and the group id before saving it.
        final GroupNoti groupNoti = new GroupNoti();
        groupNoti.setUser(user);
        groupNoti.groupId = groupId;
        return save(groupNoti);
    }

    public Completable remove(GroupNoti groupNoti) {
        return remove(groupNoti.groupId, groupNoti.getId());
    }

    public Completable remove(String groupId, String notiId) {
        // Setting the value to null deletes that notification.
        return RxFirebaseDatabase.setValue(getRef().child(groupId)
                .child(notiId), null);
    }

    public Maybe<GroupNoti> findOneBy(String groupId, String notiId) {
        return RxFirebaseDatabase
                .observeSingleValueEvent(getRef().child(groupId).child(notiId), this::mappingOne);
    }

    public Single<List<GroupNoti>> findBy(String groupId) {
        // A group with no notifications yields an empty list.
        return RxFirebaseDatabase
                .observeSingleValueEvent(getRef().child(groupId), this::mappingList)
                .toSingle(new ArrayList<>());
    }

}
