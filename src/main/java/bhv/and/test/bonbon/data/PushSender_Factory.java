/*
 * Supplies PushSender instances for Dagger from four providers: context, preferences, the push web
 * service and the user store. They are resolved on each get, while newInstance builds a PushSender
 * from values that are already resolved.
 */
package bhv.and.test.bonbon.data;

import android.content.Context;

import bhv.and.test.bonbon.data.local.PreferencesHelper;
import bhv.and.test.bonbon.data.remote.firebase.UserFS;
import bhv.and.test.bonbon.data.remote.web.PushWS;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushSender_Factory implements Factory<PushSender> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesHelper> prefsProvider;

  private final Provider<PushWS> pushWSProvider;

  private final Provider<UserFS> userFSProvider;

  public PushSender_Factory(
      Provider<Context> contextProvider,
      Provider<PreferencesHelper> prefsProvider,
      Provider<PushWS> pushWSProvider,
      Provider<UserFS> userFSProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
    this.pushWSProvider = pushWSProvider;
    this.userFSProvider = userFSProvider;
  }

  @Override
  public PushSender get() {
    // Each call makes a new PushSender with its own empty CompositeDisposable, so sends tracked by
    // one instance are not held by another.
    return new PushSender(
        contextProvider.get(), prefsProvider.get(), pushWSProvider.get(), userFSProvider.get());
  }

  public static PushSender_Factory create(
      Provider<Context> contextProvider,
      Provider<PreferencesHelper> prefsProvider,
      Provider<PushWS> pushWSProvider,
      Provider<UserFS> userFSProvider) {
    // Only wraps the providers; nothing is resolved until get is called.
    return new PushSender_Factory(contextProvider, prefsProvider, pushWSProvider, userFSProvider);
  }

  public static PushSender newInstance(
      Context context, PreferencesHelper prefs, PushWS pushWS, UserFS userFS) {
    return new PushSender(context, prefs, pushWS, userFS);
  }
}
