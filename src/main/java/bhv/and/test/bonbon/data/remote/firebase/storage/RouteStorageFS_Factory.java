/*
 * Dagger factory for RouteStorageFS. get reads the Context provider on each call and returns a new
 * instance, so the factory caches nothing. newInstance builds one directly from a given Context.
 */
package bhv.and.test.bonbon.data.remote.firebase.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouteStorageFS_Factory implements Factory<RouteStorageFS> {
  private final Provider<Context> contextProvider;

  public RouteStorageFS_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RouteStorageFS get() {
    return new RouteStorageFS(contextProvider.get());
  }

  public static RouteStorageFS_Factory create(Provider<Context> contextProvider) {
    return new RouteStorageFS_Factory(contextProvider);
  }

  public static RouteStorageFS newInstance(Context context) {
    return new RouteStorageFS(context);
  }
}
