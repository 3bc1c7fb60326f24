package bhv.and.test.bonbon.injection.module;

import android.support.v4.app.Fragment;

import dagger.Module;

/**
 * Module of the FragmentComponent. The component uses none of its bindings (every fragment
 * dependency comes from the ConfigPersistentComponent), so it only holds the fragment.
 */
@Module
public class FragmentModule {
    private final Fragment mFragment;

    public FragmentModule(Fragment fragment) {
        mFragment = fragment;
    }
}
