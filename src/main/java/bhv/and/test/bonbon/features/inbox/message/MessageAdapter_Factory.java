package bhv.and.test.bonbon.features.inbox.message;

import dagger.internal.Factory;

/**
 * MessageAdapter has no dependencies, so one shared factory is enough. Each get() still returns a
 * new adapter.
 */
public final class MessageAdapter_Factory implements Factory<MessageAdapter> {
  private static final MessageAdapter_Factory INSTANCE = new MessageAdapter_Factory();

  @Override
  public MessageAdapter get() {
    return new MessageAdapter();
  }

  public static MessageAdapter_Factory create() {
    return INSTANCE;
  }

  public static MessageAdapter newInstance() {
    return new MessageAdapter();
  }
}
