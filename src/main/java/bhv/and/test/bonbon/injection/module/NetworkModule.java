/*
 * Assembles the HTTP stack: one OkHttpClient with an inline rewrite-and-auth interceptor, logging,
 * Chuck and a Stetho network interceptor, and two Retrofit instances built by buildRetrofit with
 * that client, the shared Gson and an RxJava2 call adapter. The two differ only in base URL and
 * @Named qualifier.
 */
package bhv.and.test.bonbon.injection.module;

import android.content.Context;

import bhv.and.test.bonbon.app.BonbonApplication;
import bhv.and.test.bonbon.data.local.PreferencesHelper;
import bhv.and.test.bonbon.util.StringUtil;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.readystatesoftware.chuck.ChuckInterceptor;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

/**
 * Builds the one OkHttpClient and the two Retrofit instances that share it. Their base URLs are
 * the remote-config values api_url and spring_api_url, read through AppManager when a Retrofit is
 * first needed (AppManager has loaded the remote-config defaults by then).
 */
@Module
public class NetworkModule {
    private final Context mContext;

    public NetworkModule(Context context) {
        mContext = context;
    }

    @Provides
    @Singleton
    HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor interceptor =
                new HttpLoggingInterceptor(message -> Timber.tag("OkHttp").d(message));
        // BODY logs headers and full request and response bodies for every call.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    @Provides
    @Singleton
    StethoInterceptor provideStethoInterceptor() {
        return new StethoInterceptor();
    }

    @Provides
    @Singleton
    ChuckInterceptor provideChuckInterceptor() {
        return new ChuckInterceptor(mContext);
    }

    /**
     * Every request carries the web-service token saved by AuthManager, once there is one.
     */
    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(HttpLoggingInterceptor httpLoggingInterceptor,
                                     StethoInterceptor stethoInterceptor,
                                     ChuckInterceptor chuckInterceptor,
                                     PreferencesHelper preferencesHelper) {
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = redirectDirections(chain.request());
                    // Read per request rather than captured once, so a token saved after the
                    // client is built applies from the next call on.
                    String accessToken = preferencesHelper.getAccessToken();
                    if (!StringUtil.isEmpty(accessToken)) {
                        // header replaces any Authorization value already present; a token abc123
                        // gives "Authorization: Bearer abc123".
                        request = request.newBuilder()
                                .header("Authorization", "Bearer " + accessToken)
                                .build();
                    }
                    return chain.proceed(request);
                })
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(chuckInterceptor)
                .addNetworkInterceptor(stethoInterceptor)
                .build();
    }

    /**
     * LocationWS names Google's Directions host by an absolute URL; its requests go to the URL
     * of the directions_api_url setting instead, when one is set.
     */
    private static Request redirectDirections(Request request) {
        // The setting is read on every request; any value HttpUrl.parse cannot read gives null,
        // and the request then passes through unchanged.
        HttpUrl target = HttpUrl.parse(FirebaseRemoteConfig.getInstance().getString("directions_api_url"));
        if (target == null || !"maps.googleapis.com".equals(request.url().host())) return request;
        // Only scheme, host, port and path come from the setting, and encodedPath replaces the
        // whole path while the query stays: a path /maps/api/directions/json?origin=a with a
        // setting path /dir ends as /dir?origin=a on the setting's host and port.
        return request.newBuilder().url(request.url().newBuilder().scheme(target.scheme())
                .host(target.host()).port(target.port()).encodedPath(target.encodedPath()).build()).build();
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return new GsonBuilder().create();
    }

    @Provides
    @Singleton
    @Named("retrofit_api")
    Retrofit provideRetrofit(OkHttpClient client, Gson gson) {
        // As a singleton, whatever getApiUrl returns on this first call stays this Retrofit's base
        // URL for as long as the component lives.
        return buildRetrofit(
                BonbonApplication.get(mContext).getComponent().appManager().getApiUrl(), client, gson);
    }

    @Provides
    @Singleton
    @Named("retrofit_spring_api")
    Retrofit provideSpringRetrofit(OkHttpClient client, Gson gson) {
        return buildRetrofit(
                BonbonApplication.get(mContext).getComponent().appManager().getSpringApiUrl(), client, gson);
    }

    private static Retrofit buildRetrofit(String baseUrl, OkHttpClient client, Gson gson) {
        // Retrofit rejects a base URL whose path does not end in a slash, so each URL setting must
        // end with /.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
