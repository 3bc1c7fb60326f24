/*
 * Fills BookmarkActivity's injected presenter and adapter fields from two providers. The fields
 * are package-visible so these static setters can assign them directly.
 */
package bhv.and.test.bonbon.features.bookmark;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookmarkActivity_MembersInjector implements MembersInjector<BookmarkActivity> {
  private final Provider<BookmarkPresenter> mPresenterProvider;

  private final Provider<BookmarkAdapter> mAdapterProvider;

  public BookmarkActivity_MembersInjector(
      Provider<BookmarkPresenter> mPresenterProvider,
      Provider<BookmarkAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  /**
   * Wraps the two providers without calling them, so nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<BookmarkActivity> create(
      Provider<BookmarkPresenter> mPresenterProvider,
      Provider<BookmarkAdapter> mAdapterProvider) {
    return new BookmarkActivity_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(BookmarkActivity instance) {
    // Each call takes a new value from each provider, the presenter first and then the adapter.
    // Whether that value is a shared instance depends on the provider.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  public static void injectMPresenter(BookmarkActivity instance, BookmarkPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMAdapter(BookmarkActivity instance, BookmarkAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
