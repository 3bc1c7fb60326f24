package bhv.and.test.bonbon.injection.module;

import android.app.Activity;

import dagger.Module;

/**
 * Module of the ActivityComponent. The component uses none of its bindings (every activity
 * dependency comes from the ConfigPersistentComponent), so it only holds the activity.
 */
@Module
public class ActivityModule {
    private final Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }
}
