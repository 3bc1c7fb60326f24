package bhv.and.test.bonbon.features.group.detail;

import dagger.internal.Factory;

/**
 * GroupMemberPendingAdapter has no dependencies, so one shared factory is enough. Each get() still
 * returns a new adapter.
 */
public final class GroupMemberPendingAdapter_Factory implements Factory<GroupMemberPendingAdapter> {
  private static final GroupMemberPendingAdapter_Factory INSTANCE =
      new GroupMemberPendingAdapter_Factory();

  @Override
  public GroupMemberPendingAdapter get() {
    return new GroupMemberPendingAdapter();
  }

  public static GroupMemberPendingAdapter_Factory create() {
    return INSTANCE;
  }

  public static GroupMemberPendingAdapter newInstance() {
    return new GroupMemberPendingAdapter();
  }
}
