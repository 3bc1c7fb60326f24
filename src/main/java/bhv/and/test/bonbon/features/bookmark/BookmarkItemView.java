/*
 * One row that displays a bookmark and reports its clicks to a listener.
 */
package bhv.and.test.bonbon.features.bookmark;

import bhv.and.test.bonbon.data.model.entity.Bookmark;

public interface BookmarkItemView {
    void showBookmark(Bookmark bookmark, BookmarkItemViewListener listener);
}
