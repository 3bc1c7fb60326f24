/*
 * Fills the activity's injected fields: injectMembers takes one presenter and one adapter from the
 * providers and assigns them directly to the activity's package-visible fields, presenter first.
 * The static inject methods let each field be set on its own, for instance with an object built
 * elsewhere.
 */
package bhv.and.test.bonbon.features.contact;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactPickerActivity_MembersInjector
    implements MembersInjector<ContactPickerActivity> {
  private final Provider<ContactPickerPresenter> mPresenterProvider;

  private final Provider<ContactPickerAdapter> mAdapterProvider;

  public ContactPickerActivity_MembersInjector(
      Provider<ContactPickerPresenter> mPresenterProvider,
      Provider<ContactPickerAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<ContactPickerActivity> create(
      Provider<ContactPickerPresenter> mPresenterProvider,
      Provider<ContactPickerAdapter> mAdapterProvider) {
    return new ContactPickerActivity_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(ContactPickerActivity instance) {
    // Each call asks the provider again, so whether the activity gets a shared or a fresh
    // presenter depends on the provider behind it.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  public static void injectMPresenter(
      ContactPickerActivity instance, ContactPickerPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMAdapter(
      ContactPickerActivity instance, ContactPickerAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
