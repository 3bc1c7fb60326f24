/*
 * Makes VehicleGalleryPresenter objects for Dagger from a context provider. Each get call fetches
 * a context and builds a new presenter. create wraps a given provider in a new factory.
 * newInstance builds a presenter directly from a context, with no provider.
 */
package bhv.and.test.bonbon.features.vehicle.gallery;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehicleGalleryPresenter_Factory implements Factory<VehicleGalleryPresenter> {
  private final Provider<Context> contextProvider;

  public VehicleGalleryPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VehicleGalleryPresenter get() {
    return new VehicleGalleryPresenter(contextProvider.get());
  }

  public static VehicleGalleryPresenter_Factory create(Provider<Context> contextProvider) {
    return new VehicleGalleryPresenter_Factory(contextProvider);
  }

  public static VehicleGalleryPresenter newInstance(Context context) {
    return new VehicleGalleryPresenter(context);
  }
}
