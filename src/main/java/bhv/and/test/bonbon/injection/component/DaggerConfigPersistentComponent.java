/*
 * Builds one dependency graph on top of an AppComponent and uses it to fill the fields of
 * activities, fragments and a messaging service. Application-level managers are read from the
 * AppComponent through small pass-through providers. Each screen presenter is wrapped in a
 * DoubleCheck, so it is created on first use and then reused. A caller gets an instance through
 * builder(), must supply the AppComponent, and then asks for an activity, fragment or service
 * subcomponent with a non-null module. Those subcomponents are inner classes that read the outer
 * provider fields, so every subcomponent made from one instance shares that instance's presenters,
 * while a separately built instance has its own.
 */
package bhv.and.test.bonbon.injection.component;

import android.content.Context;

import bhv.and.test.bonbon.data.AdsManager;
import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.AuthManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LanguageManager;
import bhv.and.test.bonbon.data.LocationManager;
import bhv.and.test.bonbon.data.local.PreferencesHelper;
import bhv.and.test.bonbon.data.service.BBFirebaseMessagingService;
import bhv.and.test.bonbon.data.service.BBFirebaseMessagingService_MembersInjector;
import bhv.and.test.bonbon.features.ads.AdsFragment;
import bhv.and.test.bonbon.features.ads.AdsFragment_MembersInjector;
import bhv.and.test.bonbon.features.ads.AdsPresenter;
import bhv.and.test.bonbon.features.ads.AdsPresenter_Factory;
import bhv.and.test.bonbon.features.bookmark.BookmarkActivity;
import bhv.and.test.bonbon.features.bookmark.BookmarkActivity_MembersInjector;
import bhv.and.test.bonbon.features.bookmark.BookmarkAdapter;
import bhv.and.test.bonbon.features.bookmark.BookmarkPresenter;
import bhv.and.test.bonbon.features.bookmark.BookmarkPresenter_Factory;
import bhv.and.test.bonbon.features.common.chat.ChatFragment;
import bhv.and.test.bonbon.features.common.chat.ChatFragment_MembersInjector;
import bhv.and.test.bonbon.features.common.chat.ChatPresenter;
import bhv.and.test.bonbon.features.common.chat.ChatPresenter_Factory;
import bhv.and.test.bonbon.features.common.media.MediaActivity;
import bhv.and.test.bonbon.features.common.media.MediaActivity_MembersInjector;
import bhv.and.test.bonbon.features.common.media.MediaPresenter;
import bhv.and.test.bonbon.features.common.media.MediaPresenter_Factory;
import bhv.and.test.bonbon.features.common.singleevent.SingleEventActivity;
import bhv.and.test.bonbon.features.common.singleevent.SingleEventActivity_MembersInjector;
import bhv.and.test.bonbon.features.common.singleevent.SingleEventPresenter;
import bhv.and.test.bonbon.features.common.singleevent.SingleEventPresenter_Factory;
import bhv.and.test.bonbon.features.common.singlehelp.SingleHelpActivity;
import bhv.and.test.bonbon.features.common.singlehelp.SingleHelpActivity_MembersInjector;
import bhv.and.test.bonbon.features.common.singlehelp.SingleHelpPresenter;
import bhv.and.test.bonbon.features.common.singlehelp.SingleHelpPresenter_Factory;
import bhv.and.test.bonbon.features.common.singlesos.SingleSosActivity;
import bhv.and.test.bonbon.features.common.singlesos.SingleSosActivity_MembersInjector;
import bhv.and.test.bonbon.features.common.singlesos.SingleSosPresenter;
import bhv.and.test.bonbon.features.common.singlesos.SingleSosPresenter_Factory;
import bhv.and.test.bonbon.features.common.singlestatus.SingleStatusActivity;
import bhv.and.test.bonbon.features.common.singlestatus.SingleStatusActivity_MembersInjector;
import bhv.and.test.bonbon.features.common.singlestatus.SingleStatusPresenter;
import bhv.and.test.bonbon.features.common.singlestatus.SingleStatusPresenter_Factory;
import bhv.and.test.bonbon.features.contact.ContactPickerActivity;
import bhv.and.test.bonbon.features.contact.ContactPickerActivity_MembersInjector;
import bhv.and.test.bonbon.features.contact.ContactPickerAdapter_Factory;
import bhv.and.test.bonbon.features.contact.ContactPickerPresenter;
import bhv.and.test.bonbon.features.contact.ContactPickerPresenter_Factory;
import bhv.and.test.bonbon.features.deeplink.DeepLinkActivity;
import bhv.and.test.bonbon.features.deeplink.DeepLinkActivity_MembersInjector;
import bhv.and.test.bonbon.features.deeplink.DeepLinkPresenter;
import bhv.and.test.bonbon.features.deeplink.DeepLinkPresenter_Factory;
import bhv.and.test.bonbon.features.driver.DriverActivity;
import bhv.and.test.bonbon.features.driver.DriverActivity_MembersInjector;
import bhv.and.test.bonbon.features.driver.DriverPresenter;
import bhv.and.test.bonbon.features.driver.DriverPresenter_Factory;
import bhv.and.test.bonbon.features.finder.FilterVehicleAdapter;
import bhv.and.test.bonbon.features.finder.FinderActivity;
import bhv.and.test.bonbon.features.finder.FinderActivity_MembersInjector;
import bhv.and.test.bonbon.features.finder.FinderPresenter;
import bhv.and.test.bonbon.features.finder.FinderPresenter_Factory;
import bhv.and.test.bonbon.features.group.add.GroupAddActivity;
import bhv.and.test.bonbon.features.group.add.GroupAddActivity_MembersInjector;
import bhv.and.test.bonbon.features.group.add.GroupAddPresenter;
import bhv.and.test.bonbon.features.group.add.GroupAddPresenter_Factory;
import bhv.and.test.bonbon.features.group.chat.GroupChatActivity;
import bhv.and.test.bonbon.features.group.chat.GroupChatActivity_MembersInjector;
import bhv.and.test.bonbon.features.group.chat.GroupChatPresenter;
import bhv.and.test.bonbon.features.group.chat.GroupChatPresenter_Factory;
import bhv.and.test.bonbon.features.group.detail.GroupDetailActivity;
import bhv.and.test.bonbon.features.group.detail.GroupDetailActivity_MembersInjector;
import bhv.and.test.bonbon.features.group.detail.GroupDetailPresenter;
import bhv.and.test.bonbon.features.group.detail.GroupDetailPresenter_Factory;
import bhv.and.test.bonbon.features.group.detail.GroupMemberPendingAdapter_Factory;
import bhv.and.test.bonbon.features.group.member.GroupMemberActivity;
import bhv.and.test.bonbon.features.group.member.GroupMemberActivity_MembersInjector;
import bhv.and.test.bonbon.features.group.member.GroupMemberAdapter_Factory;
import bhv.and.test.bonbon.features.group.member.GroupMemberPresenter;
import bhv.and.test.bonbon.features.group.member.GroupMemberPresenter_Factory;
import bhv.and.test.bonbon.features.groupcontact.GroupContactActivity;
import bhv.and.test.bonbon.features.groupcontact.GroupContactActivity_MembersInjector;
import bhv.and.test.bonbon.features.groupcontact.GroupContactAdapter_Factory;
import bhv.and.test.bonbon.features.groupcontact.GroupContactPresenter;
import bhv.and.test.bonbon.features.groupcontact.GroupContactPresenter_Factory;
import bhv.and.test.bonbon.features.inbox.InboxActivity;
import bhv.and.test.bonbon.features.inbox.InboxActivity_MembersInjector;
import bhv.and.test.bonbon.features.inbox.InboxAdapter;
import bhv.and.test.bonbon.features.inbox.InboxPresenter;
import bhv.and.test.bonbon.features.inbox.InboxPresenter_Factory;
import bhv.and.test.bonbon.features.inbox.message.MessageAdapter;
import bhv.and.test.bonbon.features.inbox.message.MessageFragment;
import bhv.and.test.bonbon.features.inbox.message.MessageFragment_MembersInjector;
import bhv.and.test.bonbon.features.inbox.message.MessagePresenter;
import bhv.and.test.bonbon.features.inbox.message.MessagePresenter_Factory;
import bhv.and.test.bonbon.features.inbox.noti.NotiAdapter_Factory;
import bhv.and.test.bonbon.features.inbox.noti.NotiFragment;
import bhv.and.test.bonbon.features.inbox.noti.NotiFragment_MembersInjector;
import bhv.and.test.bonbon.features.inbox.noti.NotiPresenter;
import bhv.and.test.bonbon.features.inbox.noti.NotiPresenter_Factory;
import bhv.and.test.bonbon.features.inbox.vehicle.VehicleFragment;
import bhv.and.test.bonbon.features.inbox.vehicle.VehicleFragment_MembersInjector;
import bhv.and.test.bonbon.features.launch.LaunchActivity;
import bhv.and.test.bonbon.features.launch.LaunchActivity_MembersInjector;
import bhv.and.test.bonbon.features.launch.LaunchPresenter;
import bhv.and.test.bonbon.features.launch.LaunchPresenter_Factory;
import bhv.and.test.bonbon.features.login.LoginActivity;
import bhv.and.test.bonbon.features.login.LoginActivity_MembersInjector;
import bhv.and.test.bonbon.features.login.LoginPresenter;
import bhv.and.test.bonbon.features.login.LoginPresenter_Factory;
import bhv.and.test.bonbon.features.menu.MenuActivity;
import bhv.and.test.bonbon.features.menu.MenuActivity_MembersInjector;
import bhv.and.test.bonbon.features.menu.MenuAdapter_Factory;
import bhv.and.test.bonbon.features.menu.MenuPresenter;
import bhv.and.test.bonbon.features.menu.MenuPresenter_Factory;
import bhv.and.test.bonbon.features.profile.ProfileActivity;
import bhv.and.test.bonbon.features.profile.ProfileActivity_MembersInjector;
import bhv.and.test.bonbon.features.profile.ProfilePresenter;
import bhv.and.test.bonbon.features.profile.ProfilePresenter_Factory;
import bhv.and.test.bonbon.features.register.RegisterActivity;
import bhv.and.test.bonbon.features.register.RegisterActivity_MembersInjector;
import bhv.and.test.bonbon.features.register.RegisterPresenter;
import bhv.and.test.bonbon.features.register.RegisterPresenter_Factory;
import bhv.and.test.bonbon.features.registerpolicy.RegisterPolicyActivity;
import bhv.and.test.bonbon.features.registerpolicy.RegisterPolicyActivity_MembersInjector;
import bhv.and.test.bonbon.features.registerpolicy.RegisterPolicyPresenter;
import bhv.and.test.bonbon.features.registerpolicy.RegisterPolicyPresenter_Factory;
import bhv.and.test.bonbon.features.route.RouteActivity;
import bhv.and.test.bonbon.features.route.RouteActivity_MembersInjector;
import bhv.and.test.bonbon.features.route.RouteAdapter;
import bhv.and.test.bonbon.features.route.RoutePresenter;
import bhv.and.test.bonbon.features.route.RoutePresenter_Factory;
import bhv.and.test.bonbon.features.route.direction.RouteDirectionActivity;
import bhv.and.test.bonbon.features.route.direction.RouteDirectionActivity_MembersInjector;
import bhv.and.test.bonbon.features.route.direction.RouteDirectionPresenter;
import bhv.and.test.bonbon.features.route.direction.RouteDirectionPresenter_Factory;
import bhv.and.test.bonbon.features.route.form.RouteFormActivity;
import bhv.and.test.bonbon.features.route.form.RouteFormActivity_MembersInjector;
import bhv.and.test.bonbon.features.route.form.RouteFormAdapter;
import bhv.and.test.bonbon.features.route.form.RouteFormPresenter;
import bhv.and.test.bonbon.features.route.form.RouteFormPresenter_Factory;
import bhv.and.test.bonbon.features.share.ShareActivity;
import bhv.and.test.bonbon.features.share.ShareActivity_MembersInjector;
import bhv.and.test.bonbon.features.share.ShareAdapter;
import bhv.and.test.bonbon.features.share.SharePresenter;
import bhv.and.test.bonbon.features.share.SharePresenter_Factory;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity_MembersInjector;
import bhv.and.test.bonbon.features.singlechat.SingleChatPresenter;
import bhv.and.test.bonbon.features.singlechat.SingleChatPresenter_Factory;
import bhv.and.test.bonbon.features.vehicle.VehicleActivity;
import bhv.and.test.bonbon.features.vehicle.VehicleActivity_MembersInjector;
import bhv.and.test.bonbon.features.vehicle.VehicleAdapter;
import bhv.and.test.bonbon.features.vehicle.VehicleAdapter_Factory;
import bhv.and.test.bonbon.features.vehicle.VehicleAdapter_MembersInjector;
import bhv.and.test.bonbon.features.vehicle.VehiclePresenter;
import bhv.and.test.bonbon.features.vehicle.VehiclePresenter_Factory;
import bhv.and.test.bonbon.features.vehicle.form.VehicleFormActivity;
import bhv.and.test.bonbon.features.vehicle.form.VehicleFormActivity_MembersInjector;
import bhv.and.test.bonbon.features.vehicle.form.VehicleFormPresenter;
import bhv.and.test.bonbon.features.vehicle.form.VehicleFormPresenter_Factory;
import bhv.and.test.bonbon.features.vehicle.form.VehicleTypeAdapter_Factory;
import bhv.and.test.bonbon.features.vehicle.gallery.VehicleGalleryActivity;
import bhv.and.test.bonbon.features.vehicle.gallery.VehicleGalleryActivity_MembersInjector;
import bhv.and.test.bonbon.features.vehicle.gallery.VehicleGalleryPresenter;
import bhv.and.test.bonbon.features.vehicle.gallery.VehicleGalleryPresenter_Factory;
import bhv.and.test.bonbon.features.vehicle.rent.VehicleRentActivity;
import bhv.and.test.bonbon.features.vehicle.rent.VehicleRentActivity_MembersInjector;
import bhv.and.test.bonbon.features.vehicle.rent.VehicleRentPresenter;
import bhv.and.test.bonbon.features.vehicle.rent.VehicleRentPresenter_Factory;
import bhv.and.test.bonbon.features.verify.VerifyActivity;
import bhv.and.test.bonbon.features.verify.VerifyActivity_MembersInjector;
import bhv.and.test.bonbon.features.verify.VerifyPresenter;
import bhv.and.test.bonbon.features.verify.VerifyPresenter_Factory;
import bhv.and.test.bonbon.injection.module.ActivityModule;
import bhv.and.test.bonbon.injection.module.FragmentModule;
import bhv.and.test.bonbon.injection.module.ServiceModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Instances come only from Builder.build(), because the constructor is private. The constructor
 * fills every provider field once through initialize2, and nothing writes to those fields
 * afterwards.
 */
@SuppressWarnings("unchecked")
public final class DaggerConfigPersistentComponent implements ConfigPersistentComponent {
  /**
   * The Context provider and the manager providers below have no caching of their own. Each get()
   * asks appComponent again and throws NullPointerException if appComponent returns null.
   */
  private Provider<Context> contextProvider;

  private Provider<AppManager> appManagerProvider;

  private Provider<AuthManager> authManagerProvider;

  private Provider<DataManager> dataManagerProvider;

  private Provider<LocationManager> locationManagerProvider;

  /**
   * Only the DeepLink and Launch presenter factories receive this provider.
   */
  private Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * From here on, each presenter field holds a DoubleCheck wrapper around that presenter's
   * factory. The first get() builds the presenter, and every later get() on this component returns
   * the same object, even across different subcomponents.
   */
  private Provider<DeepLinkPresenter> deepLinkPresenterProvider;

  private Provider<LaunchPresenter> launchPresenterProvider;

  private Provider<LoginPresenter> loginPresenterProvider;

  /**
   * The Register presenter factory is the only consumer of this provider.
   */
  private Provider<LanguageManager> languageManagerProvider;

  private Provider<RegisterPresenter> registerPresenterProvider;

  private Provider<RegisterPolicyPresenter> registerPolicyPresenterProvider;

  private Provider<VerifyPresenter> verifyPresenterProvider;

  private Provider<FinderPresenter> finderPresenterProvider;

  private Provider<DriverPresenter> driverPresenterProvider;

  private Provider<MenuPresenter> menuPresenterProvider;

  private Provider<ProfilePresenter> profilePresenterProvider;

  private Provider<GroupContactPresenter> groupContactPresenterProvider;

  private Provider<GroupAddPresenter> groupAddPresenterProvider;

  private Provider<GroupDetailPresenter> groupDetailPresenterProvider;

  private Provider<GroupMemberPresenter> groupMemberPresenterProvider;

  private Provider<GroupChatPresenter> groupChatPresenterProvider;

  private Provider<RoutePresenter> routePresenterProvider;

  private Provider<RouteFormPresenter> routeFormPresenterProvider;

  private Provider<RouteDirectionPresenter> routeDirectionPresenterProvider;

  /**
   * Read twice for every VehicleActivity injection, once for the activity and once for its
   * VehicleAdapter, so both receive one shared presenter.
   */
  private Provider<VehiclePresenter> vehiclePresenterProvider;

  private Provider<VehicleFormPresenter> vehicleFormPresenterProvider;

  private Provider<VehicleRentPresenter> vehicleRentPresenterProvider;

  private Provider<VehicleGalleryPresenter> vehicleGalleryPresenterProvider;

  private Provider<SingleChatPresenter> singleChatPresenterProvider;

  private Provider<BookmarkPresenter> bookmarkPresenterProvider;

  private Provider<InboxPresenter> inboxPresenterProvider;

  private Provider<ContactPickerPresenter> contactPickerPresenterProvider;

  private Provider<MediaPresenter> mediaPresenterProvider;

  private Provider<SingleSosPresenter> singleSosPresenterProvider;

  private Provider<SingleStatusPresenter> singleStatusPresenterProvider;

  private Provider<SingleHelpPresenter> singleHelpPresenterProvider;

  private Provider<SingleEventPresenter> singleEventPresenterProvider;

  private Provider<SharePresenter> sharePresenterProvider;

  private Provider<ChatPresenter> chatPresenterProvider;

  private Provider<MessagePresenter> messagePresenterProvider;

  private Provider<NotiPresenter> notiPresenterProvider;

  /**
   * This holds the inbox.vehicle VehiclePresenter, a different type from the imported
   * features.vehicle one. It is written fully qualified because the simple names clash, and only
   * VehicleFragment reads it.
   */
  private Provider<bhv.and.test.bonbon.features.inbox.vehicle.VehiclePresenter> vehiclePresenterProvider2;

  /**
   * Depends on adsManagerProvider, which is declared further down. Declaration order of fields is
   * irrelevant here, but assignment order inside initialize2 is not.
   */
  private Provider<AdsPresenter> adsPresenterProvider;

  /**
   * Kept as a final field so that ServiceComponentImpl can call appComponent directly instead of
   * going through the provider fields.
   */
  private final AppComponent appComponent;

  /**
   * This provider feeds only AdsPresenter and is not used by any activity or by the service.
   */
  private Provider<AdsManager> adsManagerProvider;

  /**
   * Reached only from Builder.build(), which has already rejected a missing AppComponent, so
   * appComponentParam is never null here.
   */
  private DaggerConfigPersistentComponent(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    // Every provider field must be set before any subcomponent exists. Otherwise an inject call
    // would dereference a null provider and throw NullPointerException.
    initialize2(appComponentParam);
  }

  /**
   * Each call returns a new Builder with no shared state, so two callers cannot see each other's
   * AppComponent.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignments is the rule this method keeps. A provider field must be assigned
   * before the line that passes it to a factory, because create receives the field's current
   * value, not the field itself. A field assigned later would leave that factory holding null.
   */
  @SuppressWarnings("unchecked")
  private void initialize2(final AppComponent appComponentParam) {
    // The six AppComponent-backed providers are assigned first because almost every presenter
    // factory below takes some of them.
    this.contextProvider = new ContextProvider(appComponentParam);
    this.appManagerProvider = new AppManagerProvider(appComponentParam);
    this.authManagerProvider = new AuthManagerProvider(appComponentParam);
    this.dataManagerProvider = new DataManagerProvider(appComponentParam);
    this.locationManagerProvider = new LocationManagerProvider(appComponentParam);
    this.preferencesHelperProvider = new PreferencesHelperProvider(appComponentParam);
    // DeepLink takes the most dependencies, six providers, passed in the order its factory's
    // create expects: appManager before authManager. Argument order is not uniform across
    // factories, so copy it from each factory rather than from a neighbouring line.
    this.deepLinkPresenterProvider =
        DoubleCheck.provider(
            DeepLinkPresenter_Factory.create(
                contextProvider,
                appManagerProvider,
                authManagerProvider,
                dataManagerProvider,
                locationManagerProvider,
                preferencesHelperProvider));
    // Unlike DeepLink above, this factory takes authManagerProvider before appManagerProvider.
    this.launchPresenterProvider =
        DoubleCheck.provider(
            LaunchPresenter_Factory.create(
                contextProvider,
                authManagerProvider,
                appManagerProvider,
                dataManagerProvider,
                preferencesHelperProvider));
    // Login takes four providers in the order context, auth, data, app. This differs again from
    // both DeepLink and Launch.
    this.loginPresenterProvider =
        DoubleCheck.provider(
            LoginPresenter_Factory.create(
                contextProvider, authManagerProvider, dataManagerProvider, appManagerProvider));
    // Assigned just before RegisterPresenter, its first and only consumer. Moving this line below
    // the Register block would give that factory null in place of a provider.
    this.languageManagerProvider = new LanguageManagerProvider(appComponentParam);
    this.registerPresenterProvider =
        DoubleCheck.provider(
            RegisterPresenter_Factory.create(
                contextProvider,
                authManagerProvider,
                dataManagerProvider,
                languageManagerProvider));
    // RegisterPolicy is one of the few presenters built without a Context provider. It receives
    // only the auth and data managers.
    this.registerPolicyPresenterProvider =
        DoubleCheck.provider(
            RegisterPolicyPresenter_Factory.create(authManagerProvider, dataManagerProvider));
    this.verifyPresenterProvider =
        DoubleCheck.provider(
            VerifyPresenter_Factory.create(
                contextProvider, authManagerProvider, dataManagerProvider));
    // Finder and Driver take the same four providers in the same order: context, app, data and
    // location.
    this.finderPresenterProvider =
        DoubleCheck.provider(
            FinderPresenter_Factory.create(
                contextProvider, appManagerProvider, dataManagerProvider, locationManagerProvider));
    this.driverPresenterProvider =
        DoubleCheck.provider(
            DriverPresenter_Factory.create(
                contextProvider, appManagerProvider, dataManagerProvider, locationManagerProvider));
    // Menu needs nothing but the app manager. Its activity also gets a fresh MenuAdapter on each
    // injection.
    this.menuPresenterProvider =
        DoubleCheck.provider(MenuPresenter_Factory.create(appManagerProvider));
    this.profilePresenterProvider =
        DoubleCheck.provider(
            ProfilePresenter_Factory.create(contextProvider, authManagerProvider, dataManagerProvider));
    this.groupContactPresenterProvider =
        DoubleCheck.provider(
            GroupContactPresenter_Factory.create(contextProvider, dataManagerProvider));
    // GroupAdd is built from the data manager alone, without Context.
    this.groupAddPresenterProvider =
        DoubleCheck.provider(GroupAddPresenter_Factory.create(dataManagerProvider));
    this.groupDetailPresenterProvider =
        DoubleCheck.provider(
            GroupDetailPresenter_Factory.create(contextProvider, dataManagerProvider));
    this.groupMemberPresenterProvider =
        DoubleCheck.provider(
            GroupMemberPresenter_Factory.create(contextProvider, dataManagerProvider));
    this.groupChatPresenterProvider =
        DoubleCheck.provider(GroupChatPresenter_Factory.create(contextProvider, dataManagerProvider));
    // Route takes context, app and data. The RouteForm and RouteDirection presenters below add the
    // location manager as a fourth provider.
    this.routePresenterProvider =
        DoubleCheck.provider(
            RoutePresenter_Factory.create(contextProvider, appManagerProvider, dataManagerProvider));
    this.routeFormPresenterProvider =
        DoubleCheck.provider(
            RouteFormPresenter_Factory.create(
                contextProvider, appManagerProvider, dataManagerProvider, locationManagerProvider));
    this.routeDirectionPresenterProvider =
        DoubleCheck.provider(
            RouteDirectionPresenter_Factory.create(
                contextProvider, appManagerProvider, dataManagerProvider, locationManagerProvider));
    // This scoped provider is read both by VehicleActivity and by the VehicleAdapter made in
    // getVehicleAdapter. Because of the DoubleCheck wrapper, the two share one presenter instance.
    this.vehiclePresenterProvider =
        DoubleCheck.provider(
            VehiclePresenter_Factory.create(contextProvider, dataManagerProvider));
    this.vehicleFormPresenterProvider =
        DoubleCheck.provider(
            VehicleFormPresenter_Factory.create(contextProvider, dataManagerProvider));
    this.vehicleRentPresenterProvider =
        DoubleCheck.provider(
            VehicleRentPresenter_Factory.create(
                contextProvider, dataManagerProvider, locationManagerProvider));
    // VehicleGallery depends only on Context, which makes it the smallest presenter graph here.
    this.vehicleGalleryPresenterProvider =
        DoubleCheck.provider(VehicleGalleryPresenter_Factory.create(contextProvider));
    this.singleChatPresenterProvider =
        DoubleCheck.provider(SingleChatPresenter_Factory.create(contextProvider, dataManagerProvider));
    this.bookmarkPresenterProvider =
        DoubleCheck.provider(BookmarkPresenter_Factory.create(contextProvider, dataManagerProvider));
    this.inboxPresenterProvider =
        DoubleCheck.provider(
            InboxPresenter_Factory.create(contextProvider, appManagerProvider, dataManagerProvider));
    this.contactPickerPresenterProvider =
        DoubleCheck.provider(
            ContactPickerPresenter_Factory.create(contextProvider, dataManagerProvider));
    // Media and the four Single* presenters that follow all take the same four providers: context,
    // app, data and location.
    this.mediaPresenterProvider =
        DoubleCheck.provider(
            MediaPresenter_Factory.create(
                contextProvider, appManagerProvider, dataManagerProvider, locationManagerProvider));
    this.singleSosPresenterProvider =
        DoubleCheck.provider(
            SingleSosPresenter_Factory.create(
                contextProvider, appManagerProvider, dataManagerProvider, locationManagerProvider));
    this.singleStatusPresenterProvider =
        DoubleCheck.provider(
            SingleStatusPresenter_Factory.create(
                contextProvider, appManagerProvider, dataManagerProvider, locationManagerProvider));
    this.singleHelpPresenterProvider =
        DoubleCheck.provider(
            SingleHelpPresenter_Factory.create(
                contextProvider, appManagerProvider, dataManagerProvider, locationManagerProvider));
    this.singleEventPresenterProvider =
        DoubleCheck.provider(
            SingleEventPresenter_Factory.create(
                contextProvider, appManagerProvider, dataManagerProvider, locationManagerProvider));
    this.sharePresenterProvider =
        DoubleCheck.provider(
            SharePresenter_Factory.create(contextProvider, appManagerProvider, dataManagerProvider));
    this.chatPresenterProvider =
        DoubleCheck.provider(
            ChatPresenter_Factory.create(
                contextProvider, appManagerProvider, dataManagerProvider, locationManagerProvider));
    // Message, and Noti below, pass dataManagerProvider before appManagerProvider. This is the
    // reverse of the order used by Inbox and Share.
    this.messagePresenterProvider =
        DoubleCheck.provider(
            MessagePresenter_Factory.create(
                contextProvider, dataManagerProvider, appManagerProvider));
    this.notiPresenterProvider =
        DoubleCheck.provider(
            NotiPresenter_Factory.create(contextProvider, dataManagerProvider, appManagerProvider));
    // A separate scoped provider with its own cached instance. The inbox VehicleFragment never
    // shares a presenter with VehicleActivity, despite the identical simple class name.
    this.vehiclePresenterProvider2 =
        DoubleCheck.provider(
            bhv.and.test.bonbon.features.inbox.vehicle.VehiclePresenter_Factory.create(
                contextProvider, dataManagerProvider));
    // Must stay immediately above the AdsPresenter assignment. Putting it after that line would
    // hand AdsPresenter_Factory a null provider.
    this.adsManagerProvider = new AdsManagerProvider(appComponentParam);
    this.adsPresenterProvider =
        DoubleCheck.provider(
            AdsPresenter_Factory.create(contextProvider, adsManagerProvider));
  }

  /**
   * A null module throws NullPointerException before any object is made. Each call returns a new
   * ActivityComponentImpl, but the presenters it injects come from this component's scoped
   * providers. So two activity subcomponents from the same component give out identical presenter
   * objects.
   */
  @Override
  public ActivityComponent activityComponent(ActivityModule activityModule) {
    Preconditions.checkNotNull(activityModule);
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * Works the same way as activityComponent: null is rejected first, and a new subcomponent comes
   * back on every call, drawing presenters from the shared scoped providers.
   */
  @Override
  public FragmentComponent fragmentComponent(FragmentModule fragmentModule) {
    Preconditions.checkNotNull(fragmentModule);
    return new FragmentComponentImpl(fragmentModule);
  }

  /**
   * The service subcomponent is new on every call. Its injection reads managers straight from
   * appComponent rather than from the provider fields.
   */
  @Override
  public ServiceComponent serviceComponent(ServiceModule serviceModule) {
    Preconditions.checkNotNull(serviceModule);
    return new ServiceComponentImpl(serviceModule);
  }

  /**
   * Collects the single required dependency before the component is built.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Rejects null immediately with NullPointerException and returns this for chaining. If called
     * twice, the second AppComponent replaces the first.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * If appComponent was never set, checkBuilderRequirement throws IllegalStateException naming
     * AppComponent. Every successful build creates a new component with its own set of presenter
     * caches.
     */
    public ConfigPersistentComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerConfigPersistentComponent(appComponent);
    }
  }

  /**
   * Adapts AppComponent.context() to the Provider interface expected by the presenter factories. A
   * null result is detected at get() time, not when this provider is created.
   */
  private static class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {this.appComponent = appComponent;}

    @Override
    public Context get() {
      // Asked on every get(); any reuse of the Context depends entirely on AppComponent.
      Context provided = appComponent.context();
      // Turns a null from the component into a NullPointerException carrying this message, instead
      // of passing null into a presenter.
      return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Pass-through for the app manager. Each get() makes a fresh call to appComponent.appManager().
   */
  private static class AppManagerProvider implements Provider<AppManager> {
    private final AppComponent appComponent;

    AppManagerProvider(AppComponent appComponent) {this.appComponent = appComponent;}

    @Override
    public AppManager get() {
      AppManager provided = appComponent.appManager();
      return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Pass-through for the auth manager, with the same per-call lookup and null check as the other
   * providers.
   */
  private static class AuthManagerProvider implements Provider<AuthManager> {
    private final AppComponent appComponent;

    AuthManagerProvider(AppComponent appComponent) {this.appComponent = appComponent;}

    @Override
    public AuthManager get() {
      AuthManager provided = appComponent.authManager();
      return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Pass-through for the ads manager. AdsPresenter is its only consumer.
   */
  private static class AdsManagerProvider implements Provider<AdsManager> {
    private final AppComponent appComponent;

    AdsManagerProvider(AppComponent appComponent) {this.appComponent = appComponent;}

    @Override
    public AdsManager get() {
      AdsManager provided = appComponent.adsManager();
      return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Pass-through for the data manager, which nearly every presenter factory in initialize2
   * receives.
   */
  private static class DataManagerProvider implements Provider<DataManager> {
    private final AppComponent appComponent;

    DataManagerProvider(AppComponent appComponent) {this.appComponent = appComponent;}

    @Override
    public DataManager get() {
      DataManager provided = appComponent.dataManager();
      return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Pass-through for the location manager, used by the map, route, media, chat and Single*
   * presenter factories.
   */
  private static class LocationManagerProvider implements Provider<LocationManager> {
    private final AppComponent appComponent;

    LocationManagerProvider(AppComponent appComponent) {this.appComponent = appComponent;}

    @Override
    public LocationManager get() {
      LocationManager provided = appComponent.locationManager();
      return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Pass-through for the preferences helper, read only when the DeepLink or Launch presenter is
   * first built.
   */
  private static class PreferencesHelperProvider implements Provider<PreferencesHelper> {
    private final AppComponent appComponent;

    PreferencesHelperProvider(AppComponent appComponent) {this.appComponent = appComponent;}

    @Override
    public PreferencesHelper get() {
      PreferencesHelper provided = appComponent.preferencesHelper();
      return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Pass-through for the language manager. Because the Register presenter is scoped, this get()
   * runs at most once per component for that presenter.
   */
  private static class LanguageManagerProvider implements Provider<LanguageManager> {
    private final AppComponent appComponent;

    LanguageManagerProvider(AppComponent appComponent) {this.appComponent = appComponent;}

    @Override
    public LanguageManager get() {
      LanguageManager provided = appComponent.languageManager();
      return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Fills activity fields. As an inner class, it reads the outer component's scoped presenter
   * providers, so all its injections share those presenters.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private ActivityComponentImpl(ActivityModule activityModule) {
    }

    /**
     * Creates the adapter through its factory, then sets the adapter's presenter from
     * vehiclePresenterProvider. This is the only adapter in this subcomponent that needs members
     * injection of its own.
     */
    private VehicleAdapter getVehicleAdapter() {
      return injectVehicleAdapter(VehicleAdapter_Factory.newInstance());
    }

    /**
     * Every public inject overload works like this one: it hands the instance to a private helper
     * that sets its fields, and the returned instance is ignored.
     */
    @Override
    public void inject(DeepLinkActivity activity) {
      injectDeepLinkActivity(activity);
    }

    @Override
    public void inject(LaunchActivity activity) {
      injectLaunchActivity(activity);
    }

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    @Override
    public void inject(RegisterActivity activity) {
      injectRegisterActivity(activity);
    }

    @Override
    public void inject(RegisterPolicyActivity activity) {
      injectRegisterPolicyActivity(activity);
    }

    @Override
    public void inject(VerifyActivity activity) {
      injectVerifyActivity(activity);
    }

    @Override
    public void inject(FinderActivity activity) {
      injectFinderActivity(activity);
    }

    @Override
    public void inject(DriverActivity activity) {
      injectDriverActivity(activity);
    }

    @Override
    public void inject(MenuActivity activity) {
      injectMenuActivity(activity);
    }

    @Override
    public void inject(ProfileActivity activity) {
      injectProfileActivity(activity);
    }

    @Override
    public void inject(GroupContactActivity activity) {
      injectGroupContactActivity(activity);
    }

    @Override
    public void inject(GroupAddActivity activity) {
      injectGroupAddActivity(activity);
    }

    @Override
    public void inject(GroupDetailActivity activity) {
      injectGroupDetailActivity(activity);
    }

    @Override
    public void inject(GroupMemberActivity activity) {
      injectGroupMemberActivity(activity);
    }

    @Override
    public void inject(GroupChatActivity activity) {
      injectGroupChatActivity(activity);
    }

    @Override
    public void inject(RouteActivity activity) {
      injectRouteActivity(activity);
    }

    @Override
    public void inject(RouteFormActivity activity) {
      injectRouteFormActivity(activity);
    }

    @Override
    public void inject(RouteDirectionActivity activity) {
      injectRouteDirectionActivity(activity);
    }

    @Override
    public void inject(VehicleActivity activity) {
      injectVehicleActivity(activity);
    }

    @Override
    public void inject(VehicleFormActivity activity) {
      injectVehicleFormActivity(activity);
    }

    @Override
    public void inject(VehicleRentActivity activity) {
      injectVehicleRentActivity(activity);
    }

    @Override
    public void inject(VehicleGalleryActivity activity) {
      injectVehicleGalleryActivity(activity);
    }

    @Override
    public void inject(SingleChatActivity activity) {
      injectSingleChatActivity(activity);
    }

    @Override
    public void inject(BookmarkActivity activity) {
      injectBookmarkActivity(activity);
    }

    @Override
    public void inject(InboxActivity activity) {
      injectInboxActivity(activity);
    }

    @Override
    public void inject(ContactPickerActivity activity) {
      injectContactPickerActivity(activity);
    }

    @Override
    public void inject(MediaActivity activity) {
      injectMediaActivity(activity);
    }

    @Override
    public void inject(SingleSosActivity activity) {
      injectSingleSosActivity(activity);
    }

    @Override
    public void inject(SingleStatusActivity activity) {
      injectSingleStatusActivity(activity);
    }

    @Override
    public void inject(SingleHelpActivity activity) {
      injectSingleHelpActivity(activity);
    }

    @Override
    public void inject(SingleEventActivity activity) {
      injectSingleEventActivity(activity);
    }

    @Override
    public void inject(ShareActivity activity) {
      injectShareActivity(activity);
    }

    private DeepLinkActivity injectDeepLinkActivity(DeepLinkActivity instance) {
      // Members injection writes the field after the activity has been constructed. The presenter
      // is therefore not available inside the activity's constructor, only after inject returns.
      DeepLinkActivity_MembersInjector.injectMPresenter(instance, deepLinkPresenterProvider.get());
      return instance;
    }

    private LaunchActivity injectLaunchActivity(LaunchActivity instance) {
      LaunchActivity_MembersInjector.injectMPresenter(instance, launchPresenterProvider.get());
      return instance;
    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
      LoginActivity_MembersInjector.injectMPresenter(instance, loginPresenterProvider.get());
      return instance;
    }

    private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
      RegisterActivity_MembersInjector.injectMPresenter(instance, registerPresenterProvider.get());
      return instance;
    }

    private RegisterPolicyActivity injectRegisterPolicyActivity(RegisterPolicyActivity instance) {
      // RegisterPolicy gets the cached presenter, whose factory needed only the auth and data
      // managers.
      RegisterPolicyActivity_MembersInjector.injectMPresenter(
          instance, registerPolicyPresenterProvider.get());
      return instance;
    }

    private VerifyActivity injectVerifyActivity(VerifyActivity instance) {
      VerifyActivity_MembersInjector.injectMPresenter(instance, verifyPresenterProvider.get());
      return instance;
    }

    private FinderActivity injectFinderActivity(FinderActivity instance) {
      FinderActivity_MembersInjector.injectMPresenter(instance, finderPresenterProvider.get());
      // The filter adapter is created with new on every injection and is not cached. A recreated
      // FinderActivity gets a new adapter but the same FinderPresenter as before.
      FinderActivity_MembersInjector.injectMFilterVehicleAdapter(
          instance, new FilterVehicleAdapter());
      return instance;
    }

    private DriverActivity injectDriverActivity(DriverActivity instance) {
      DriverActivity_MembersInjector.injectMPresenter(instance, driverPresenterProvider.get());
      return instance;
    }

    private MenuActivity injectMenuActivity(MenuActivity instance) {
      MenuActivity_MembersInjector.injectMPresenter(instance, menuPresenterProvider.get());
      // MenuAdapter also comes unscoped from its factory, so each MenuActivity holds its own
      // adapter while sharing the one MenuPresenter.
      MenuActivity_MembersInjector.injectMAdapter(instance, MenuAdapter_Factory.newInstance());
      return instance;
    }

    private ProfileActivity injectProfileActivity(ProfileActivity instance) {
      ProfileActivity_MembersInjector.injectMPresenter(instance, profilePresenterProvider.get());
      return instance;
    }

    private GroupContactActivity injectGroupContactActivity(GroupContactActivity instance) {
      GroupContactActivity_MembersInjector.injectMPresenter(
          instance, groupContactPresenterProvider.get());
      // GroupContactActivity receives a shared presenter and a new adapter. The same split applies
      // to GroupDetail and GroupMember below.
      GroupContactActivity_MembersInjector.injectMAdapter(
          instance, GroupContactAdapter_Factory.newInstance());
      return instance;
    }

    private GroupAddActivity injectGroupAddActivity(GroupAddActivity instance) {
      GroupAddActivity_MembersInjector.injectMPresenter(instance, groupAddPresenterProvider.get());
      return instance;
    }

    private GroupDetailActivity injectGroupDetailActivity(GroupDetailActivity instance) {
      GroupDetailActivity_MembersInjector.injectMPresenter(
          instance, groupDetailPresenterProvider.get());
      GroupDetailActivity_MembersInjector.injectMMemberPendingAdapter(
          instance, GroupMemberPendingAdapter_Factory.newInstance());
      return instance;
    }

    private GroupMemberActivity injectGroupMemberActivity(GroupMemberActivity instance) {
      GroupMemberActivity_MembersInjector.injectMPresenter(
          instance, groupMemberPresenterProvider.get());
      GroupMemberActivity_MembersInjector.injectMAdapter(
          instance, GroupMemberAdapter_Factory.newInstance());
      return instance;
    }

    private GroupChatActivity injectGroupChatActivity(GroupChatActivity instance) {
      GroupChatActivity_MembersInjector.injectMPresenter(instance, groupChatPresenterProvider.get());
      return instance;
    }

    private RouteActivity injectRouteActivity(RouteActivity instance) {
      RouteActivity_MembersInjector.injectMPresenter(instance, routePresenterProvider.get());
      // RouteAdapter and RouteFormAdapter are constructed directly with new, so every injection
      // yields a distinct adapter.
      RouteActivity_MembersInjector.injectMAdapter(instance, new RouteAdapter());
      return instance;
    }

    private RouteFormActivity injectRouteFormActivity(RouteFormActivity instance) {
      RouteFormActivity_MembersInjector.injectMPresenter(instance, routeFormPresenterProvider.get());
      RouteFormActivity_MembersInjector.injectMAdapter(instance, new RouteFormAdapter());
      return instance;
    }

    private RouteDirectionActivity injectRouteDirectionActivity(RouteDirectionActivity instance) {
      RouteDirectionActivity_MembersInjector.injectMPresenter(
          instance, routeDirectionPresenterProvider.get());
      return instance;
    }

    private VehicleAdapter injectVehicleAdapter(VehicleAdapter instance) {
      // Uses the same scoped provider as VehicleActivity, so the adapter and its activity end up
      // pointing at one presenter.
      VehicleAdapter_MembersInjector.injectMPresenter(instance, vehiclePresenterProvider.get());
      return instance;
    }

    private VehicleActivity injectVehicleActivity(VehicleActivity instance) {
      // For a first VehicleActivity, this line makes the DoubleCheck build presenter P. The next
      // line's getVehicleAdapter then receives P again, so activity and adapter both hold P. A
      // second VehicleActivity also gets P, but with a newly created adapter.
      VehicleActivity_MembersInjector.injectMPresenter(instance, vehiclePresenterProvider.get());
      VehicleActivity_MembersInjector.injectMAdapter(instance, getVehicleAdapter());
      return instance;
    }

    private VehicleFormActivity injectVehicleFormActivity(VehicleFormActivity instance) {
      VehicleFormActivity_MembersInjector.injectMPresenter(
          instance, vehicleFormPresenterProvider.get());
      // The vehicle-type adapter is unscoped, so each form activity gets a new one, while
      // VehicleFormPresenter is shared.
      VehicleFormActivity_MembersInjector.injectMVehicleTypeAdapter(
          instance, VehicleTypeAdapter_Factory.newInstance());
      return instance;
    }

    private VehicleRentActivity injectVehicleRentActivity(VehicleRentActivity instance) {
      VehicleRentActivity_MembersInjector.injectMPresenter(
          instance, vehicleRentPresenterProvider.get());
      return instance;
    }

    private VehicleGalleryActivity injectVehicleGalleryActivity(VehicleGalleryActivity instance) {
      VehicleGalleryActivity_MembersInjector.injectMPresenter(
          instance, vehicleGalleryPresenterProvider.get());
      return instance;
    }

    private SingleChatActivity injectSingleChatActivity(SingleChatActivity instance) {
      SingleChatActivity_MembersInjector.injectMPresenter(instance, singleChatPresenterProvider.get());
      return instance;
    }

    private BookmarkActivity injectBookmarkActivity(BookmarkActivity instance) {
      BookmarkActivity_MembersInjector.injectMPresenter(instance, bookmarkPresenterProvider.get());
      // A BookmarkAdapter is made with new per activity. Only the presenter persists across
      // injections.
      BookmarkActivity_MembersInjector.injectMAdapter(instance, new BookmarkAdapter());
      return instance;
    }

    private InboxActivity injectInboxActivity(InboxActivity instance) {
      InboxActivity_MembersInjector.injectMPresenter(instance, inboxPresenterProvider.get());
      // InboxAdapter is per activity. The inbox fragments get their own presenters from
      // FragmentComponentImpl.
      InboxActivity_MembersInjector.injectMAdapter(instance, new InboxAdapter());
      return instance;
    }

    private ContactPickerActivity injectContactPickerActivity(ContactPickerActivity instance) {
      ContactPickerActivity_MembersInjector.injectMPresenter(
          instance, contactPickerPresenterProvider.get());
      // ContactPickerAdapter comes from its factory on every injection and is not reused.
      ContactPickerActivity_MembersInjector.injectMAdapter(
          instance, ContactPickerAdapter_Factory.newInstance());
      return instance;
    }

    private MediaActivity injectMediaActivity(MediaActivity instance) {
      MediaActivity_MembersInjector.injectMPresenter(instance, mediaPresenterProvider.get());
      return instance;
    }

    private SingleSosActivity injectSingleSosActivity(SingleSosActivity instance) {
      // The Single* activities each take only a scoped presenter and no adapter.
      SingleSosActivity_MembersInjector.injectMPresenter(instance, singleSosPresenterProvider.get());
      return instance;
    }

    private SingleStatusActivity injectSingleStatusActivity(SingleStatusActivity instance) {
      SingleStatusActivity_MembersInjector.injectMPresenter(
          instance, singleStatusPresenterProvider.get());
      return instance;
    }

    private SingleHelpActivity injectSingleHelpActivity(SingleHelpActivity instance) {
      SingleHelpActivity_MembersInjector.injectMPresenter(
          instance, singleHelpPresenterProvider.get());
      return instance;
    }

    private SingleEventActivity injectSingleEventActivity(SingleEventActivity instance) {
      SingleEventActivity_MembersInjector.injectMPresenter(
          instance, singleEventPresenterProvider.get());
      return instance;
    }

    private ShareActivity injectShareActivity(ShareActivity instance) {
      ShareActivity_MembersInjector.injectMPresenter(instance, sharePresenterProvider.get());
      // ShareAdapter is created with new each time, while the presenter comes from the shared
      // cache.
      ShareActivity_MembersInjector.injectMAdapter(instance, new ShareAdapter());
      return instance;
    }
  }

  /**
   * Unlike the activity and fragment subcomponents, this one does not use the provider fields. It
   * queries appComponent directly at injection time.
   */
  private final class ServiceComponentImpl implements ServiceComponent {
    private ServiceComponentImpl(ServiceModule serviceModule) {
    }

    @Override
    public void inject(BBFirebaseMessagingService bbFirebaseMessagingService) {
      injectBBFirebaseMessagingService(bbFirebaseMessagingService);
    }

    private BBFirebaseMessagingService injectBBFirebaseMessagingService(
        BBFirebaseMessagingService instance) {
      // The three managers are set in order: app, auth, data. If appComponent returns null for
      // authManager, mAppManager is already set, the NullPointerException stops the method, and
      // mDataManager stays unset.
      BBFirebaseMessagingService_MembersInjector.injectMAppManager(
          instance,
          Preconditions.checkNotNull(
              appComponent.appManager(),
              "Cannot return null from a non-@Nullable component method"));
      BBFirebaseMessagingService_MembersInjector.injectMAuthManager(
          instance,
          Preconditions.checkNotNull(
              appComponent.authManager(),
              "Cannot return null from a non-@Nullable component method"));
      BBFirebaseMessagingService_MembersInjector.injectMDataManager(
          instance,
          Preconditions.checkNotNull(
              appComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  /**
   * Fills fragment fields from the same outer scoped providers, so a fragment's presenter is
   * shared with any other fragment of that type injected through this component.
   */
  private final class FragmentComponentImpl implements FragmentComponent {
    private FragmentComponentImpl(FragmentModule fragmentModule) {
    }

    @Override
    public void inject(ChatFragment chatFragment) {
      injectChatFragment(chatFragment);
    }

    @Override
    public void inject(MessageFragment messageFragment) {
      injectMessageFragment(messageFragment);
    }

    @Override
    public void inject(NotiFragment notiFragment) {
      injectNotiFragment(notiFragment);
    }

    @Override
    public void inject(VehicleFragment vehicleFragment) {
      injectVehicleFragment(vehicleFragment);
    }

    @Override
    public void inject(AdsFragment adsFragment) {
      injectAdsFragment(adsFragment);
    }

    private ChatFragment injectChatFragment(ChatFragment instance) {
      // Every ChatFragment injected through this component receives the same ChatPresenter
      // instance.
      ChatFragment_MembersInjector.injectMPresenter(instance, chatPresenterProvider.get());
      return instance;
    }

    private MessageFragment injectMessageFragment(MessageFragment instance) {
      MessageFragment_MembersInjector.injectMPresenter(instance, messagePresenterProvider.get());
      // A new MessageAdapter is made for each fragment, while MessagePresenter is shared.
      MessageFragment_MembersInjector.injectMAdapter(instance, new MessageAdapter());
      return instance;
    }

    private NotiFragment injectNotiFragment(NotiFragment instance) {
      NotiFragment_MembersInjector.injectMPresenter(instance, notiPresenterProvider.get());
      // NotiAdapter is created through its factory on every injection; NotiPresenter comes from
      // the cache.
      NotiFragment_MembersInjector.injectMAdapter(instance, NotiAdapter_Factory.newInstance());
      return instance;
    }

    private VehicleFragment injectVehicleFragment(VehicleFragment instance) {
      // Reads vehiclePresenterProvider2, the inbox.vehicle presenter, not the provider that serves
      // VehicleActivity.
      VehicleFragment_MembersInjector.injectMPresenter(instance, vehiclePresenterProvider2.get());
      return instance;
    }

    private AdsFragment injectAdsFragment(AdsFragment instance) {
      // AdsPresenter is cached per component. Its factory was given the ads manager provider
      // assigned just before it in initialize2.
      AdsFragment_MembersInjector.injectMPresenter(instance, adsPresenterProvider.get());
      return instance;
    }
  }
}
