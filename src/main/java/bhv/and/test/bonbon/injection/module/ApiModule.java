/*
 * Turns qualified Retrofit instances into typed web-service clients for injection. Each provider
 * passes its interface class to Retrofit.create, which returns a proxy that maps interface calls
 * to HTTP requests. Three clients are built on the Retrofit named retrofit_api and three on the
 * one named retrofit_spring_api, and the qualifier alone decides which. NetworkModule is included
 * so those Retrofit bindings are available wherever this module is installed.
 */
package bhv.and.test.bonbon.injection.module;

import bhv.and.test.bonbon.data.remote.web.AuthWS;
import bhv.and.test.bonbon.data.remote.web.GroupWS;
import bhv.and.test.bonbon.data.remote.web.InboxWS;
import bhv.and.test.bonbon.data.remote.web.LocationWS;
import bhv.and.test.bonbon.data.remote.web.PushWS;
import bhv.and.test.bonbon.data.remote.web.UserWS;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import retrofit2.Retrofit;

@Module(includes = { NetworkModule.class })
public class ApiModule {

    // @Singleton makes the component keep one client per component, so this proxy is built once
    // and then shared.
    @Singleton @Provides
    AuthWS provideAuthWS(@Named("retrofit_api") Retrofit retrofit) {
        return retrofit.create(AuthWS.class);
    }

    @Singleton @Provides
    LocationWS provideLocationWS(@Named("retrofit_api") Retrofit retrofit) {
        return retrofit.create(LocationWS.class);
    }

    @Singleton @Provides
    PushWS providePushWS(@Named("retrofit_api") Retrofit retrofit) {
        return retrofit.create(PushWS.class);
    }

    // Changing this qualifier moves every UserWS call onto the other Retrofit instance.
    @Singleton @Provides
    UserWS provideUserWS(@Named("retrofit_spring_api") Retrofit retrofit) {
        return retrofit.create(UserWS.class);
    }

    @Singleton @Provides
    GroupWS provideGroupWS(@Named("retrofit_spring_api") Retrofit retrofit) {
        return retrofit.create(GroupWS.class);
    }

    @Singleton @Provides
    InboxWS provideInboxWS(@Named("retrofit_spring_api") Retrofit retrofit) {
        return retrofit.create(InboxWS.class);
    }

}
