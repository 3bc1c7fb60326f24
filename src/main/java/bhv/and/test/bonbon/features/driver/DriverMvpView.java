/*
 * Extends the map view contract with place search: toggling the search spinner and showing
 * suggested addresses.
 */
package bhv.and.test.bonbon.features.driver;

import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.features.common.map.MainMapMvpView;

import java.util.List;

public interface DriverMvpView extends MainMapMvpView {

    void showProgressAutocomplete(boolean show);

    void showPlaces(List<Address> places);
}
