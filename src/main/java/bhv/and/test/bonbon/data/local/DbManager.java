/*
 * Empty singleton with an injectable no-argument constructor; it holds no state and has no
 * methods.
 */
package bhv.and.test.bonbon.data.local;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DbManager {

    @Inject
    public DbManager() {

    }
}
