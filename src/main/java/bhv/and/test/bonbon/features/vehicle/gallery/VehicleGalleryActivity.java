/*
 * A screen that pages through a vehicle's photos. A caller builds the launch intent with
 * getStartIntent, which carries the vehicle and the tapped photo. onCreate turns on the up button
 * and passes both objects to the presenter. The presenter then calls showVehicle, which sets the
 * title, and showGallery, which fills the carousel. Loading and error display are passed on to
 * helpers from BaseActivity.
 */
package bhv.and.test.bonbon.features.vehicle.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Photo;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.injection.component.ActivityComponent;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.synnapps.carouselview.CarouselView;

import java.util.List;

import javax.inject.Inject;

public class VehicleGalleryActivity extends BaseActivity implements VehicleGalleryMvpView {
    private static final String EXTRA_PHOTO = "EXTRA_PHOTO";
    private static final String EXTRA_VEHICLE = "EXTRA_VEHICLE";

    @BindView(R.id.carousel_view)
    CarouselView mCarouselView;

    @Inject
    VehicleGalleryPresenter mPresenter;

    /**
     * Both objects travel as Serializable extras, which onCreate casts back. The photo should be
     * one of the vehicle's photos, so the presenter can find where it sits in the list.
     */
    public static Intent getStartIntent(Context context, Vehicle vehicle, Photo photo) {
        final Intent intent = new Intent(context, VehicleGalleryActivity.class);
        intent.putExtra(EXTRA_VEHICLE, vehicle);
        intent.putExtra(EXTRA_PHOTO, photo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepare();
        // By this point mPresenter must be injected and have this view attached, because the
        // presenter's onCreate calls getView straight away.
        mPresenter.onCreate((Vehicle) getIntent().getSerializableExtra(EXTRA_VEHICLE),
                (Photo) getIntent().getSerializableExtra(EXTRA_PHOTO));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_vehicle_gallery;
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    protected void attachView() {
        mPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        mPresenter.detachView();
    }

    @Override
    public void showLoading(boolean show) {
        handleLoading(show);
    }

    @Override
    public void showError(Throwable e) {
        handleError(e);

    }

    @Override
    public void showVehicle(Vehicle vehicle) {
        setTitle(vehicle.getDisplayName());
    }

    @Override
    public void showGallery(List<Photo> photos, int position) {
        // With three photos the carousel has pages 0 to 2, and each page index selects the photo
        // at the same index in the list.
        mCarouselView.setPageCount(photos.size());
        mCarouselView.setViewListener(page -> {
            // Each page inflates its own PhotoView with no parent, and Glide loads that photo's
            // url into it.
            final PhotoView photoView = (PhotoView)getLayoutInflater().inflate(R.layout.view_photo, null);
            Glide.with(VehicleGalleryActivity.this).load(photos.get(page).url).into(photoView);
            return photoView;
        });
        // Opens the carousel on the tapped photo instead of the first one.
        mCarouselView.setCurrentItem(position);
    }

    /**
     * Relies on getSupportActionBar returning an action bar, so the screen's theme must provide
     * one.
     */
    private void prepare() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
}
