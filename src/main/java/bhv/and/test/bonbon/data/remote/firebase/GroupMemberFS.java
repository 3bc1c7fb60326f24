/*
 * Keeps membership as one map per group, from user id to a status integer, and answers membership
 * questions by reading single entries. Invites, join requests, acceptances and declines are each a
 * single-value write of a status to member/<groupId>/<userId>; revoking or removing deletes that
 * entry. Lookups read one entry, scan all groups for a user's status with a child query, or filter
 * one group's map by value. Snapshots become GroupMember objects through the overridden mapping
 * methods.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.GroupMember;

import com.google.firebase.database.DataSnapshot;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stores the layout member/<groupId>/<userId> = status. The statuses are ACCEPTED (1), DECLINE
 * (0) and PENDING (-1).
 */
@Singleton
public class GroupMemberFS extends BaseFS<GroupMember> {

    @Inject
    public GroupMemberFS() {
        super(GroupMember.class, "member");
    }

    @Override
    public Single<GroupMember> save(GroupMember groupMember) {
        // Replaces the whole group map with userIds, so any user missing from that map loses their
        // entry.
        return RxFirebaseDatabase.setValue(getRef().child(groupMember.groupId), groupMember.userIds).toSingleDefault(groupMember);
    }

    public Single<List<GroupMember>> findAcceptedBy(String userId) {
        return findBy(userId, GroupMember.ACCEPTED);
    }

    public Maybe<GroupMember> findOnePendingBy(Group group) {
        return findOneBy(group, GroupMember.PENDING);
    }

    public Maybe<GroupMember> findOneAcceptedBy(Group group) {
        return findOneBy(group, GroupMember.ACCEPTED);
    }

    public Maybe<GroupMember> findOneAcceptedBy(String groupId) {
        return findOneBy(groupId, GroupMember.ACCEPTED);
    }

    public Completable acceptInviteRequest(Group group, String userId) {
        return applyInviteRequest(group, userId, GroupMember.ACCEPTED);
    }

    public Completable declineInviteRequest(Group group, String userId) {
        return applyInviteRequest(group, userId, GroupMember.DECLINE);
    }

    /**
     * A join request and a pending invite are written as the same value, PENDING.
     */
    public Completable pendingInviteRequest(Group group, String userId) {
        return applyInviteRequest(group, userId, GroupMember.PENDING);
    }

    public Completable requestJoinGroup(Group group, String userId) {
        return pendingInviteRequest(group, userId);
    }

    /**
     * Deletes the entry instead of setting it to DECLINE. Afterwards the user counts as never
     * having asked.
     */
    public Completable revokeRequestJoinGroup(Group group, String userId) {
        return removeUser(group, userId);
    }

    public Completable removeUser(Group group, String userId) {
        // Writing null deletes the node, so later status checks for this user find no entry.
        return RxFirebaseDatabase.setValue(getRef().child(group.getId()).child(userId), null);
    }

    public Single<Boolean> isUserInGroup(Group group, String userId) {
        // The owner counts as a member without any read, even with no entry in the map.
        if (group.isOwner(userId)) {
            return Single.just(true);
        }
        // Reads only this user's entry; the result is true only when it equals ACCEPTED, and
        // toSingle supplies false when the read emits nothing.
        return RxFirebaseDatabase
                .observeSingleValueEvent(getRef().child(group.getId()).child(userId))
                .map(dataSnapshot -> {
                    // Accepted
                    return dataSnapshot.getValue(Integer.class) == GroupMember.ACCEPTED;
                })
                .toSingle(false);
    }

    public Single<Boolean> isUserMakeRequestToGroup(Group group, String userId) {
        return RxFirebaseDatabase
                .observeSingleValueEvent(getRef().child(group.getId()).child(userId))
                .map(dataSnapshot -> {
                    // Accepted and waiting requests count as made requests, rejected ones don't
                    int status = dataSnapshot.getValue(Integer.class);
                    // For example, a stored -1 (PENDING) gives true, 0 (DECLINE) gives false, and
                    // any other number falls to the default false.
                    switch (status) {
                        case GroupMember.ACCEPTED:
                            return true;
                        case GroupMember.PENDING:
                            return true;
                        case GroupMember.DECLINE:
                            return false;
                        default:
                            return false;
                    }
                })
                .toSingle(false);
    }

    private Single<List<GroupMember>> findBy(String pUserId, int status) {
        // Ordering groups by the child named after the user and matching the status returns every
        // group where that user holds this status. For example, findAcceptedBy returns all groups
        // that store 1 for that user.
        return RxFirebaseDatabase
                .observeSingleValueEvent(getRef().orderByChild(pUserId).equalTo(status), this::mappingList)
                .toSingle(new ArrayList<>());
    }

    private Maybe<GroupMember> findOneBy(Group pGroup, int status) {
        return findOneBy(pGroup.id, status);
    }

    private Maybe<GroupMember> findOneBy(String groupId, int status) {
        // Filters this group's map to the users whose value equals status; any matching snapshot
        // is mapped by mappingOne, with the group id as its key.
        return RxFirebaseDatabase.observeSingleValueEvent(
                getRef().child(groupId).orderByValue().equalTo(status), this::mappingOne);
    }

    private Completable applyInviteRequest(Group pGroup, String pUserId, int status) {
        return RxFirebaseDatabase.setValue(getRef().child(pGroup.getId()).child(pUserId), status);
    }

    @Override
    protected List<GroupMember> mappingList(DataSnapshot pDataSnapshot) {
        List<GroupMember> members = new ArrayList<>();
        // Each child of the queried node is one group, mapped on its own.
        for (DataSnapshot dataSnapshot : pDataSnapshot.getChildren()) {
            members.add(mappingOne(dataSnapshot));
        }
        return members;
    }

    @Override
    protected GroupMember mappingOne(DataSnapshot pDataSnapshot) {
        GroupMember member = new GroupMember();
        // The snapshot key is the group id, so it is used as both id and groupId; the value is the
        // raw map from user to status.
        member.setId(pDataSnapshot.getKey());
        member.groupId = pDataSnapshot.getKey();
        member.userIds = (HashMap) pDataSnapshot.getValue();
        return member;
    }

}
