/*
 * Sets the activity's mPresenter field: injectMembers takes a value from the provider on each call
 * and assigns it through the static injectMPresenter, which other code can also call directly with
 * an instance of its own.
 */
package bhv.and.test.bonbon.features.singlechat;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleChatActivity_MembersInjector implements MembersInjector<SingleChatActivity> {
  private final Provider<SingleChatPresenter> mPresenterProvider;

  public SingleChatActivity_MembersInjector(Provider<SingleChatPresenter> mPresenterProvider) {  
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SingleChatActivity> create(Provider<SingleChatPresenter> mPresenterProvider) {  
    return new SingleChatActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SingleChatActivity instance) {  
    // Each call asks the provider again, so the provider's scope decides whether instances are
    // shared.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(SingleChatActivity instance, SingleChatPresenter mPresenter) {  
    instance.mPresenter = mPresenter;
  }
}
