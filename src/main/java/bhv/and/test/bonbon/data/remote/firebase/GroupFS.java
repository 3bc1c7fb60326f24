/*
 * Reads and writes groups under the "community" node. add and update both run checkExistBy first
 * and fail with a localized error when another group already uses the name; otherwise they save.
 * Searches load every active group once through findAll, then filter that list in memory by
 * normalised name and, optionally, by owner.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.content.Context;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.util.StringUtil;

import com.google.firebase.database.DatabaseReference;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GroupFS extends BaseFS<Group> {

    private final Context mContext;

    @Inject
    public GroupFS(@ApplicationContext Context pContext) {
        super(Group.class, "community");
        mContext = pContext;
    }

    public Completable add(Group pGroup) {
        // On a name clash the chain fails and save is never subscribed; otherwise the saved group
        // is discarded and only completion is reported.
        return checkExistBy(pGroup)
                .flatMap(isExisted -> {
                    if (isExisted) {
                        return Single.error(new Throwable(mContext.getString(R.string.error_group_existed)));
                    }
                    return save(pGroup);
                })
                .toCompletable();
    }

    @Override
    public Completable update(Group pGroup) {
        // Renaming a group to its own current name passes, because the group found by that name
        // then has the same id.
        return checkExistBy(pGroup)
                .flatMap(isExisted -> {
                    if (isExisted) {
                        return Single.error(new Throwable(mContext.getString(R.string.error_group_existed)));
                    }
                    return save(pGroup);
                })
                .toCompletable();
    }

    public Completable updateLastMessageTimestamp(Group group) {
        // Uses the device clock in milliseconds, not server time.
        long current = (new Date()).getTime();
        return updateField(group.id, "lastMessageTimestamp", current);
    }

    public Completable updateLogo(String groupId, String logoUrl) {
        return updateField(groupId, "photoUrl", logoUrl);
    }

    public Maybe<Group> findActiveBy(String id) {
        // An inactive group yields an empty result, just as a missing one does.
        return findOne(id).flatMap(p -> p.isActive() ? Maybe.just(p) : Maybe.empty());
    }

    public Single<List<Group>> findBy(String ownerId, String name) {
        return findBy(name).map(list -> {
            List<Group> result = new ArrayList<>();
            for (Group group : list) {
                if (group.isOwner(ownerId)) {
                    result.add(group);
                }
            }
            return result;
        });
    }

    public Single<List<Group>> findBy(String name) {
        return findAll().map(list -> {
            // The query and each group name get the same trimming, lower-casing and
            // removeDiacritic, so letter case and surrounding spaces never block a substring
            // match.
            String query = StringUtil.removeDiacritic(name.trim().toLowerCase());
            List<Group> result = new ArrayList<>();
            for (Group group : list) {
                String groupName = StringUtil.removeDiacritic(group.name.trim().toLowerCase());
                if (groupName.contains(query)) {
                    result.add(group);
                }
            }
            return result;
        });
    }

    public Single<List<Group>> findAll() {
        DatabaseReference ref = getRef();
        ref.keepSynced(true);
        return RxFirebaseDatabase
                .observeSingleValueEvent(ref.orderByChild("status").equalTo(Group.ACTIVE), this::mappingList)
                .toSingle(new ArrayList<>());
    }

    private Single<Boolean> checkExistBy(Group pGroup) {
        return checkExistBy(pGroup.getId(), pGroup.name);
    }

    private Single<Boolean> checkExistBy(String id, String name) {
        // true only when a group with this name exists under a different id (compared ignoring
        // case); no match, or a match on this same group, yields false.
        return findOne("name", name)
                .map(group -> !group.getId().equalsIgnoreCase(id))
                .toSingle(false);
    }

}
