/*
 * Builds adapters for injection: create always returns the one shared factory, while get and
 * newInstance each construct a new adapter, so nothing is cached here.
 */
package bhv.and.test.bonbon.features.contact;

import dagger.internal.Factory;

public final class ContactPickerAdapter_Factory implements Factory<ContactPickerAdapter> {
  private static final ContactPickerAdapter_Factory INSTANCE = new ContactPickerAdapter_Factory();

  @Override
  public ContactPickerAdapter get() {
    return new ContactPickerAdapter();
  }

  public static ContactPickerAdapter_Factory create() {
    return INSTANCE;
  }

  public static ContactPickerAdapter newInstance() {
    return new ContactPickerAdapter();
  }
}
