/*
 * Supplies JoinedPartnerFS objects. With no dependencies, create() hands back one shared factory,
 * and get() and newInstance() each construct a new JoinedPartnerFS.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import dagger.internal.Factory;

public final class JoinedPartnerFS_Factory implements Factory<JoinedPartnerFS> {
  private static final JoinedPartnerFS_Factory INSTANCE = new JoinedPartnerFS_Factory();

  @Override
  public JoinedPartnerFS get() {
    return new JoinedPartnerFS();
  }

  public static JoinedPartnerFS_Factory create() {
    return INSTANCE;
  }

  public static JoinedPartnerFS newInstance() {
    return new JoinedPartnerFS();
  }
}
