/*
 * Supplies NotiAdapter objects for dependency injection. The factory itself is one shared
 * instance, while get and newInstance each build a new adapter.
 */
package bhv.and.test.bonbon.features.inbox.noti;

import dagger.internal.Factory;

public final class NotiAdapter_Factory implements Factory<NotiAdapter> {
  private static final NotiAdapter_Factory INSTANCE = new NotiAdapter_Factory();

  @Override
  public NotiAdapter get() {
    return new NotiAdapter();
  }

  public static NotiAdapter_Factory create() {
    return INSTANCE;
  }

  public static NotiAdapter newInstance() {
    return new NotiAdapter();
  }
}
