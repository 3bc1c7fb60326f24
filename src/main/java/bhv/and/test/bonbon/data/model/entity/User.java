/*
 * Models a user profile stored in the Firebase Realtime Database and exposed to ChatKit as a user.
 * role and mode are integer codes checked by helper methods. Contact checks use Helpers. The
 * status getters prefer helpStatus over userStatus and turn the chosen status into a Geo keyed by
 * the user's id. getId falls back to uid when id is empty, and unknownUser supplies a placeholder
 * for messages whose sender is missing.
 */
package bhv.and.test.bonbon.data.model.entity;

import bhv.and.test.bonbon.data.model.type.LocationType;
import bhv.and.test.bonbon.data.model.type.VehicleType;
import bhv.and.test.bonbon.util.Helpers;
import bhv.and.test.bonbon.util.StringUtil;

import com.firebase.geofire.android.GeoLocation;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;
import com.stfalcon.chatkit.commons.models.IUser;

import java.io.Serializable;
import java.util.UUID;

@IgnoreExtraProperties
public class User extends BaseModel implements Serializable, IUser {
    public static final int ROLE_DRIVER = 1;
    public static final int ROLE_FINDER = 2;

    public static final int MODE_NORMAL = 1;
    public static final int MODE_ALERT = 2;
    public static final int MODE_GREEN = 3;

    public String fullName = "";
    public String email = "";
    public String phone = "";
    public String announce = "";
    public String address = "";

    public String license = "";
    public String license2 = "";
    public String license3 = "";

    /**
     * Stored as "urlAvatar"; a record without that key keeps this default image.
     */
    @PropertyName("urlAvatar")
    public String avatarUrl = "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/appImages%2Fic_app_2019.png?alt=media&token=YOUR_STORAGE_TOKEN";

    public int role = ROLE_FINDER;
    public int mode = MODE_NORMAL;

    /**
     * Stored under the key "isShowPosition"; defaults to public, as does the phone.
     */
    @PropertyName("isShowPosition")
    public boolean isPublicLocation = true;
    public boolean isPublicPhone = true;

    public Vehicle vehicle;
    public UserStatus userStatus;
    public UserStatus helpStatus;

    @Exclude
    public boolean isDriver() {
        return this.role == ROLE_DRIVER;
    }

    @Exclude
    public boolean isFinder() {
        return this.role == ROLE_FINDER;
    }

    @Exclude
    public boolean isValidEmail() {
        return Helpers.isValidEmail(email);
    }

    @Exclude
    public boolean isValidPhone() {
        return Helpers.isValidPhone(phone);
    }

    @Exclude
    public boolean isValidPhoneAndEmail() {
        // True only when both the email and the phone pass their Helpers checks.
        return isValidEmail() && isValidPhone();
    }

    @Exclude
    public boolean isBonbonEmail() {
        return Helpers.isBonbonEmail(email);
    }

    @Exclude
    public int getVehicleType() {
        // In alert mode, the accident type wins over any vehicle. Without a vehicle, the type is
        // CAR.
        if (this.mode == MODE_ALERT)
            return LocationType.getAccident(LocationType.CAR);
        return vehicle != null ? vehicle.type : VehicleType.CAR;
    }

    @Exclude
    public UserStatus getStatus() {
        // helpStatus takes priority; userStatus is used only while no help status is set.
        return this.helpStatus != null ? this.helpStatus : this.userStatus;
    }

    @Exclude
    public Geo getStatusGeo() {
        UserStatus status = getStatus();
        // The chosen status's address must be non-null; the Geo is keyed by getId, so it works
        // with id or uid.
        if (status != null)
            return new Geo(this.getId(), new GeoLocation(status.address.lat, status.address.lng));
        return null;
    }

    @Override
    @Exclude
    public String getId() {
        // Uses id when non-empty, otherwise the uid field.
        return !StringUtil.isEmpty(id) ? id : this.uid;
    }

    @Override
    @Exclude
    public String getName() {
        return this.fullName;
    }

    @Override
    @Exclude
    public String getAvatar() {
        // An empty avatarUrl is replaced by the default image, so ChatKit always gets a URL.
        return StringUtil.isEmpty(this.avatarUrl) ?
                "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/appImages%2Fic_app_2019.png?alt=media&token=YOUR_STORAGE_TOKEN"
                :
                this.avatarUrl;
    }

    @Exclude
    public String getEmailOrPhoneEmail() {
        // Without an email, an email-style name is derived from the phone by Helpers.
        if (!StringUtil.isEmpty(email))
            return this.email;
        else
            return Helpers.getValidEmailFromUsername(this.phone);
    }

    @Exclude
    public static User unknownUser() {
        User unknown = new User();
        // Each call gets a fresh random id, so two placeholders never share an id.
        unknown.setId(UUID.randomUUID().toString());
        unknown.fullName = "Unknown";
        unknown.avatarUrl = "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/appImages%2Fic_app_2019.png?alt=media&token=YOUR_STORAGE_TOKEN";
        return unknown;
    }
}
