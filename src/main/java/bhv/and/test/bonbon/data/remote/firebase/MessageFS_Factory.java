/*
 * Dagger factory that builds MessageFS from two providers, a Context and a PreferencesHelper. The
 * get() path pulls both values from their providers on every call and passes them to the
 * constructor. The static newInstance path takes ready values and skips the providers.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.content.Context;

import bhv.and.test.bonbon.data.local.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageFS_Factory implements Factory<MessageFS> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public MessageFS_Factory(Provider<Context> contextProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.contextProvider = contextProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public MessageFS get() {
    // Each call constructs a new MessageFS, so any reuse of one instance must come from whoever
    // holds this factory.
    return new MessageFS(contextProvider.get(), preferencesHelperProvider.get());
  }

  public static MessageFS_Factory create(Provider<Context> contextProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new MessageFS_Factory(contextProvider, preferencesHelperProvider);
  }

  public static MessageFS newInstance(Context context, PreferencesHelper preferencesHelper) {
    return new MessageFS(context, preferencesHelper);
  }
}
