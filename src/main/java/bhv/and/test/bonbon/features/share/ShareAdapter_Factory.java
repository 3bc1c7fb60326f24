/*
 * Supplies ShareAdapter instances for injection: create returns one shared factory, while get and
 * newInstance build a new adapter on every call.
 */
package bhv.and.test.bonbon.features.share;

import dagger.internal.Factory;

public final class ShareAdapter_Factory implements Factory<ShareAdapter> {
  private static final ShareAdapter_Factory INSTANCE = new ShareAdapter_Factory();

  @Override
  public ShareAdapter get() {
    return newInstance();
  }

  public static ShareAdapter_Factory create() {
    return INSTANCE;
  }

  public static ShareAdapter newInstance() {
    return new ShareAdapter();
  }
}
