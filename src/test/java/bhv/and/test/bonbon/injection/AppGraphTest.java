package bhv.and.test.bonbon.injection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import bhv.and.test.bonbon.AppTestCase;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.login.LoginActivity;
import bhv.and.test.bonbon.features.login.LoginPresenter;
import bhv.and.test.bonbon.injection.component.AppComponent;
import bhv.and.test.bonbon.injection.component.DaggerAppComponent;
import bhv.and.test.bonbon.injection.module.AppModule;
import bhv.and.test.bonbon.injection.module.NetworkModule;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** BonbonApplication from the manifest builds one graph that every screen is injected from. */
public class AppGraphTest extends AppTestCase {

    // Jobs 1, 2 (and every screen): managers are app-wide singletons shared with the presenters.
    @Test
    public void screensGetPresentersJoinedToTheAppsOneDataAndAuthManager() throws Exception {
        assertSame(component().dataManager(), component().dataManager());
        assertSame(component().authManager(), component().authManager());
        assertTrue(app.isInBackground);

        ActivityController<LoginActivity> login =
                Robolectric.buildActivity(LoginActivity.class, LoginActivity.getStartIntent(app)).setup();
        LoginPresenter presenter = get(login.get(), "mPresenter");
        assertSame(login.get(), presenter.getView());
        assertSame(component().authManager(), get(presenter, "mAuthManager"));
        assertSame(component().dataManager(), get(presenter, "mDataManager"));
        assertFalse(app.isInBackground);

        // A rotation keeps the presenter (ConfigPersistentComponent) and attaches the new screen.
        login.recreate();
        assertSame(presenter, get(login.get(), "mPresenter"));
        assertSame(login.get(), presenter.getView());
        // A second screen of the same kind has a presenter of its own.
        LoginActivity other = start(LoginActivity.class, LoginActivity.getStartIntent(app));
        assertNotSame(presenter, get(other, "mPresenter"));

        login.pause().stop().destroy();
        assertFalse(app.isInBackground);
    }

    // Job 1: the signed-in user is kept in the preferences and read back by a new process's graph.
    @Test
    public void theSignedInUserOutlivesTheGraph() {
        assertFalse(component().authManager().isLogged());
        signIn(seedUser("u1", "Lan", "0912345678", "", User.ROLE_DRIVER));
        AppComponent restarted = DaggerAppComponent.builder()
                .appModule(new AppModule(app)).networkModule(new NetworkModule(app)).build();
        assertNotSame(component().preferencesHelper(), restarted.preferencesHelper());
        assertTrue(restarted.authManager().isLogged());
        User stored = restarted.preferencesHelper().getUser();
        assertEquals("u1", stored.getId());
        assertEquals(User.ROLE_DRIVER, stored.role);
        assertEquals("0912345678", stored.phone);
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
