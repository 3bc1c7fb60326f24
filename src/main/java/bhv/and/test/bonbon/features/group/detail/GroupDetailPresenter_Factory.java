/*
 * Builds GroupDetailPresenter instances for dependency injection from providers of the application
 * context and DataManager.
 */
package bhv.and.test.bonbon.features.group.detail;

import android.content.Context;

import bhv.and.test.bonbon.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupDetailPresenter_Factory implements Factory<GroupDetailPresenter> {

    private final Provider<Context> contextProvider;
    private final Provider<DataManager> dataManagerProvider;

    public GroupDetailPresenter_Factory(
            Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
        this.contextProvider = contextProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public GroupDetailPresenter get() {
        // Takes a current value from each provider and builds a new presenter on every call; the
        // factory itself keeps no instance.
        return newInstance(contextProvider.get(), dataManagerProvider.get());
    }

    public static GroupDetailPresenter_Factory create(
            Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider){
        return new GroupDetailPresenter_Factory(contextProvider, dataManagerProvider);
    }

    /**
     * Static form for callers that already hold both dependencies and need no providers.
     */
    public static GroupDetailPresenter newInstance(Context context, DataManager dataManager) {
        return new GroupDetailPresenter(context, dataManager);
    }

}
