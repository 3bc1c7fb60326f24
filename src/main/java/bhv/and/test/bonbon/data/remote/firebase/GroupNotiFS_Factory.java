/*
 * Supplies GroupNotiFS objects. create() returns one shared factory that needs no dependencies,
 * and get() and newInstance() each build a new GroupNotiFS.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import dagger.internal.Factory;

public final class GroupNotiFS_Factory implements Factory<GroupNotiFS> {
  private static final GroupNotiFS_Factory INSTANCE = new GroupNotiFS_Factory();

  @Override
  public GroupNotiFS get() {
    return new GroupNotiFS();
  }

  public static GroupNotiFS_Factory create() {
    return INSTANCE;
  }

  public static GroupNotiFS newInstance() {
    return new GroupNotiFS();
  }
}
