/*
 * Supplies GroupMemberFS objects. The factory has no dependencies, so create() returns one shared
 * factory, while get() and newInstance() each construct a new GroupMemberFS.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import dagger.internal.Factory;

public final class GroupMemberFS_Factory implements Factory<GroupMemberFS> {
  private static final GroupMemberFS_Factory INSTANCE = new GroupMemberFS_Factory();

  @Override
  public GroupMemberFS get() {
    return new GroupMemberFS();
  }

  public static GroupMemberFS_Factory create() {
    return INSTANCE;
  }

  public static GroupMemberFS newInstance() {
    return new GroupMemberFS();
  }
}
