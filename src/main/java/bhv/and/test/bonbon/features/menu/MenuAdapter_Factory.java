/*
 * Supplies MenuAdapter instances: a single shared factory object, but a new adapter on every get
 * or newInstance call.
 */
package bhv.and.test.bonbon.features.menu;

import dagger.internal.Factory;

public final class MenuAdapter_Factory implements Factory<MenuAdapter> {
  private static final MenuAdapter_Factory INSTANCE = new MenuAdapter_Factory();

  @Override
  public MenuAdapter get() {
    return new MenuAdapter();
  }

  public static MenuAdapter_Factory create() {
    return INSTANCE;
  }

  public static MenuAdapter newInstance() {
    return new MenuAdapter();
  }
}
