/*
 * Drives the gallery screen. Given a vehicle and the chosen photo, it keeps the vehicle and tells
 * the attached view to show it. It then passes the vehicle's photo list and the chosen photo's
 * position to the view. It is scoped ConfigPersistent and is given the application context.
 */
package bhv.and.test.bonbon.features.vehicle.gallery;

import android.content.Context;

import bhv.and.test.bonbon.data.model.entity.Photo;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;

import javax.inject.Inject;

@ConfigPersistent
public class VehicleGalleryPresenter extends BasePresenter<VehicleGalleryMvpView> {

    private final Context mContext;
    private Vehicle mVehicle;

    @Inject
    public VehicleGalleryPresenter(@ApplicationContext Context context) {
        mContext = context;
    }

    @Override
    public void attachView(VehicleGalleryMvpView mvpView) {
        super.attachView(mvpView);
    }

    public void onCreate(Vehicle vehicle, Photo photo) {
        mVehicle = vehicle;
        getView().showVehicle(vehicle);
        // indexOf finds the photo using equals, so the second of three photos gives 1. A view must
        // be attached before this call.
        getView().showGallery(vehicle.photos, vehicle.photos.indexOf(photo));
    }
}
