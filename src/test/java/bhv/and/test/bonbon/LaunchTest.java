package bhv.and.test.bonbon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.driver.DriverActivity;
import bhv.and.test.bonbon.features.finder.FinderActivity;
import bhv.and.test.bonbon.features.launch.LaunchActivity;
import bhv.and.test.bonbon.features.login.LoginActivity;

import org.junit.Test;

/** Job 1: the start goes to the right screen. */
public class LaunchTest extends AppTestCase {

    @Test
    public void signedOutOpensLogin() {
        start(LaunchActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void signedInOpensTheMapOfTheStoredRole() {
        User user = seedUser("u1", "Lan", "0912345678", "", User.ROLE_FINDER);
        signIn(user);
        // The stored copy says finder, but users/<uid> has since become a driver: the refresh wins.
        seedUser("u1", "Lan", "0912345678", "", User.ROLE_DRIVER);
        start(LaunchActivity.class, new Intent());
        assertEquals(DriverActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
