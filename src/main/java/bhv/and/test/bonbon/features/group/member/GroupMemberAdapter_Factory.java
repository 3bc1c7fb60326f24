package bhv.and.test.bonbon.features.group.member;

import dagger.internal.Factory;

/**
 * GroupMemberAdapter has no dependencies, so one shared factory is enough. Each get() still
 * returns a new adapter.
 */
public final class GroupMemberAdapter_Factory implements Factory<GroupMemberAdapter> {
  private static final GroupMemberAdapter_Factory INSTANCE = new GroupMemberAdapter_Factory();

  @Override
  public GroupMemberAdapter get() {
    return new GroupMemberAdapter();
  }

  public static GroupMemberAdapter_Factory create() {
    return INSTANCE;
  }

  public static GroupMemberAdapter newInstance() {
    return new GroupMemberAdapter();
  }
}
