package bhv.and.test.bonbon.features.inbox.vehicle;

import android.content.Context;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.model.entity.Message;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * The vehicles other users shared with the current user, read from the vehicle messages of the
 * user's chats and groups, newest share first and each vehicle once. Not the vehicle list
 * screen's presenter.
 */
@ConfigPersistent
public class VehiclePresenter extends BasePresenter<VehicleMvpView> {

    /**
     * Enough to read a chat's whole history in one page.
     */
    private static final int MESSAGE_LIMIT = 999999;

    private final Context mContext;
    private final DataManager mDataManager;

    @Inject
    public VehiclePresenter(@ApplicationContext Context context, DataManager dataManager) {
        mContext = context;
        mDataManager = dataManager;
    }

    @Override
    public void attachView(VehicleMvpView mvpView) {
        super.attachView(mvpView);
    }

    public void onResume() {
        fetchVehicles();
    }

    /**
     * The vehicle is read again, since the shared copy may be outdated or removed. As for a vehicle
     * in a chat, the user's own vehicle and one not for rent open in the form, others in the rent
     * screen.
     */
    public void onVehicleItemClick(Message message) {
        getView().showLoading(true);
        addDisposable(mDataManager.getVehicleBy(message.vehicle.ownerId, message.vehicle.id)
                .defaultIfEmpty(new Vehicle())
                .compose(SchedulerUtils.ioToMain())
                .subscribe(vehicle -> {
                    getView().showLoading(false);
                    if (vehicle.id == null) {
                        onError(mContext.getString(R.string.text_vehicle_is_removed));
                    } else if (vehicle.ownerId.equalsIgnoreCase(mDataManager.getCurrentUserId())
                            || !vehicle.isRenting()) {
                        getView().openVehicleFormActivity(vehicle);
                    } else {
                        getView().openVehicleRentActivity(vehicle, vehicle.getPreferRentType());
                    }
                }, this::onError));
    }

    private void fetchVehicles() {
        String userId = mDataManager.getCurrentUserId();
        long now = new Date().getTime();

        getView().showVehicleLoading(true);
        // Chats are keyed by their group key, groups by their id.
        addDisposable(Observable.merge(
                mDataManager.findJoinedPartnersBy(userId).toObservable()
                        .flatMapIterable(joinedPartners -> joinedPartners)
                        .map(joinedPartner -> joinedPartner.groupKey),
                mDataManager.findGroupsBy(userId).toObservable()
                        .flatMapIterable(groups -> groups)
                        .map(group -> group.id))
                .flatMapSingle(groupKey -> mDataManager.findMessagesBy(groupKey, now, MESSAGE_LIMIT))
                .flatMapIterable(messages -> messages)
                .filter(message -> message.type == Message.VEHICLE
                        && message.vehicle != null
                        && !message.sendBy.equalsIgnoreCase(userId))
                .toSortedList((l, r) -> Long.compare(r.timestamp, l.timestamp))
                .map(this::keepNewestSharePerVehicle)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(messages -> {
                    getView().showVehicleLoading(false);
                    getView().showVehicles(messages);
                }, error -> {
                    getView().showVehicleLoading(false);
                    getView().showError(error);
                }));
    }

    /**
     * The list is sorted newest first, so the first share of each vehicle is kept.
     */
    private List<Message> keepNewestSharePerVehicle(List<Message> messages) {
        List<Message> result = new ArrayList<>();
        List<Vehicle> vehicles = new ArrayList<>();
        for (Message message : messages) {
            if (!vehicles.contains(message.vehicle)) {
                vehicles.add(message.vehicle);
                result.add(message);
            }
        }
        return result;
    }
}
