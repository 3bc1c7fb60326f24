/*
 * Drives the profile screen: it reads the current user from DataManager, pushes name, contact,
 * license and privacy values to ProfileMvpView, and controls which fields can be edited. The Save
 * action also toggles edit mode. On the click that leaves edit mode, the inputs are validated and
 * copied into mUser. Then either a changed phone or email is checked for uniqueness and sent to
 * verification, or saveUser uploads any picked avatar and stores the profile. mCanEdit and the two
 * public-field permission flags are shared by setEdit, checkCanEditPublicPhone and the
 * contact-button logic, and async work is registered with addDisposable.
 */
package bhv.and.test.bonbon.features.profile;

import android.content.Context;
import android.net.Uri;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.AuthManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.data.model.response.WSVerifyCodeResponse;
import bhv.and.test.bonbon.data.model.type.VehicleLicenseType;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.Helpers;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import com.google.gson.Gson;

import javax.inject.Inject;

import timber.log.Timber;

@ConfigPersistent
public class ProfilePresenter extends BasePresenter<ProfileMvpView> {
    private final Context mContext;
    private final AuthManager mAuthManager;
    private final DataManager mDataManager;

    /**
     * Working copy of the user, read once at construction and replaced after a successful save or
     * OTP verification; onClickSave writes the form values into it before any server call.
     */
    private User mUser;

    /**
     * Whether the form is in edit mode; flipped by toggleEdit and combined with the two permission
     * flags below before either public toggle is enabled.
     */
    private boolean mCanEdit = false;
    /**
     * Set asynchronously by checkCanEditPublicPhone, so it stays false until that lookup succeeds.
     */
    private boolean mCanEditPublicPhone = false;
    private boolean mCanEditPublicLocation = false;

    /**
     * Image picked for the avatar; saveUser uploads it and clears it after a successful save so
     * later saves don't upload it again.
     */
    private Uri mAvatarUri;

    @Inject
    public ProfilePresenter(@ApplicationContext Context context, AuthManager authManager, DataManager dataManager) {
        mContext = context;

        mAuthManager = authManager;
        mDataManager = dataManager;

        mUser = mDataManager.getCurrentUser();
    }

    @Override
    public void attachView(ProfileMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void onError(String msg) {
        super.onError(msg);

        setEdit(false);
    }

    public void onCreate() {
        // Each license spinner gets the same type list plus the index of the user's stored value
        // for that slot.
        getView().showProfile(mUser);
        getView().showLicenses(
                VehicleLicenseType.getTypes(mContext),
                VehicleLicenseType.getSelectedIndex(mUser.license)
        );
        getView().showLicenses2(
                VehicleLicenseType.getTypes(mContext),
                VehicleLicenseType.getSelectedIndex(mUser.license2)
        );
        getView().showLicenses3(
                VehicleLicenseType.getTypes(mContext),
                VehicleLicenseType.getSelectedIndex(mUser.license3)
        );
        getView().showEdit(mCanEdit);

        // The public-location toggle is editable only in normal mode.
        mCanEditPublicLocation = mUser.mode == User.MODE_NORMAL;
        // Starts the renting lookup; its result arrives later and updates the public-phone control
        // on its own.
        checkCanEditPublicPhone();

        updateEmailPhoneUI();
    }

    public void onPickImageUri(Uri uri) {
        mAvatarUri = uri;
    }

    public void onClickAddVehicle() {
        // New vehicle bound to the current user's id, handed to the form screen.
        getView().openVehicleFormActivity(new Vehicle(mDataManager.getCurrentUserId()));
    }

    public void onClickSave(String name, String phone, String email, int licenseIdx, int license2Idx, int license3Idx, boolean isPublicPhone, boolean isPublicLocation) {
        // toggleEdit returns true only when edit mode was just switched off. Example: mCanEdit
        // false → setEdit(true) → returns false, so the first click only opens the form; the next
        // click, with mCanEdit true → setEdit(false) → returns true and the save continues.
        if (!toggleEdit()) {
            return;
        }

        final User user = mDataManager.getCurrentUser();
        if (user == null || mUser == null) {
            return;
        }

        // Each validation failure calls toggleEdit again to put the form back into edit mode
        // before showing the error.
        if (name.isEmpty()) {
            toggleEdit();
            getView().showError(new Throwable(mContext.getString(R.string.error_user_name_empty)));
            return;
        }
        // At least one contact is required; an empty one is accepted when the other is present,
        // and any non-empty value must pass its format check.
        if (phone.isEmpty() && email.isEmpty()) {
            toggleEdit();
            getView().showError(new Throwable(mContext.getString(R.string.error_user_phone_email_empty)));
            return;
        }
        if (!email.isEmpty() && !Helpers.isValidEmail(email)) {
            toggleEdit();
            getView().showError(new Throwable(mContext.getString(R.string.error_user_email_invalid)));
            return;
        }
        if (!phone.isEmpty() && !Helpers.isValidPhone(phone)) {
            toggleEdit();
            getView().showError(new Throwable(mContext.getString(R.string.error_user_phone_invalid)));
            return;
        }

        // The form values are stored on mUser before the contact checks, so the later save or
        // verification step works with them.
        mUser.fullName = name;
        mUser.phone = phone;
        mUser.email = email;
        mUser.license = VehicleLicenseType.getTypeByIndex(licenseIdx);
        mUser.license2 = VehicleLicenseType.getTypeByIndex(license2Idx);
        mUser.license3 = VehicleLicenseType.getTypeByIndex(license3Idx);
        mUser.isPublicPhone = isPublicPhone;
        mUser.isPublicLocation = isPublicLocation;

        // Compared against the stored current user, ignoring case; when both phone and email
        // changed only the phone branch runs, and neither change branch calls saveUser here.
        if (!phone.isEmpty() && !phone.equalsIgnoreCase(user.phone)) { // phone is changed
            getView().showLoading(true);

            addDisposable(mDataManager.checkUserPhoneExist(user.getId(), phone)
                    .compose(SchedulerUtils.ioToMain())
                    .subscribe(isExist -> {
                        getView().showLoading(false);

                        // A taken phone shows an error and re-enters edit mode; a free one goes to
                        // verification with false as the second argument, unlike the deletion
                        // flows which pass true.
                        if (isExist) {
                            getView().showError(new Throwable(mContext.getString(R.string.error_user_phone_exist)));
                            toggleEdit();
                        } else {
                            getView().openVerifyActivity(phone, false);
                        }
                    }, this::onError));
        } else if (!email.isEmpty() && !email.equalsIgnoreCase(user.email)) { // email is changed
            getView().showLoading(true);

            addDisposable(mDataManager.checkUserEmailExist(user.getId(), email)
                    .compose(SchedulerUtils.ioToMain())
                    .subscribe(isExist -> {
                        getView().showLoading(false);

                        if (isExist) {
                            getView().showError(new Throwable(mContext.getString(R.string.error_user_email_exist)));
                            toggleEdit();
                        } else {
                            getView().openVerifyActivity(email, false);
                        }
                    }, this::onError));
        } else {
            // No contact change: persist the remaining fields directly.
            saveUser();
        }
    }

    public void onClickDeleteEmail() {
        // Passing true opens verification for removing this contact, after which edit mode is
        // flipped.
        getView().openVerifyActivity(mUser.email, true);
        toggleEdit();
    }

    public void onClickDeletePhone() {
        getView().openVerifyActivity(mUser.phone, true);
        toggleEdit();
    }

    public void onVerifyOtp(WSVerifyCodeResponse response) {
        // Reloads the stored user and refreshes the contact fields and their buttons from it.
        mUser = mDataManager.getCurrentUser();
        updateEmailPhoneUI();
    }

    /**
     * Flips mCanEdit and returns the new value negated, i.e. true when edit mode is now off.
     */
    private boolean toggleEdit() {
        setEdit(!mCanEdit);
        return !mCanEdit;
    }

    private void setEdit(boolean canEdit) {
        mCanEdit = canEdit;

        getView().showEdit(canEdit);
        // Public toggles are editable only when edit mode and the matching permission are both on.
        getView().showEditPublicPhone(canEdit && mCanEditPublicPhone);
        getView().showEditPublicLocation(canEdit && mCanEditPublicLocation);

        updateEmailPhoneActionUI();
    }

    private void saveUser() {
        final User user = mDataManager.getCurrentUser();
        if (user == null || mUser == null) {
            return;
        }

        // Only the profile fields edited on this screen are copied onto the stored user object
        // that is sent to the server.
        user.fullName = mUser.fullName;
        user.phone = mUser.phone;
        user.email = mUser.email;

        user.license = mUser.license;
        user.license2 = mUser.license2;
        user.license3 = mUser.license3;

        user.isPublicPhone = mUser.isPublicPhone;
        user.isPublicLocation = mUser.isPublicLocation;

        user.avatarUrl = mUser.avatarUrl;

        Timber.d("user: " + new Gson().toJson(user));

        getView().showLoading(true);
        // The avatar upload runs first; a non-empty returned URL replaces avatarUrl before
        // saveUser is called with the merged user.
        addDisposable(mDataManager.uploadAvatar(mAvatarUri)
                .flatMap(photoUrl -> {
                    Timber.d("photoUrl");
                    Timber.d(photoUrl);
                    if (!photoUrl.isEmpty()) {
                        user.avatarUrl = photoUrl;
                    }
                    return mDataManager.saveUser(user);
                })
                .compose(SchedulerUtils.ioToMain())
                .subscribe(updatedUser -> {
                    getView().showLoading(false);

                    // The user returned by the server becomes the new working copy.
                    mUser = updatedUser;

                    updateEmailPhoneUI();

                    mAvatarUri = null;
                }, e -> {
                    onError(e);

                    // On failure, edit mode is flipped again so the user can correct the form and
                    // retry.
                    toggleEdit();
                }));
    }

    private void checkCanEditPublicPhone() {
        // Lookup errors are only printed, leaving mCanEditPublicPhone unchanged.
        addDisposable(mDataManager.isUserRentingVehicle(mUser.id)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(isRentingVehicle -> {
                    // Renting a vehicle, or alert mode, blocks editing the public phone.
                    mCanEditPublicPhone = !isRentingVehicle && mDataManager.getCurrentUser().mode != User.MODE_ALERT;
                    getView().showEditPublicPhone(mCanEditPublicPhone && mCanEdit);
                }, Throwable::printStackTrace));
    }

    private void updateEmailPhoneUI() {
        // An email for which isBonbonEmail is true is shown as blank.
        getView().showEmail(mUser.isBonbonEmail() ? "" : mUser.email);
        getView().showPhone(mUser.phone);
        updateEmailPhoneActionUI();
    }

    private void updateEmailPhoneActionUI() {
        // Reads the stored current user, not mUser, so the buttons reflect saved contact data.
        final User user = mDataManager.getCurrentUser();
        // Delete is shown only in edit mode when both phone and email are valid and the email is
        // not the bonbon one. The email field is editable when invalid or bonbon, and the phone
        // field only while invalid.
        getView().showButtonDelete(mCanEdit && user.isValidPhoneAndEmail() && !user.isBonbonEmail());
        getView().enableEditEmail(mCanEdit && (!user.isValidEmail() || user.isBonbonEmail()));
        getView().enableEditPhone(mCanEdit && !user.isValidPhone());
    }
}
