/*
 * Dagger factory for VersionFS: get and newInstance build a new VersionFS with no dependencies,
 * and create always returns one shared factory.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import dagger.internal.Factory;

public final class VersionFS_Factory implements Factory<VersionFS> {
  private static final VersionFS_Factory INSTANCE = new VersionFS_Factory();

  @Override
  public VersionFS get() {
    return new VersionFS();
  }

  public static VersionFS_Factory create() {
    return INSTANCE;
  }

  public static VersionFS newInstance() {
    return new VersionFS();
  }
}
