/*
 * Dagger factory for AvatarStorageFS. get reads the Context provider on every call and returns a
 * new instance, so the factory itself caches nothing. newInstance builds one directly from a
 * Context the caller supplies.
 */
package bhv.and.test.bonbon.data.remote.firebase.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AvatarStorageFS_Factory implements Factory<AvatarStorageFS> {
  private final Provider<Context> contextProvider;

  public AvatarStorageFS_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AvatarStorageFS get() {
    return new AvatarStorageFS(contextProvider.get());
  }

  public static AvatarStorageFS_Factory create(Provider<Context> contextProvider) {
    return new AvatarStorageFS_Factory(contextProvider);
  }

  public static AvatarStorageFS newInstance(Context context) {
    return new AvatarStorageFS(context);
  }
}
