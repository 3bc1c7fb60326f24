/*
 * Contract that ProfilePresenter drives: it pushes profile data, email, phone and three licence
 * lists into the view, toggles which fields can be edited and which delete buttons show, and asks
 * it to open the verify or vehicle form screens.
 */
package bhv.and.test.bonbon.features.profile;

import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.data.model.type.VehicleLicenseType;
import bhv.and.test.bonbon.features.base.MvpView;

import java.util.List;

public interface ProfileMvpView extends MvpView {

    void showProfile(User user);

    void showEmail(String email);

    void showPhone(String phone);

    /**
     * currentLicense is used as the index to select in the given list.
     */
    void showLicenses(List<VehicleLicenseType> vehicleLicenseTypeList, int currentLicense);

    void showLicenses2(List<VehicleLicenseType> vehicleLicenseTypeList, int currentLicense);

    void showLicenses3(List<VehicleLicenseType> vehicleLicenseTypeList, int currentLicense);

    void showEdit(boolean isEdit);

    void showEditPublicPhone(boolean isEdit);

    void showEditPublicLocation(boolean isEdit);

    void showSuccessMessage(String message);

    void showButtonDelete(boolean show);

    void enableEditEmail(boolean enabled);

    void enableEditPhone(boolean enabled);

    /**
     * username is the email or phone to verify. isDeleteUsername is forwarded unchanged to the
     * verify screen.
     */
    void openVerifyActivity(String username, boolean isDeleteUsername);

    void openVehicleFormActivity(Vehicle vehicle);
}
