/*
 * Supplies GroupContactAdapter instances for injection; create returns one shared factory, while
 * get and newInstance each build a new adapter.
 */
package bhv.and.test.bonbon.features.groupcontact;

import dagger.internal.Factory;

public final class GroupContactAdapter_Factory implements Factory<GroupContactAdapter> {
  private static final GroupContactAdapter_Factory INSTANCE = new GroupContactAdapter_Factory();

  @Override
  public GroupContactAdapter get() {
    return new GroupContactAdapter();
  }

  public static GroupContactAdapter_Factory create() {
    return INSTANCE;
  }

  public static GroupContactAdapter newInstance() {
    return new GroupContactAdapter();
  }
}
