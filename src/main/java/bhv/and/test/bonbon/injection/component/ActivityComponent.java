/*
 * Dagger subcomponent that injects the listed activity classes, using bindings from ActivityModule
 * plus whatever its parent component exposes. An instance is obtained through
 * ConfigPersistentComponent.activityComponent with an ActivityModule. Bindings marked @PerActivity
 * are created once per instance of this component, so an activity that builds a fresh component
 * gets fresh copies of them. Each activity must call its matching inject overload before reading
 * any injected field, since those fields stay unset until then.
 */
package bhv.and.test.bonbon.injection.component;

import bhv.and.test.bonbon.features.bookmark.BookmarkActivity;
import bhv.and.test.bonbon.features.common.media.MediaActivity;
import bhv.and.test.bonbon.features.common.singleevent.SingleEventActivity;
import bhv.and.test.bonbon.features.common.singlehelp.SingleHelpActivity;
import bhv.and.test.bonbon.features.common.singlesos.SingleSosActivity;
import bhv.and.test.bonbon.features.common.singlestatus.SingleStatusActivity;
import bhv.and.test.bonbon.features.contact.ContactPickerActivity;
import bhv.and.test.bonbon.features.deeplink.DeepLinkActivity;
import bhv.and.test.bonbon.features.driver.DriverActivity;
import bhv.and.test.bonbon.features.finder.FinderActivity;
import bhv.and.test.bonbon.features.group.add.GroupAddActivity;
import bhv.and.test.bonbon.features.group.chat.GroupChatActivity;
import bhv.and.test.bonbon.features.group.detail.GroupDetailActivity;
import bhv.and.test.bonbon.features.group.member.GroupMemberActivity;
import bhv.and.test.bonbon.features.groupcontact.GroupContactActivity;
import bhv.and.test.bonbon.features.inbox.InboxActivity;
import bhv.and.test.bonbon.features.launch.LaunchActivity;
import bhv.and.test.bonbon.features.login.LoginActivity;
import bhv.and.test.bonbon.features.menu.MenuActivity;
import bhv.and.test.bonbon.features.profile.ProfileActivity;
import bhv.and.test.bonbon.features.register.RegisterActivity;
import bhv.and.test.bonbon.features.registerpolicy.RegisterPolicyActivity;
import bhv.and.test.bonbon.features.route.RouteActivity;
import bhv.and.test.bonbon.features.route.direction.RouteDirectionActivity;
import bhv.and.test.bonbon.features.route.form.RouteFormActivity;
import bhv.and.test.bonbon.features.share.ShareActivity;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;
import bhv.and.test.bonbon.features.vehicle.VehicleActivity;
import bhv.and.test.bonbon.features.vehicle.form.VehicleFormActivity;
import bhv.and.test.bonbon.features.vehicle.gallery.VehicleGalleryActivity;
import bhv.and.test.bonbon.features.vehicle.rent.VehicleRentActivity;
import bhv.and.test.bonbon.features.verify.VerifyActivity;
import bhv.and.test.bonbon.injection.PerActivity;
import bhv.and.test.bonbon.injection.module.ActivityModule;

import dagger.Subcomponent;

/**
 * This component inject dependencies to all Activities across the
 * application.
 */
@PerActivity
@Subcomponent(modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(BookmarkActivity activity);

    void inject(MediaActivity activity);

    void inject(SingleEventActivity activity);

    void inject(SingleHelpActivity activity);

    void inject(SingleSosActivity activity);

    void inject(SingleStatusActivity activity);

    void inject(ContactPickerActivity activity);

    void inject(DeepLinkActivity activity);

    void inject(DriverActivity activity);

    void inject(FinderActivity activity);

    void inject(GroupAddActivity activity);

    void inject(GroupChatActivity activity);

    void inject(GroupDetailActivity activity);

    void inject(GroupMemberActivity activity);

    void inject(GroupContactActivity activity);

    void inject(InboxActivity activity);

    void inject(LaunchActivity activity);

    void inject(LoginActivity activity);

    void inject(MenuActivity activity);

    void inject(ProfileActivity activity);

    void inject(RegisterActivity activity);

    void inject(RegisterPolicyActivity activity);

    void inject(RouteActivity activity);

    void inject(RouteDirectionActivity activity);

    void inject(RouteFormActivity activity);

    void inject(ShareActivity activity);

    void inject(SingleChatActivity activity);

    void inject(VehicleActivity activity);

    void inject(VehicleFormActivity activity);

    void inject(VehicleGalleryActivity activity);

    void inject(VehicleRentActivity activity);

    void inject(VerifyActivity activity);

}
