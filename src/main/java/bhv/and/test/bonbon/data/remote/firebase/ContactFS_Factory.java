/*
 * Injection factory for ContactFS. get constructs a new instance from the provider's current
 * context on every call and does not cache it. newInstance builds one from a context passed in
 * directly.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactFS_Factory implements Factory<ContactFS> {
  private final Provider<Context> contextProvider;

  public ContactFS_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContactFS get() {
    return new ContactFS(contextProvider.get());
  }

  public static ContactFS_Factory create(Provider<Context> contextProvider) {
    return new ContactFS_Factory(contextProvider);
  }

  public static ContactFS newInstance(Context context) {
    return new ContactFS(context);
  }
}
