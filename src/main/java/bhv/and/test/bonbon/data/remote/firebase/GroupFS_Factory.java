/*
 * Supplies GroupFS objects to the injector. get() pulls a Context from the held provider and
 * constructs a new GroupFS on every call. newInstance() takes the context directly, and create()
 * just wraps the provider.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupFS_Factory implements Factory<GroupFS> {
  private final Provider<Context> contextProvider;

  public GroupFS_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GroupFS get() {
    return new GroupFS(contextProvider.get());
  }

  public static GroupFS_Factory create(Provider<Context> contextProvider) {
    return new GroupFS_Factory(contextProvider);
  }

  public static GroupFS newInstance(Context pContext) {
    return new GroupFS(pContext);
  }
}
