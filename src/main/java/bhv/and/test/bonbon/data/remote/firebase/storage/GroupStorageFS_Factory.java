/*
 * Dagger factory for GroupStorageFS. get reads the Context provider on each call and returns a new
 * instance, so the factory caches nothing. newInstance builds one directly from a given Context.
 */
package bhv.and.test.bonbon.data.remote.firebase.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupStorageFS_Factory implements Factory<GroupStorageFS> {
  private final Provider<Context> contextProvider;

  public GroupStorageFS_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GroupStorageFS get() {
    return new GroupStorageFS(contextProvider.get());
  }

  public static GroupStorageFS_Factory create(Provider<Context> contextProvider) {
    return new GroupStorageFS_Factory(contextProvider);
  }

  public static GroupStorageFS newInstance(Context context) {
    return new GroupStorageFS(context);
  }
}
