/*
 * Dagger factory for RoutePointFS: get() pulls a Context from its provider on every call and
 * builds a new RoutePointFS, while newInstance builds one directly from a given Context.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoutePointFS_Factory implements Factory<RoutePointFS> {
  private final Provider<Context> contextProvider;

  public RoutePointFS_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RoutePointFS get() {
    return new RoutePointFS(contextProvider.get());
  }

  public static RoutePointFS_Factory create(Provider<Context> contextProvider) {
    return new RoutePointFS_Factory(contextProvider);
  }

  public static RoutePointFS newInstance(Context context) {
    return new RoutePointFS(context);
  }
}
