/*
 * Dagger factory for UserFS: get() pulls a Context from its provider on every call and builds a
 * new UserFS, while newInstance builds one directly from a given Context.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserFS_Factory implements Factory<UserFS> {
  private final Provider<Context> contextProvider;

  public UserFS_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserFS get() {
    return new UserFS(contextProvider.get());
  }

  public static UserFS_Factory create(Provider<Context> contextProvider) {
    return new UserFS_Factory(contextProvider);
  }

  public static UserFS newInstance(Context context) {
    return new UserFS(context);
  }
}
