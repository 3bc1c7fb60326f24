/*
 * Injection factory for BookmarkFS. get constructs a new instance from the provider's current
 * context on every call and does not cache it. newInstance builds one from a context passed in
 * directly.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookmarkFS_Factory implements Factory<BookmarkFS> {
  private final Provider<Context> contextProvider;

  public BookmarkFS_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BookmarkFS get() {
    return new BookmarkFS(contextProvider.get());
  }

  public static BookmarkFS_Factory create(Provider<Context> contextProvider) {
    return new BookmarkFS_Factory(contextProvider);
  }

  public static BookmarkFS newInstance(Context context) {
    return new BookmarkFS(context);
  }
}
