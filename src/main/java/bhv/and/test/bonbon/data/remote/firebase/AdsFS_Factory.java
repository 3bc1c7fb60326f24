/*
 * Injection factory for AdsFS. get builds a new AdsFS from whatever context the provider returns
 * at that call, and newInstance builds one from a context passed in directly.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsFS_Factory implements Factory<AdsFS> {
  private final Provider<Context> contextProvider;

  public AdsFS_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AdsFS get() {
    return new AdsFS(contextProvider.get());
  }

  public static AdsFS_Factory create(Provider<Context> contextProvider) {
    return new AdsFS_Factory(contextProvider);
  }

  public static AdsFS newInstance(Context context) {
    return new AdsFS(context);
  }
}
