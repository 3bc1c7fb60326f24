/*
 * Builds presenters for injection. get pulls a context and a data manager from the providers on
 * each call and constructs a new presenter. create wraps two providers in a new factory, and
 * newInstance builds directly from the given objects without providers. Sharing one presenter
 * instance therefore has to come from whatever wraps this factory.
 */
package bhv.and.test.bonbon.features.contact;

import android.content.Context;

import bhv.and.test.bonbon.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactPickerPresenter_Factory implements Factory<ContactPickerPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public ContactPickerPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ContactPickerPresenter get() {
    return new ContactPickerPresenter(contextProvider.get(), dataManagerProvider.get());
  }

  public static ContactPickerPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    return new ContactPickerPresenter_Factory(contextProvider, dataManagerProvider);
  }

  public static ContactPickerPresenter newInstance(Context context, DataManager dataManager) {
    return new ContactPickerPresenter(context, dataManager);
  }
}
