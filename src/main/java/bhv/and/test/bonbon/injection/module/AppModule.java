/*
 * Binds the one Application both as Application and as the @ApplicationContext Context, and opens
 * the app's preference file from that context in private mode.
 */
package bhv.and.test.bonbon.injection.module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import bhv.and.test.bonbon.app.AppConst;
import bhv.and.test.bonbon.injection.ApplicationContext;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the application-wide objects. It includes ApiModule (and through it NetworkModule), so
 * the AppComponent builder takes all three.
 */
@Module(includes = { ApiModule.class })
public class AppModule {
    private final Application mApplication;

    public AppModule(Application application) {
        mApplication = application;
    }

    @Provides
    Application provideApplication() {
        return mApplication;
    }

    @Provides
    @ApplicationContext
    Context provideContext() {
        return mApplication;
    }

    // As a singleton, this runs once per component and every injection point shares the result.
    @Provides
    @Singleton
    SharedPreferences provideSharedPreference(@ApplicationContext Context context) {
        return context.getSharedPreferences(AppConst.PREF_FILE_NAME, Context.MODE_PRIVATE);
    }
}
