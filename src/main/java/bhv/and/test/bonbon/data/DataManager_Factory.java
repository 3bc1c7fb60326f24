/*
 * Builds DataManager objects from 34 providers: the app context, PreferencesHelper,
 * LocationManager, PushSender, four classes from the remote web package, six from the firebase
 * storage package and twenty from the firebase package. The constructor only stores the providers.
 * get resolves all of them in one fixed order and passes the results to the DataManager
 * constructor, so every call yields a new DataManager. create is a static shortcut to the
 * constructor, and newInstance takes resolved objects and skips the providers.
 */
package bhv.and.test.bonbon.data;

import android.content.Context;

import bhv.and.test.bonbon.data.local.PreferencesHelper;
import bhv.and.test.bonbon.data.remote.firebase.BookmarkFS;
import bhv.and.test.bonbon.data.remote.firebase.ContactFS;
import bhv.and.test.bonbon.data.remote.firebase.EventFS;
import bhv.and.test.bonbon.data.remote.firebase.GeoFS;
import bhv.and.test.bonbon.data.remote.firebase.GeoHelpFS;
import bhv.and.test.bonbon.data.remote.firebase.GeoRentVehicleFS;
import bhv.and.test.bonbon.data.remote.firebase.GeoSingleFS;
import bhv.and.test.bonbon.data.remote.firebase.GeoStatusFS;
import bhv.and.test.bonbon.data.remote.firebase.GroupFS;
import bhv.and.test.bonbon.data.remote.firebase.GroupMemberFS;
import bhv.and.test.bonbon.data.remote.firebase.GroupNotiFS;
import bhv.and.test.bonbon.data.remote.firebase.JoinedPartnerFS;
import bhv.and.test.bonbon.data.remote.firebase.MessageFS;
import bhv.and.test.bonbon.data.remote.firebase.NotiFS;
import bhv.and.test.bonbon.data.remote.firebase.RouteFS;
import bhv.and.test.bonbon.data.remote.firebase.RoutePointFS;
import bhv.and.test.bonbon.data.remote.firebase.StopWordFS;
import bhv.and.test.bonbon.data.remote.firebase.UserFS;
import bhv.and.test.bonbon.data.remote.firebase.VehicleFS;
import bhv.and.test.bonbon.data.remote.firebase.VersionFS;
import bhv.and.test.bonbon.data.remote.firebase.storage.AvatarStorageFS;
import bhv.and.test.bonbon.data.remote.firebase.storage.ContactStorageFS;
import bhv.and.test.bonbon.data.remote.firebase.storage.GroupStorageFS;
import bhv.and.test.bonbon.data.remote.firebase.storage.MessageStorageFS;
import bhv.and.test.bonbon.data.remote.firebase.storage.RouteStorageFS;
import bhv.and.test.bonbon.data.remote.firebase.storage.VehicleStorageFS;
import bhv.and.test.bonbon.data.remote.web.AuthWS;
import bhv.and.test.bonbon.data.remote.web.GroupWS;
import bhv.and.test.bonbon.data.remote.web.InboxWS;
import bhv.and.test.bonbon.data.remote.web.UserWS;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManager_Factory implements Factory<DataManager> {
  /**
   * Providers are held unresolved; a dependency is fetched only when get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * LocationManager and PushSender live in this same package, which is why they have no import.
   */
  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<PushSender> pushSenderProvider;

  /**
   * AuthWS sits fifth, apart from the other three web providers at the end; every position follows
   * the argument order passed to the DataManager constructor, not the package grouping.
   */
  private final Provider<AuthWS> authWSProvider;

  /**
   * The six storage-package providers follow: avatar, group, contact, message, route and vehicle.
   */
  private final Provider<AvatarStorageFS> avatarStorageFSProvider;

  private final Provider<GroupStorageFS> groupStorageFSProvider;

  private final Provider<ContactStorageFS> contactStorageFSProvider;

  private final Provider<MessageStorageFS> messageStorageFSProvider;

  private final Provider<RouteStorageFS> routeStorageFSProvider;

  private final Provider<VehicleStorageFS> vehicleStorageFSProvider;

  /**
   * The five providers whose types start with Geo are kept together here.
   */
  private final Provider<GeoFS> geoFSProvider;

  private final Provider<GeoHelpFS> geoHelpFSProvider;

  private final Provider<GeoStatusFS> geoStatusFSProvider;

  private final Provider<GeoSingleFS> geoSingleFSProvider;

  private final Provider<GeoRentVehicleFS> geoRentVehicleFSProvider;

  /**
   * From here to stopWordFSProvider, the providers come from the firebase package itself rather
   * than its storage subpackage.
   */
  private final Provider<EventFS> eventFSProvider;

  private final Provider<UserFS> userFSProvider;

  private final Provider<GroupFS> groupFSProvider;

  private final Provider<GroupNotiFS> groupNotiFSProvider;

  private final Provider<GroupMemberFS> groupMemberFSProvider;

  private final Provider<ContactFS> contactFSProvider;

  private final Provider<MessageFS> messageFSProvider;

  private final Provider<RouteFS> routeFSProvider;

  private final Provider<RoutePointFS> routePointFSProvider;

  private final Provider<VehicleFS> vehicleFSProvider;

  private final Provider<BookmarkFS> bookmarkFSProvider;

  private final Provider<NotiFS> notiFSProvider;

  private final Provider<JoinedPartnerFS> joinedPartnerFSProvider;

  private final Provider<VersionFS> versionFSProvider;

  private final Provider<StopWordFS> stopWordFSProvider;

  /**
   * The remaining three web-package providers close the list.
   */
  private final Provider<UserWS> userWSProvider;

  private final Provider<GroupWS> groupWSProvider;

  private final Provider<InboxWS> inboxWSProvider;

  /**
   * Takes the providers in the same order as the fields and as get's arguments. A new DataManager
   * dependency has to be added at the same position here, in a field, in get, in create and in
   * newInstance.
   */
  public DataManager_Factory(
      Provider<Context> contextProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<PushSender> pushSenderProvider,
      Provider<AuthWS> authWSProvider,
      Provider<AvatarStorageFS> avatarStorageFSProvider,
      Provider<GroupStorageFS> groupStorageFSProvider,
      Provider<ContactStorageFS> contactStorageFSProvider,
      Provider<MessageStorageFS> messageStorageFSProvider,
      Provider<RouteStorageFS> routeStorageFSProvider,
      Provider<VehicleStorageFS> vehicleStorageFSProvider,
      Provider<GeoFS> geoFSProvider,
      Provider<GeoHelpFS> geoHelpFSProvider,
      Provider<GeoStatusFS> geoStatusFSProvider,
      Provider<GeoSingleFS> geoSingleFSProvider,
      Provider<GeoRentVehicleFS> geoRentVehicleFSProvider,
      Provider<EventFS> eventFSProvider,
      Provider<UserFS> userFSProvider,
      Provider<GroupFS> groupFSProvider,
      Provider<GroupNotiFS> groupNotiFSProvider,
      Provider<GroupMemberFS> groupMemberFSProvider,
      Provider<ContactFS> contactFSProvider,
      Provider<MessageFS> messageFSProvider,
      Provider<RouteFS> routeFSProvider,
      Provider<RoutePointFS> routePointFSProvider,
      Provider<VehicleFS> vehicleFSProvider,
      Provider<BookmarkFS> bookmarkFSProvider,
      Provider<NotiFS> notiFSProvider,
      Provider<JoinedPartnerFS> joinedPartnerFSProvider,
      Provider<VersionFS> versionFSProvider,
      Provider<StopWordFS> stopWordFSProvider,
      Provider<UserWS> userWSProvider,
      Provider<GroupWS> groupWSProvider,
      Provider<InboxWS> inboxWSProvider) {
    // Plain assignments only; no provider is called here, so a provider that cannot supply its
    // object fails only later, inside get.
    this.contextProvider = contextProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.pushSenderProvider = pushSenderProvider;
    this.authWSProvider = authWSProvider;
    this.avatarStorageFSProvider = avatarStorageFSProvider;
    this.groupStorageFSProvider = groupStorageFSProvider;
    this.contactStorageFSProvider = contactStorageFSProvider;
    this.messageStorageFSProvider = messageStorageFSProvider;
    this.routeStorageFSProvider = routeStorageFSProvider;
    this.vehicleStorageFSProvider = vehicleStorageFSProvider;
    this.geoFSProvider = geoFSProvider;
    this.geoHelpFSProvider = geoHelpFSProvider;
    this.geoStatusFSProvider = geoStatusFSProvider;
    this.geoSingleFSProvider = geoSingleFSProvider;
    this.geoRentVehicleFSProvider = geoRentVehicleFSProvider;
    this.eventFSProvider = eventFSProvider;
    this.userFSProvider = userFSProvider;
    this.groupFSProvider = groupFSProvider;
    this.groupNotiFSProvider = groupNotiFSProvider;
    this.groupMemberFSProvider = groupMemberFSProvider;
    this.contactFSProvider = contactFSProvider;
    this.messageFSProvider = messageFSProvider;
    this.routeFSProvider = routeFSProvider;
    this.routePointFSProvider = routePointFSProvider;
    this.vehicleFSProvider = vehicleFSProvider;
    this.bookmarkFSProvider = bookmarkFSProvider;
    this.notiFSProvider = notiFSProvider;
    this.joinedPartnerFSProvider = joinedPartnerFSProvider;
    this.versionFSProvider = versionFSProvider;
    this.stopWordFSProvider = stopWordFSProvider;
    this.userWSProvider = userWSProvider;
    this.groupWSProvider = groupWSProvider;
    this.inboxWSProvider = inboxWSProvider;
  }

  @Override
  public DataManager get() {
    // Each call resolves all 34 providers in the listed order and constructs a new DataManager;
    // whether repeated calls share a dependency instance depends on what each provider returns.
    return new DataManager(
        contextProvider.get(),
        preferencesHelperProvider.get(),
        locationManagerProvider.get(),
        pushSenderProvider.get(),
        authWSProvider.get(),
        avatarStorageFSProvider.get(),
        groupStorageFSProvider.get(),
        contactStorageFSProvider.get(),
        messageStorageFSProvider.get(),
        routeStorageFSProvider.get(),
        vehicleStorageFSProvider.get(),
        geoFSProvider.get(),
        geoHelpFSProvider.get(),
        geoStatusFSProvider.get(),
        geoSingleFSProvider.get(),
        geoRentVehicleFSProvider.get(),
        eventFSProvider.get(),
        userFSProvider.get(),
        groupFSProvider.get(),
        groupNotiFSProvider.get(),
        groupMemberFSProvider.get(),
        contactFSProvider.get(),
        messageFSProvider.get(),
        routeFSProvider.get(),
        routePointFSProvider.get(),
        vehicleFSProvider.get(),
        bookmarkFSProvider.get(),
        notiFSProvider.get(),
        joinedPartnerFSProvider.get(),
        versionFSProvider.get(),
        stopWordFSProvider.get(),
        userWSProvider.get(),
        groupWSProvider.get(),
        inboxWSProvider.get());
  }

  /**
   * Static entry point that only wraps the given providers in a new factory.
   */
  public static DataManager_Factory create(
      Provider<Context> contextProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<PushSender> pushSenderProvider,
      Provider<AuthWS> authWSProvider,
      Provider<AvatarStorageFS> avatarStorageFSProvider,
      Provider<GroupStorageFS> groupStorageFSProvider,
      Provider<ContactStorageFS> contactStorageFSProvider,
      Provider<MessageStorageFS> messageStorageFSProvider,
      Provider<RouteStorageFS> routeStorageFSProvider,
      Provider<VehicleStorageFS> vehicleStorageFSProvider,
      Provider<GeoFS> geoFSProvider,
      Provider<GeoHelpFS> geoHelpFSProvider,
      Provider<GeoStatusFS> geoStatusFSProvider,
      Provider<GeoSingleFS> geoSingleFSProvider,
      Provider<GeoRentVehicleFS> geoRentVehicleFSProvider,
      Provider<EventFS> eventFSProvider,
      Provider<UserFS> userFSProvider,
      Provider<GroupFS> groupFSProvider,
      Provider<GroupNotiFS> groupNotiFSProvider,
      Provider<GroupMemberFS> groupMemberFSProvider,
      Provider<ContactFS> contactFSProvider,
      Provider<MessageFS> messageFSProvider,
      Provider<RouteFS> routeFSProvider,
      Provider<RoutePointFS> routePointFSProvider,
      Provider<VehicleFS> vehicleFSProvider,
      Provider<BookmarkFS> bookmarkFSProvider,
      Provider<NotiFS> notiFSProvider,
      Provider<JoinedPartnerFS> joinedPartnerFSProvider,
      Provider<VersionFS> versionFSProvider,
      Provider<StopWordFS> stopWordFSProvider,
      Provider<UserWS> userWSProvider,
      Provider<GroupWS> groupWSProvider,
      Provider<InboxWS> inboxWSProvider) {
    // Forwards the providers unchanged and in the same order.
    return new DataManager_Factory(
        contextProvider,
        preferencesHelperProvider,
        locationManagerProvider,
        pushSenderProvider,
        authWSProvider,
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
        userWSProvider,
        groupWSProvider,
        inboxWSProvider);
  }

  /**
   * Builds a DataManager straight from resolved objects, with no providers involved, so the caller
   * has to supply all 34 dependencies.
   */
  public static DataManager newInstance(
      Context context,
      PreferencesHelper preferencesHelper,
      LocationManager locationManager,
      PushSender pushSender,
      AuthWS authWS,
      AvatarStorageFS avatarStorageFS,
      GroupStorageFS groupStorageFS,
      ContactStorageFS contactStorageFS,
      MessageStorageFS messageStorageFS,
      RouteStorageFS routeStorageFS,
      VehicleStorageFS vehicleStorageFS,
      GeoFS geoFS,
      GeoHelpFS geoHelpFS,
      GeoStatusFS geoStatusFS,
      GeoSingleFS geoSingleFS,
      GeoRentVehicleFS geoRentVehicleFS,
      EventFS eventFS,
      UserFS userFS,
      GroupFS groupFS,
      GroupNotiFS groupNotiFS,
      GroupMemberFS groupMemberFS,
      ContactFS contactFS,
      MessageFS messageFS,
      RouteFS routeFS,
      RoutePointFS routePointFS,
      VehicleFS vehicleFS,
      BookmarkFS bookmarkFS,
      NotiFS notiFS,
      JoinedPartnerFS joinedPartnerFS,
      VersionFS versionFS,
      StopWordFS stopWordFS,
      UserWS userWS,
      GroupWS groupWS,
      InboxWS inboxWS) {
    // Uses the same argument order as get, so both ways of building give an equally wired
    // DataManager.
    return new DataManager(
        context,
        preferencesHelper,
        locationManager,
        pushSender,
        authWS,
        avatarStorageFS,
        groupStorageFS,
        contactStorageFS,
        messageStorageFS,
        routeStorageFS,
        vehicleStorageFS,
        geoFS,
        geoHelpFS,
        geoStatusFS,
        geoSingleFS,
        geoRentVehicleFS,
        eventFS,
        userFS,
        groupFS,
        groupNotiFS,
        groupMemberFS,
        contactFS,
        messageFS,
        routeFS,
        routePointFS,
        vehicleFS,
        bookmarkFS,
        notiFS,
        joinedPartnerFS,
        versionFS,
        stopWordFS,
        userWS,
        groupWS,
        inboxWS);
  }
}
