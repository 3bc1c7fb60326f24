/*
 * Root Dagger component of the singleton graph: the methods below make AppModule's bindings
 * visible to dependent components such as ConfigPersistentComponent, which can use only what is
 * exposed here. @Singleton bindings are created once per AppComponent instance.
 */
package bhv.and.test.bonbon.injection.component;

import android.app.Application;
import android.content.Context;

import bhv.and.test.bonbon.data.AdsManager;
import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.AuthManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LanguageManager;
import bhv.and.test.bonbon.data.LocationManager;
import bhv.and.test.bonbon.data.PushSender;
import bhv.and.test.bonbon.data.local.PreferencesHelper;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.module.AppModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Application-wide component exposing the singleton dependencies
 * provided by {@link AppModule}.
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    @ApplicationContext
    Context context();

    Application application();

    DataManager dataManager();

    PreferencesHelper preferencesHelper();

    AuthManager authManager();

    AdsManager adsManager();

    LocationManager locationManager();

    AppManager appManager();

    LanguageManager languageManager();

    PushSender pushSender();
}
