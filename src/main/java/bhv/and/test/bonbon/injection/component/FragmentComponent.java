/*
 * Declares a fragment-scoped subcomponent backed by FragmentModule. Each inject overload fills the
 * injectable members of one fragment type, and callers pass the already created fragment.
 */
package bhv.and.test.bonbon.injection.component;

import bhv.and.test.bonbon.features.ads.AdsFragment;
import bhv.and.test.bonbon.features.common.chat.ChatFragment;
import bhv.and.test.bonbon.features.inbox.message.MessageFragment;
import bhv.and.test.bonbon.features.inbox.noti.NotiFragment;
import bhv.and.test.bonbon.features.inbox.vehicle.VehicleFragment;
import bhv.and.test.bonbon.injection.PerFragment;
import bhv.and.test.bonbon.injection.module.FragmentModule;

import dagger.Subcomponent;

/**
 * This component injects dependencies into the listed Fragments
 */
@PerFragment
@Subcomponent(modules = FragmentModule.class)
public interface FragmentComponent {

    /**
     * The overload is chosen by the static type of the argument, so each fragment class needs its
     * own method here.
     */
    void inject(AdsFragment fragment);

    void inject(ChatFragment fragment);

    void inject(MessageFragment fragment);

    void inject(NotiFragment fragment);

    void inject(VehicleFragment fragment);
}
