package bhv.and.test.bonbon;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Looper;

import bhv.and.test.bonbon.app.BonbonApplication;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.injection.component.AppComponent;

import bonbon.webapi.WebApiServer;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import timber.log.Timber;

/**
 * Runs the app as its host would: BonbonApplication from the manifest, the web-API stand-in on
 * 127.0.0.1, and an empty database, as on a fresh install against a fresh back end.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected BonbonApplication app;

    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @Before
    public void startHost() throws Exception {
        Timber.uprootAll();
        WebApiServer.start();
        // A new process: the database tree and every listener of an earlier test are gone.
        Field repo = FirebaseDatabase.class.getDeclaredField("mRepo");
        repo.setAccessible(true);
        Constructor<?> newRepo = repo.getType().getDeclaredConstructor();
        newRepo.setAccessible(true);
        repo.set(FirebaseDatabase.getInstance(), newRepo.newInstance());
        FirebaseAuth.getInstance().signOut();
        app = (BonbonApplication) RuntimeEnvironment.getApplication();
        // The system grants the manifest's normal permissions at install and creates its content
        // providers (Chuck's, Facebook's) at process start; under Robolectric the host does it.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(
                    Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        // ButterKnife's click debouncer (static) is re-armed by a post that a test's end may leave unrun.
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }

    protected AppComponent component() {
        return app.getComponent();
    }

    /** Stores a user in `users/<id>` as the app does. */
    protected User seedUser(String id, String name, String phone, String email, int role) {
        User user = new User();
        user.setId(id);
        user.fullName = name;
        user.phone = phone;
        user.email = email;
        user.role = role;
        FirebaseDatabase.getInstance().getReference("users").child(id).setValue(user);
        return user;
    }

    /** Signs the user in as a finished login leaves it: the Firebase session and the stored user. */
    protected void signIn(User user) {
        FirebaseAuth.getInstance().signInWithCustomToken(FirebaseAuth.issueCustomToken(user.getId()));
        component().preferencesHelper().setUser(user);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Builds a started screen again from its saved state, as the host does when the device turns. */
    protected <T extends Activity> T recreate(T screen) {
        @SuppressWarnings("unchecked")
        ActivityController<T> controller = (ActivityController<T>) controllers.remove(screen);
        controllers.put(controller.recreate().get(), controller);
        idle();
        return controller.get();
    }

    /** Sends a started screen to the background as the host does when another app comes up. */
    protected void background(Activity screen) {
        controllers.get(screen).pause().saveInstanceState(new Bundle()).stop();
        idle();
    }

    /** Brings a screen that background() sent away back to the front. */
    protected void foreground(Activity screen) {
        controllers.get(screen).restart().resume();
        idle();
    }

    /** Closes a started screen as the host does once it is left for good: paused, stopped, destroyed. */
    protected void close(Activity screen) {
        controllers.get(screen).pause().stop().destroy();
        idle();
    }

    /** What the app printed to System.err (where its Rx error handlers print) while the action ran. */
    protected static String errorsPrintedWhile(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return printed.toString();
    }

    /** Lets the main looper run what the app has posted. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while background work (io threads) ends. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for: " + what);
    }

    /** The next activity the app started, waiting for it. */
    protected Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor("an activity to start", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }
}
