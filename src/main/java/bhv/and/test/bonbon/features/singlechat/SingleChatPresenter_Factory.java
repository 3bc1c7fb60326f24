/*
 * Builds SingleChatPresenter from a Context provider and a DataManager provider. get() takes a
 * value from each provider on every call and constructs a new presenter. create wraps given
 * providers in a factory, while newInstance skips providers and builds straight from the supplied
 * objects. The order of the arguments matches the presenter's constructor.
 */
package bhv.and.test.bonbon.features.singlechat;

import android.content.Context;

import bhv.and.test.bonbon.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleChatPresenter_Factory implements Factory<SingleChatPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public SingleChatPresenter_Factory(
      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {  
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SingleChatPresenter get() {  
    // A new presenter is built on every get(); any sharing depends on the scope that wraps this
    // factory.
    return new SingleChatPresenter(contextProvider.get(), dataManagerProvider.get());
  }

  public static SingleChatPresenter_Factory create(
      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {  
    return new SingleChatPresenter_Factory(contextProvider, dataManagerProvider);
  }

  public static SingleChatPresenter newInstance(Context context, DataManager dataManager) {  
    return new SingleChatPresenter(context, dataManager);
  }
}
