/*
 * Dagger factory for VehicleStorageFS. get reads the Context provider on every call and returns a
 * new instance, so the factory caches nothing. newInstance builds one directly from a Context the
 * caller supplies.
 */
package bhv.and.test.bonbon.data.remote.firebase.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehicleStorageFS_Factory implements Factory<VehicleStorageFS> {
  private final Provider<Context> contextProvider;

  public VehicleStorageFS_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VehicleStorageFS get() {
    return new VehicleStorageFS(contextProvider.get());
  }

  public static VehicleStorageFS_Factory create(Provider<Context> contextProvider) {
    return new VehicleStorageFS_Factory(contextProvider);
  }

  public static VehicleStorageFS newInstance(Context context) {
    return new VehicleStorageFS(context);
  }
}
