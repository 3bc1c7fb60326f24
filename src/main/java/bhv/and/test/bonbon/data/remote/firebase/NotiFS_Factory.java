/*
 * Dagger factory for NotiFS: get() pulls a Context from its provider on every call and builds a
 * new NotiFS, while newInstance builds one directly from a given Context.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotiFS_Factory implements Factory<NotiFS> {
  private final Provider<Context> contextProvider;

  public NotiFS_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotiFS get() {
    return new NotiFS(contextProvider.get());
  }

  public static NotiFS_Factory create(Provider<Context> contextProvider) {
    return new NotiFS_Factory(contextProvider);
  }

  public static NotiFS newInstance(Context context) {
    return new NotiFS(context);
  }
}
