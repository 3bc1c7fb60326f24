/*
 * Fills the presenter field of VehicleGalleryActivity. injectMembers asks the stored provider for
 * a presenter and writes it through the static injectMPresenter, which can also be called directly
 * with a presenter the caller already has. The field is assigned directly, so it must be visible
 * within the package.
 */
package bhv.and.test.bonbon.features.vehicle.gallery;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VehicleGalleryActivity_MembersInjector
    implements MembersInjector<VehicleGalleryActivity> {
  private final Provider<VehicleGalleryPresenter> mPresenterProvider;

  public VehicleGalleryActivity_MembersInjector(
      Provider<VehicleGalleryPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VehicleGalleryActivity> create(
      Provider<VehicleGalleryPresenter> mPresenterProvider) {
    return new VehicleGalleryActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VehicleGalleryActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(VehicleGalleryActivity instance,
      VehicleGalleryPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
