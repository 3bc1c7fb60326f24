/*
 * Dagger Factory for EventFS: get() builds a new EventFS from the Context the provider returns on
 * that call, create wraps a provider, and newInstance builds one directly from a given Context.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventFS_Factory implements Factory<EventFS> {
  private final Provider<Context> contextProvider;

  public EventFS_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EventFS get() {
    return new EventFS(contextProvider.get());
  }

  public static EventFS_Factory create(Provider<Context> contextProvider) {
    return new EventFS_Factory(contextProvider);
  }

  public static EventFS newInstance(Context context) {
    return new EventFS(context);
  }
}
