/*
 * Receives a row's taps: one to open the bookmark and one to delete it.
 */
package bhv.and.test.bonbon.features.bookmark;

import bhv.and.test.bonbon.data.model.entity.Bookmark;

public interface BookmarkItemViewListener {
    void onBookmarkItemClick(Bookmark bookmark);

    void onBookmarkItemDeleteClick(Bookmark bookmark);
}
