/*
 * Dagger factory for ContactStorageFS. get reads the Context provider on every call and returns a
 * new instance, so the factory caches nothing. newInstance builds one directly from a Context the
 * caller supplies.
 */
package bhv.and.test.bonbon.data.remote.firebase.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactStorageFS_Factory implements Factory<ContactStorageFS> {
  private final Provider<Context> contextProvider;

  public ContactStorageFS_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContactStorageFS get() {
    return new ContactStorageFS(contextProvider.get());
  }

  public static ContactStorageFS_Factory create(Provider<Context> contextProvider) {
    return new ContactStorageFS_Factory(contextProvider);
  }

  public static ContactStorageFS newInstance(Context context) {
    return new ContactStorageFS(context);
  }
}
