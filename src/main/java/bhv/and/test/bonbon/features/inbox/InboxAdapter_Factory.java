package bhv.and.test.bonbon.features.inbox;

import dagger.internal.Factory;

/**
 * InboxAdapter has no dependencies, so one shared factory is enough. Each get() still returns a
 * new adapter.
 */
public final class InboxAdapter_Factory implements Factory<InboxAdapter> {
  private static final InboxAdapter_Factory INSTANCE = new InboxAdapter_Factory();

  @Override
  public InboxAdapter get() {
    return new InboxAdapter();
  }

  public static InboxAdapter_Factory create() {
    return INSTANCE;
  }

  public static InboxAdapter newInstance() {
    return new InboxAdapter();
  }
}
