/*
 * Dagger factory for RouteFS: get() pulls a Context from its provider on every call and builds a
 * new RouteFS, while newInstance builds one directly from a given Context.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouteFS_Factory implements Factory<RouteFS> {
  private final Provider<Context> contextProvider;

  public RouteFS_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RouteFS get() {
    return new RouteFS(contextProvider.get());
  }

  public static RouteFS_Factory create(Provider<Context> contextProvider) {
    return new RouteFS_Factory(contextProvider);
  }

  public static RouteFS newInstance(Context context) {
    return new RouteFS(context);
  }
}
