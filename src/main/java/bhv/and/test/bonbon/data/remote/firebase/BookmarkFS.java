/*
 * Stores each user's bookmarks under bookmarks/<ownerId>/<id>. The save, update and remove
 * variants scope the base operations to the owner's child and keep it synced. findBy reads the
 * owner's list sorted by date, and search filters that list in memory.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.content.Context;

import bhv.and.test.bonbon.data.model.entity.Bookmark;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.util.StringUtil;

import com.google.firebase.database.DatabaseReference;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BookmarkFS extends BaseFS<Bookmark> {
  private final Context mContext;

  @Inject
  public BookmarkFS(@ApplicationContext Context context) {
    super(Bookmark.class, "bookmarks");
    this.mContext = context;
  }

  /**
   * Overrides the base save(T), so calls made through a BaseFS reference also land under the
   * owner's child; entity.ownerId must be set.
   */
  public Single<Bookmark> save(Bookmark entity) {
    DatabaseReference ref = getRef().child(entity.ownerId);
    ref.keepSynced(true);
    return save(entity, ref);
  }

  public Completable update(Bookmark entity) {
    DatabaseReference ref = getRef().child(entity.ownerId);
    ref.keepSynced(true);
    return update(entity, ref);
  }

  public Completable remove(Bookmark entity) {
    DatabaseReference ref = getRef().child(entity.ownerId);
    ref.keepSynced(true);
    return remove(entity.getId(), ref);
  }

  /**
   * An owner with no bookmarks gets an empty list, but one bookmark that fails to map fails the
   * whole read.
   */
  public Single<List<Bookmark>> findBy(String ownerId) {
    return RxFirebaseDatabase.observeSingleValueEvent(getRef().child(ownerId), this::mappingList)
        .toSingle(new ArrayList<>()).map(bookmarks -> {
          Collections.sort(bookmarks, Bookmark.DateComparator);
          return bookmarks;
        });
  }

  public Single<List<Bookmark>> search(String ownerId, String search) {
    // The query is trimmed, lowercased and stripped of diacritics. Each bookmark's content is
    // lowercased and stripped the same way, so matching ignores case and accents.
    search = search.trim().toLowerCase();
    search = StringUtil.removeDiacritic(search);
    // This copy is needed because a lambda can only capture an effectively final variable, and
    // search was reassigned.
    String finalSearch = search;
    return findBy(ownerId).toObservable()
        .flatMapIterable(bookmarks -> bookmarks)
        .filter(b -> StringUtil.removeDiacritic(b.getContent(mContext).toLowerCase()).contains(finalSearch))
        .toList();
  }
}
