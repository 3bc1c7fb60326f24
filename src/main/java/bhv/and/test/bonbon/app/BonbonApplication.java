/*
 * Sets up logging, Firebase and the contacts library when the process starts, then builds the
 * AppComponent from AppModule and NetworkModule. BaseActivity, BaseFragment and the messaging
 * service reach that component through get(context).getComponent(). A lifecycle callback counts
 * the activities that are started and derives isInBackground from that count.
 */
package bhv.and.test.bonbon.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import bhv.and.test.bonbon.injection.component.AppComponent;
import bhv.and.test.bonbon.injection.component.DaggerAppComponent;
import bhv.and.test.bonbon.injection.module.AppModule;
import bhv.and.test.bonbon.injection.module.NetworkModule;

import com.github.tamir7.contacts.Contacts;
import com.google.firebase.FirebaseApp;

import timber.log.Timber;

/**
 * Builds the application-wide component and tracks whether any activity of the app is on screen.
 */
public class BonbonApplication extends Application {

    /**
     * True while no activity of the app is started (before the first one and after the last one
     * has stopped). Read by LocationManager.
     */
    public boolean isInBackground = true;

    /**
     * Number of activities between onActivityStarted and onActivityStopped; it starts at 0.
     */
    private int mStartedActivities;

    private AppComponent mAppComponent;

    /**
     * Throws ClassCastException if the application context is not a BonbonApplication.
     */
    public static BonbonApplication get(Context context) {
        return (BonbonApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Timber.plant(new Timber.DebugTree());

        FirebaseApp.initializeApp(this);
        Contacts.initialize(this);

        // Application.onCreate runs before any activity's onCreate, so BaseActivity.applyLanguage
        // and its ConfigPersistentComponent always find this component set.
        mAppComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .networkModule(new NetworkModule(this))
                .build();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // A count is kept instead of a flag because the next activity starts before the
                // previous one stops. With A started (1), then B started (2), then A stopped (1),
                // the app stays in the foreground.
                mStartedActivities++;
                isInBackground = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mStartedActivities--;
                // Only the last stop brings the count to 0. For example, the sequence 1 → 0 sets
                // isInBackground to true.
                isInBackground = mStartedActivities == 0;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Null until onCreate has run.
     */
    public AppComponent getComponent() {
        return mAppComponent;
    }
}
