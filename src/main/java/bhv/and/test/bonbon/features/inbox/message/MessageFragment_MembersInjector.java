package bhv.and.test.bonbon.features.inbox.message;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the presenter and adapter by direct field access, so those fields cannot be private.
 */
public final class MessageFragment_MembersInjector implements MembersInjector<MessageFragment> {
  private final Provider<MessagePresenter> mPresenterProvider;
  private final Provider<MessageAdapter> mAdapterProvider;

  public MessageFragment_MembersInjector(
      Provider<MessagePresenter> mPresenterProvider, Provider<MessageAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<MessageFragment> create(
      Provider<MessagePresenter> mPresenterProvider, Provider<MessageAdapter> mAdapterProvider) {
    return new MessageFragment_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(MessageFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  public static void injectMPresenter(MessageFragment instance, MessagePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMAdapter(MessageFragment instance, MessageAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
