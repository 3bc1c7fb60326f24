/*
 * Dagger factory for MessageStorageFS. get reads the Context provider on every call and returns a
 * new instance, so the factory caches nothing. newInstance builds one directly from a Context the
 * caller supplies.
 */
package bhv.and.test.bonbon.data.remote.firebase.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageStorageFS_Factory implements Factory<MessageStorageFS> {
  private final Provider<Context> contextProvider;

  public MessageStorageFS_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MessageStorageFS get() {
    return new MessageStorageFS(contextProvider.get());
  }

  public static MessageStorageFS_Factory create(Provider<Context> contextProvider) {
    return new MessageStorageFS_Factory(contextProvider);
  }

  public static MessageStorageFS newInstance(Context context) {
    return new MessageStorageFS(context);
  }
}
