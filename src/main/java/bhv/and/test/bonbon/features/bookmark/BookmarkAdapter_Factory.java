/*
 * Supplies new BookmarkAdapter instances. The factory has no dependencies, so create always
 * returns one shared factory, while get and newInstance each build a fresh adapter.
 */
package bhv.and.test.bonbon.features.bookmark;

import dagger.internal.Factory;

public final class BookmarkAdapter_Factory implements Factory<BookmarkAdapter> {
  private static final BookmarkAdapter_Factory INSTANCE = new BookmarkAdapter_Factory();

  @Override
  public BookmarkAdapter get() {
    return new BookmarkAdapter();
  }

  public static BookmarkAdapter_Factory create() {
    return INSTANCE;
  }

  public static BookmarkAdapter newInstance() {
    return new BookmarkAdapter();
  }
}
