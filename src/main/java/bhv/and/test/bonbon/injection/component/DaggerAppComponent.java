/*
 * Wires the application's object graph. The builder collects three modules, and the constructor
 * keeps the app module and runs initialize. initialize chains each dependency's Provider to the
 * Providers of what it needs, and the public accessors hand out objects by calling get on those
 * Providers. Every Provider except the context and AdsFS ones is wrapped in DoubleCheck, so its
 * object is built on the first get and then reused by every consumer. initialize only connects
 * Providers; the objects themselves are created on demand, dependencies first, when an accessor is
 * called.
 */
package bhv.and.test.bonbon.injection.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import bhv.and.test.bonbon.data.AdsManager;
import bhv.and.test.bonbon.data.AdsManager_Factory;
import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.AppManager_Factory;
import bhv.and.test.bonbon.data.AuthManager;
import bhv.and.test.bonbon.data.AuthManager_Factory;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.DataManager_Factory;
import bhv.and.test.bonbon.data.LanguageManager;
import bhv.and.test.bonbon.data.LanguageManager_Factory;
import bhv.and.test.bonbon.data.LocationManager;
import bhv.and.test.bonbon.data.LocationManager_Factory;
import bhv.and.test.bonbon.data.PushSender;
import bhv.and.test.bonbon.data.PushSender_Factory;
import bhv.and.test.bonbon.data.local.PreferencesHelper;
import bhv.and.test.bonbon.data.local.PreferencesHelper_Factory;
import bhv.and.test.bonbon.data.remote.firebase.AdsFS;
import bhv.and.test.bonbon.data.remote.firebase.AdsFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.BookmarkFS;
import bhv.and.test.bonbon.data.remote.firebase.BookmarkFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.ContactFS;
import bhv.and.test.bonbon.data.remote.firebase.ContactFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.EventFS;
import bhv.and.test.bonbon.data.remote.firebase.EventFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.GeoFS;
import bhv.and.test.bonbon.data.remote.firebase.GeoFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.GeoHelpFS;
import bhv.and.test.bonbon.data.remote.firebase.GeoHelpFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.GeoRentVehicleFS;
import bhv.and.test.bonbon.data.remote.firebase.GeoRentVehicleFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.GeoSingleFS;
import bhv.and.test.bonbon.data.remote.firebase.GeoSingleFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.GeoStatusFS;
import bhv.and.test.bonbon.data.remote.firebase.GeoStatusFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.GroupFS;
import bhv.and.test.bonbon.data.remote.firebase.GroupFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.GroupMemberFS;
import bhv.and.test.bonbon.data.remote.firebase.GroupMemberFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.GroupNotiFS;
import bhv.and.test.bonbon.data.remote.firebase.GroupNotiFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.JoinedPartnerFS;
import bhv.and.test.bonbon.data.remote.firebase.JoinedPartnerFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.MessageFS;
import bhv.and.test.bonbon.data.remote.firebase.MessageFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.NotiFS;
import bhv.and.test.bonbon.data.remote.firebase.NotiFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.RouteFS;
import bhv.and.test.bonbon.data.remote.firebase.RouteFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.RoutePointFS;
import bhv.and.test.bonbon.data.remote.firebase.RoutePointFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.StopWordFS;
import bhv.and.test.bonbon.data.remote.firebase.StopWordFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.UserFS;
import bhv.and.test.bonbon.data.remote.firebase.UserFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.VehicleFS;
import bhv.and.test.bonbon.data.remote.firebase.VehicleFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.VersionFS;
import bhv.and.test.bonbon.data.remote.firebase.VersionFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.storage.AvatarStorageFS;
import bhv.and.test.bonbon.data.remote.firebase.storage.AvatarStorageFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.storage.ContactStorageFS;
import bhv.and.test.bonbon.data.remote.firebase.storage.ContactStorageFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.storage.GroupStorageFS;
import bhv.and.test.bonbon.data.remote.firebase.storage.GroupStorageFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.storage.MessageStorageFS;
import bhv.and.test.bonbon.data.remote.firebase.storage.MessageStorageFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.storage.RouteStorageFS;
import bhv.and.test.bonbon.data.remote.firebase.storage.RouteStorageFS_Factory;
import bhv.and.test.bonbon.data.remote.firebase.storage.VehicleStorageFS;
import bhv.and.test.bonbon.data.remote.firebase.storage.VehicleStorageFS_Factory;
import bhv.and.test.bonbon.data.remote.web.AuthWS;
import bhv.and.test.bonbon.data.remote.web.GroupWS;
import bhv.and.test.bonbon.data.remote.web.InboxWS;
import bhv.and.test.bonbon.data.remote.web.LocationWS;
import bhv.and.test.bonbon.data.remote.web.PushWS;
import bhv.and.test.bonbon.data.remote.web.UserWS;
import bhv.and.test.bonbon.injection.module.ApiModule;
import bhv.and.test.bonbon.injection.module.ApiModule_ProvideAuthWSFactory;
import bhv.and.test.bonbon.injection.module.ApiModule_ProvideGroupWSFactory;
import bhv.and.test.bonbon.injection.module.ApiModule_ProvideInboxWSFactory;
import bhv.and.test.bonbon.injection.module.ApiModule_ProvideLocationWSFactory;
import bhv.and.test.bonbon.injection.module.ApiModule_ProvidePushWSFactory;
import bhv.and.test.bonbon.injection.module.ApiModule_ProvideUserWSFactory;
import bhv.and.test.bonbon.injection.module.AppModule;
import bhv.and.test.bonbon.injection.module.AppModule_ProvideApplicationFactory;
import bhv.and.test.bonbon.injection.module.AppModule_ProvideContextFactory;
import bhv.and.test.bonbon.injection.module.AppModule_ProvideSharedPreferenceFactory;
import bhv.and.test.bonbon.injection.module.NetworkModule;
import bhv.and.test.bonbon.injection.module.NetworkModule_ProvideChuckInterceptorFactory;
import bhv.and.test.bonbon.injection.module.NetworkModule_ProvideGsonFactory;
import bhv.and.test.bonbon.injection.module.NetworkModule_ProvideHttpLoggingInterceptorFactory;
import bhv.and.test.bonbon.injection.module.NetworkModule_ProvideOkHttpClientFactory;
import bhv.and.test.bonbon.injection.module.NetworkModule_ProvideRetrofitFactory;
import bhv.and.test.bonbon.injection.module.NetworkModule_ProvideSpringRetrofitFactory;
import bhv.and.test.bonbon.injection.module.NetworkModule_ProvideStethoInterceptorFactory;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.readystatesoftware.chuck.ChuckInterceptor;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Implements AppComponent with one Provider field per binding; these fields are filled once by
 * initialize and only read afterwards.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Left unwrapped, so each get goes back to AppModule instead of returning a stored instance;
   * almost every other Provider takes this one as an input.
   */
  private Provider<Context> provideContextProvider;

  private Provider<SharedPreferences> provideSharedPreferenceProvider;

  /**
   * Cached and shared: AppManager, the OkHttpClient, the geo FS classes, PushSender, MessageFS,
   * VehicleFS, DataManager, AuthManager and LanguageManager all receive this same
   * PreferencesHelper.
   */
  private Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * One shared UserFS reaches AppManager, LocationManager, PushSender and DataManager.
   */
  private Provider<UserFS> userFSProvider;

  private Provider<NotiFS> notiFSProvider;

  private Provider<AppManager> appManagerProvider;

  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  private Provider<StethoInterceptor> provideStethoInterceptorProvider;

  private Provider<ChuckInterceptor> provideChuckInterceptorProvider;

  /**
   * The single client behind both Retrofit Providers, so both carry the same interceptors.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Gson> provideGsonProvider;

  /**
   * Retrofit used by LocationWS, PushWS and AuthWS; provideSpringRetrofitProvider is the second
   * one, used by the remaining web services.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<LocationWS> provideLocationWSProvider;

  /**
   * This Provider and the next two feed both LocationManager and DataManager, and DoubleCheck
   * makes them share one instance each.
   */
  private Provider<GeoHelpFS> geoHelpFSProvider;

  private Provider<GeoStatusFS> geoStatusFSProvider;

  private Provider<GeoSingleFS> geoSingleFSProvider;

  private Provider<LocationManager> locationManagerProvider;

  private Provider<PushWS> providePushWSProvider;

  private Provider<PushSender> pushSenderProvider;

  private Provider<AuthWS> provideAuthWSProvider;

  private Provider<AvatarStorageFS> avatarStorageFSProvider;

  private Provider<GroupStorageFS> groupStorageFSProvider;

  private Provider<ContactStorageFS> contactStorageFSProvider;

  private Provider<MessageStorageFS> messageStorageFSProvider;

  private Provider<RouteStorageFS> routeStorageFSProvider;

  private Provider<VehicleStorageFS> vehicleStorageFSProvider;

  private Provider<GeoFS> geoFSProvider;

  private Provider<GeoRentVehicleFS> geoRentVehicleFSProvider;

  private Provider<EventFS> eventFSProvider;

  private Provider<GroupFS> groupFSProvider;

  private Provider<GroupNotiFS> groupNotiFSProvider;

  private Provider<GroupMemberFS> groupMemberFSProvider;

  private Provider<ContactFS> contactFSProvider;

  private Provider<MessageFS> messageFSProvider;

  private Provider<RouteFS> routeFSProvider;

  private Provider<RoutePointFS> routePointFSProvider;

  private Provider<VehicleFS> vehicleFSProvider;

  private Provider<BookmarkFS> bookmarkFSProvider;

  private Provider<JoinedPartnerFS> joinedPartnerFSProvider;

  private Provider<VersionFS> versionFSProvider;

  private Provider<StopWordFS> stopWordFSProvider;

  private Provider<Retrofit> provideSpringRetrofitProvider;

  private Provider<UserWS> provideUserWSProvider;

  private Provider<GroupWS> provideGroupWSProvider;

  private Provider<InboxWS> provideInboxWSProvider;

  /**
   * Depends on most other Providers in this class, so it must be assigned after all of them.
   */
  private Provider<DataManager> dataManagerProvider;

  private Provider<AuthManager> authManagerProvider;

  private Provider<LanguageManager> languageManagerProvider;

  /**
   * The only FS Provider without DoubleCheck, so get here returns no stored instance.
   */
  private Provider<AdsFS> adsFSProvider;

  private Provider<AdsManager> adsManagerProvider;

  /**
   * Kept because context() and application() call the module directly rather than going through a
   * Provider field.
   */
  private final AppModule appModule;

  /**
   * Builder.build has already rejected a missing AppModule or NetworkModule and supplied a default
   * ApiModule, so initialize can read all three without null checks.
   */
  private DaggerAppComponent(Builder builder) {
    this.appModule = builder.appModule;
    initialize(builder);
  }

  /**
   * Callers must set appModule and networkModule on the returned builder before build; apiModule
   * may be omitted.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignments matters: each create call receives the current value of the fields
   * passed to it, so moving a line above a Provider it uses would hand the factory a null.
   */
  private void initialize(final Builder builder) {

    // Assigned first because nearly every later factory takes it.
    this.provideContextProvider = AppModule_ProvideContextFactory.create(builder.appModule);

    // SharedPreferences come from the context, and PreferencesHelper below wraps them, so the
    // three lines keep this order.
    this.provideSharedPreferenceProvider =
        DoubleCheck.provider(
            AppModule_ProvideSharedPreferenceFactory.create(
                builder.appModule, provideContextProvider));

    this.preferencesHelperProvider =
        DoubleCheck.provider(
            PreferencesHelper_Factory.create(provideSharedPreferenceProvider));

    this.userFSProvider =
        DoubleCheck.provider(UserFS_Factory.create(provideContextProvider));

    this.notiFSProvider =
        DoubleCheck.provider(NotiFS_Factory.create(provideContextProvider));

    // Needs PreferencesHelper, UserFS and NotiFS, all assigned just above.
    this.appManagerProvider =
        DoubleCheck.provider(
            AppManager_Factory.create(
                provideContextProvider,
                preferencesHelperProvider,
                userFSProvider,
                notiFSProvider));

    // Logging, Stetho and Chuck interceptors are set up before the OkHttpClient that combines
    // them.
    this.provideHttpLoggingInterceptorProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideHttpLoggingInterceptorFactory.create(
                builder.networkModule));

    this.provideStethoInterceptorProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideStethoInterceptorFactory.create(builder.networkModule));

    this.provideChuckInterceptorProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideChuckInterceptorFactory.create(builder.networkModule));

    // Besides the three interceptors, the client also takes PreferencesHelper, so the preferences
    // chain must already exist here.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideOkHttpClientFactory.create(
                builder.networkModule,
                provideHttpLoggingInterceptorProvider,
                provideStethoInterceptorProvider,
                provideChuckInterceptorProvider,
                preferencesHelperProvider));

    this.provideGsonProvider =
        DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(builder.networkModule));

    // Builds the first Retrofit from the shared client and Gson; both must be assigned before this
    // line.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRetrofitFactory.create(
                builder.networkModule, provideOkHttpClientProvider, provideGsonProvider));

    // The web service Providers take a Retrofit Provider, not a Retrofit, so the HTTP stack is
    // only built when a service is first requested.
    this.provideLocationWSProvider =
        DoubleCheck.provider(
            ApiModule_ProvideLocationWSFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.geoHelpFSProvider =
        DoubleCheck.provider(GeoHelpFS_Factory.create(preferencesHelperProvider));

    this.geoStatusFSProvider =
        DoubleCheck.provider(GeoStatusFS_Factory.create(preferencesHelperProvider));

    this.geoSingleFSProvider =
        DoubleCheck.provider(GeoSingleFS_Factory.create(preferencesHelperProvider));

    // Combines the context, AppManager, LocationWS, UserFS and the three geo FS Providers, which
    // is why it comes after all of them.
    this.locationManagerProvider =
        DoubleCheck.provider(
            LocationManager_Factory.create(
                provideContextProvider,
                appManagerProvider,
                provideLocationWSProvider,
                userFSProvider,
                geoHelpFSProvider,
                geoStatusFSProvider,
                geoSingleFSProvider));

    this.providePushWSProvider =
        DoubleCheck.provider(
            ApiModule_ProvidePushWSFactory.create(builder.apiModule, provideRetrofitProvider));

    // Uses PushWS from the first Retrofit plus the shared PreferencesHelper and UserFS.
    this.pushSenderProvider =
        DoubleCheck.provider(
            PushSender_Factory.create(
                provideContextProvider,
                preferencesHelperProvider,
                providePushWSProvider,
                userFSProvider));

    this.provideAuthWSProvider =
        DoubleCheck.provider(
            ApiModule_ProvideAuthWSFactory.create(builder.apiModule, provideRetrofitProvider));

    this.avatarStorageFSProvider =
        DoubleCheck.provider(AvatarStorageFS_Factory.create(provideContextProvider));

    this.groupStorageFSProvider =
        DoubleCheck.provider(GroupStorageFS_Factory.create(provideContextProvider));

    this.contactStorageFSProvider =
        DoubleCheck.provider(ContactStorageFS_Factory.create(provideContextProvider));

    this.messageStorageFSProvider =
        DoubleCheck.provider(MessageStorageFS_Factory.create(provideContextProvider));

    this.routeStorageFSProvider =
        DoubleCheck.provider(RouteStorageFS_Factory.create(provideContextProvider));

    this.vehicleStorageFSProvider =
        DoubleCheck.provider(VehicleStorageFS_Factory.create(provideContextProvider));

    this.geoFSProvider =
        DoubleCheck.provider(GeoFS_Factory.create(preferencesHelperProvider));

    // GeoRentVehicleFS, and below GroupNotiFS, GroupMemberFS, JoinedPartnerFS and VersionFS, take
    // no inputs, so their position only has to precede DataManager.
    this.geoRentVehicleFSProvider =
        DoubleCheck.provider(GeoRentVehicleFS_Factory.create());

    this.eventFSProvider =
        DoubleCheck.provider(EventFS_Factory.create(provideContextProvider));

    this.groupFSProvider =
        DoubleCheck.provider(GroupFS_Factory.create(provideContextProvider));

    this.groupNotiFSProvider =
        DoubleCheck.provider(GroupNotiFS_Factory.create());

    this.groupMemberFSProvider =
        DoubleCheck.provider(GroupMemberFS_Factory.create());

    this.contactFSProvider =
        DoubleCheck.provider(ContactFS_Factory.create(provideContextProvider));

    this.messageFSProvider =
        DoubleCheck.provider(
            MessageFS_Factory.create(provideContextProvider, preferencesHelperProvider));

    this.routeFSProvider =
        DoubleCheck.provider(RouteFS_Factory.create(provideContextProvider));

    this.routePointFSProvider =
        DoubleCheck.provider(RoutePointFS_Factory.create(provideContextProvider));

    this.vehicleFSProvider =
        DoubleCheck.provider(
            VehicleFS_Factory.create(provideContextProvider, preferencesHelperProvider));

    this.bookmarkFSProvider =
        DoubleCheck.provider(BookmarkFS_Factory.create(provideContextProvider));

    this.joinedPartnerFSProvider =
        DoubleCheck.provider(JoinedPartnerFS_Factory.create());

    this.versionFSProvider =
        DoubleCheck.provider(VersionFS_Factory.create());

    this.stopWordFSProvider =
        DoubleCheck.provider(StopWordFS_Factory.create(provideContextProvider));

    // Second Retrofit, built from the same client and Gson as the first; it serves UserWS, GroupWS
    // and InboxWS.
    this.provideSpringRetrofitProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideSpringRetrofitFactory.create(
                builder.networkModule, provideOkHttpClientProvider, provideGsonProvider));

    this.provideUserWSProvider =
        DoubleCheck.provider(
            ApiModule_ProvideUserWSFactory.create(
                builder.apiModule, provideSpringRetrofitProvider));

    this.provideGroupWSProvider =
        DoubleCheck.provider(
            ApiModule_ProvideGroupWSFactory.create(
                builder.apiModule, provideSpringRetrofitProvider));

    this.provideInboxWSProvider =
        DoubleCheck.provider(
            ApiModule_ProvideInboxWSFactory.create(
                builder.apiModule, provideSpringRetrofitProvider));

    // Gathers the managers, storage, FS and web service Providers assigned above; it is last but
    // for the managers that depend on it and the ads pair.
    this.dataManagerProvider =
        DoubleCheck.provider(
            DataManager_Factory.create(
                provideContextProvider,
                preferencesHelperProvider,
                locationManagerProvider,
                pushSenderProvider,
                provideAuthWSProvider,
                avatarStorageFSProvider,
                groupStorageFSProvider,
                contactStorageFSProvider,
                messageStorageFSProvider,
                routeStorageFSProvider,
                vehicleStorageFSProvider,
                geoFSProvider,
                geoHelpFSProvider,
                geoStatusFSProvider,
                geoSingleFSProvider,
                geoRentVehicleFSProvider,
                eventFSProvider,
                userFSProvider,
                groupFSProvider,
                groupNotiFSProvider,
                groupMemberFSProvider,
                contactFSProvider,
                messageFSProvider,
                routeFSProvider,
                routePointFSProvider,
                vehicleFSProvider,
                bookmarkFSProvider,
                notiFSProvider,
                joinedPartnerFSProvider,
                versionFSProvider,
                stopWordFSProvider,
                provideUserWSProvider,
                provideGroupWSProvider,
                provideInboxWSProvider));

    // Takes dataManagerProvider, so building AuthManager first also builds and caches the
    // DataManager that dataManager() later returns.
    this.authManagerProvider =
        DoubleCheck.provider(
            AuthManager_Factory.create(
                provideContextProvider,
                dataManagerProvider,
                preferencesHelperProvider,
                provideAuthWSProvider));

    this.languageManagerProvider =
        DoubleCheck.provider(
            LanguageManager_Factory.create(
                provideContextProvider, preferencesHelperProvider));

    // No DoubleCheck here, unlike every other FS Provider, so consumers calling get are not handed
    // a cached AdsFS.
    this.adsFSProvider =
        AdsFS_Factory.create(provideContextProvider);

    // AdsManager itself is cached even though its AdsFS input is not.
    this.adsManagerProvider =
        DoubleCheck.provider(
            AdsManager_Factory.create(provideContextProvider, adsFSProvider));
  }

  @Override
  public Context context() {
    // Goes straight to the module instead of provideContextProvider; both read the same AppModule.
    return AppModule_ProvideContextFactory.provideContext(appModule);
  }

  @Override
  public Application application() {
    // No Provider field holds the Application; each call asks AppModule directly.
    return AppModule_ProvideApplicationFactory.provideApplication(appModule);
  }

  @Override
  public DataManager dataManager() {
    // The first call builds DataManager and, recursively, every cached dependency it needs; later
    // calls return that same instance.
    return dataManagerProvider.get();
  }

  @Override
  public AuthManager authManager() {
    // Shares the DataManager and PreferencesHelper instances held by the other accessors.
    return authManagerProvider.get();
  }

  @Override
  public LanguageManager languageManager() {
    // Built from the context and the shared PreferencesHelper, then cached.
    return languageManagerProvider.get();
  }

  @Override
  public AppManager appManager() {
    // Returns the same AppManager whose UserFS and NotiFS are also inside DataManager.
    return appManagerProvider.get();
  }

  @Override
  public LocationManager locationManager() {
    // Same instance that DataManager was given, since both read the cached provider.
    return locationManagerProvider.get();
  }

  @Override
  public PushSender pushSender() {
    // Cached like the other managers; its PushWS comes from the first Retrofit.
    return pushSenderProvider.get();
  }

  @Override
  public AdsManager adsManager() {
    // Returns one cached AdsManager per component.
    return adsManagerProvider.get();
  }

  @Override
  public PreferencesHelper preferencesHelper() {
    // Returns the PreferencesHelper shared by the whole graph, the same one the OkHttpClient
    // reads.
    return preferencesHelperProvider.get();
  }

  /**
   * Collects the modules; each setter overwrites any earlier value, so the last call wins.
   */
  public static final class Builder {
    private AppModule appModule;

    private ApiModule apiModule;

    private NetworkModule networkModule;

    private Builder() {}

    public AppComponent build() {
      // Throws if appModule was never set, before any wiring happens.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // ApiModule is optional: when absent, a default instance is created so the web service
      // Providers still have a module.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      // NetworkModule has no default and must be supplied, or build throws.
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Null is rejected here at once, so the error points at the setter rather than surfacing
      // later in build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      // Passing null throws rather than falling back to the default ApiModule that build would
      // create.
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      // Like appModule, null fails immediately; an unset value fails only in build.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
