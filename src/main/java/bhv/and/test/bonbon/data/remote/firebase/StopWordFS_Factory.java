/*
 * Dagger factory for StopWordFS: get() pulls a Context from its provider on every call and builds
 * a new StopWordFS, while newInstance builds one directly from a given Context.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StopWordFS_Factory implements Factory<StopWordFS> {
  private final Provider<Context> contextProvider;

  public StopWordFS_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StopWordFS get() {
    return new StopWordFS(contextProvider.get());
  }

  public static StopWordFS_Factory create(Provider<Context> contextProvider) {
    return new StopWordFS_Factory(contextProvider);
  }

  public static StopWordFS newInstance(Context context) {
    return new StopWordFS(context);
  }
}
