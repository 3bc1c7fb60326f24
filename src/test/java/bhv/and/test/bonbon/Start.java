package bhv.and.test.bonbon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bhv.and.test.bonbon.data.AuthManager;
import bhv.and.test.bonbon.data.model.entity.User;

import bonbon.webapi.Outbox;

import io.reactivex.Single;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as the host does (README "Start the app"): the web-API stand-in (by AppTestCase),
 * the manifest's launcher activity, and each screen the app starts after it, until the app rests.
 * Prints the screen it reached and saves target/start/screen.png. With -Dstart.user (a phone or an
 * e-mail; -Dstart.role=driver|finder, -Dstart.name) it first signs that user in through the app's own
 * sign-in path: code request, the code from the outbox, verify, sign-in.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start extends AppTestCase {

    @Test
    public void start() throws Exception {
        String username = System.getProperty("start.user");
        if (username != null && !username.isEmpty()) signInAs(username);

        StringBuilder report = new StringBuilder();
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (Intent next = settle(); next != null; next = settle()) {
            ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
            if (target != null && target.activityInfo.packageName.equals(app.getPackageName())) {
                screen = open(next.setClassName(app, target.activityInfo.name));
            } else {
                // A screen of another program (settings, browser, ...): there is none on this host.
                report.append("Asked the host for: ").append(next).append('\n');
            }
        }

        report.append("Screen: ").append(screen.getClass().getName()).append('\n');
        texts(screen.getWindow().getDecorView(), report);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) texts(dialog.getWindow().getDecorView(), report.append("Dialog:\n"));
        }
        File dir = new File("target/start");
        dir.mkdirs();
        Files.write(new File(dir, "screen.txt").toPath(), report.toString().getBytes(StandardCharsets.UTF_8));
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.print(report);
    }

    private void signInAs(String username) {
        AuthManager auth = component().authManager();
        String key = await(auth.requestOtp(username));
        String token = await(auth.verifyOtp(username, Outbox.lastCodeFor(username), key)).authToken;
        User user = await(auth.signIn(token, username));
        user.fullName = System.getProperty("start.name", "Lan");
        user = await(component().dataManager().saveUser(user));
        if ("driver".equals(System.getProperty("start.role"))) await(component().dataManager().changeUserToDriver(user));
    }

    /** The host starts the activity an intent names. */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the app run for a while; returns the next activity it started, or null. */
    private Intent settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    private static void texts(View view, StringBuilder report) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A hint (an empty field's placeholder) is shown in brackets.
            String shown = text.length() > 0 ? text.getText().toString()
                    : text.getHint() != null && text.getHint().length() > 0 ? "[" + text.getHint() + "]" : null;
            if (shown != null) report.append("  ").append(text.getClass().getSimpleName()).append(": ").append(shown).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), report);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(Single<T> single) {
        List<Object> result = new ArrayList<>();
        single.subscribe(result::add, result::add);
        waitFor("the app's answer", () -> !result.isEmpty());
        if (result.get(0) instanceof Throwable) throw new AssertionError((Throwable) result.get(0));
        return (T) result.get(0);
    }
}
