/*
 * Builds BookmarkPresenter from a context provider and a DataManager provider.
 */
package bhv.and.test.bonbon.features.bookmark;

import android.content.Context;

import bhv.and.test.bonbon.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookmarkPresenter_Factory implements Factory<BookmarkPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public BookmarkPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public BookmarkPresenter get() {
    // Every get asks both providers again and builds a new presenter, so any sharing across calls
    // must come from the caller's scope.
    return new BookmarkPresenter(contextProvider.get(), dataManagerProvider.get());
  }

  public static BookmarkPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    return new BookmarkPresenter_Factory(contextProvider, dataManagerProvider);
  }

  /**
   * Takes ready values and skips the providers, for callers that already hold them.
   */
  public static BookmarkPresenter newInstance(Context context, DataManager dataManager) {
    return new BookmarkPresenter(context, dataManager);
  }
}
