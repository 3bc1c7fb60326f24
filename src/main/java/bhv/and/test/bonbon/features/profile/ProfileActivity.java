/*
 * Profile screen that shows and edits the signed-in user's data, handing decisions to
 * ProfilePresenter and rendering what it pushes back. Clicks are routed by view id to presenter
 * calls, except the camera button, which opens an image picker, and close, which finishes the
 * screen. Results come back through onActivityResult. A picked image is stored on the camera
 * button and its uri is sent to the presenter, while a successful verify result is unpacked and
 * forwarded as a WSVerifyCodeResponse.
 */
package bhv.and.test.bonbon.features.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.data.model.response.WSVerifyCodeResponse;
import bhv.and.test.bonbon.data.model.type.VehicleLicenseType;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.features.common.button.BBButtonCamera;
import bhv.and.test.bonbon.features.common.others.MaterialSpinner;
import bhv.and.test.bonbon.features.vehicle.form.VehicleFormActivity;
import bhv.and.test.bonbon.features.verify.VerifyActivity;
import bhv.and.test.bonbon.injection.component.ActivityComponent;

import butterknife.BindView;
import butterknife.OnClick;

import com.esafirm.imagepicker.features.ImagePicker;

import java.util.List;

import javax.inject.Inject;

public class ProfileActivity extends BaseActivity implements ProfileMvpView {

    /**
     * Callers start the screen with this intent, which carries no extras.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, ProfileActivity.class);
    }

    @BindView(R.id.button_camera)
    BBButtonCamera mButtonCamera;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.edit_email)
    EditText mEditEmail;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.spinner_license)
    MaterialSpinner mSpinnerLicense;
    @BindView(R.id.spinner_license_2)
    MaterialSpinner mSpinnerLicense2;
    @BindView(R.id.spinner_license_3)
    MaterialSpinner mSpinnerLicense3;
    @BindView(R.id.button_edit)
    Button mButtonEdit;
    @BindView(R.id.view_profile)
    ViewGroup mViewProfile;
    @BindView(R.id.switch_public_phone)
    Switch mSwitchPublicPhone;
    @BindView(R.id.switch_public_location)
    Switch mSwitchPublicLocation;
    @BindView(R.id.button_delete_email)
    ImageButton mButtonDeleteEmail;
    @BindView(R.id.button_delete_phone)
    ImageButton mButtonDeletePhone;

    /**
     * Set by field injection through inject(), so it is available only after
     * component.inject(this) has run.
     */
    @Inject
    ProfilePresenter mPresenter;

    /**
     * Request code for the verify screen. onActivityResult matches on it only after the image
     * picker check has had its chance.
     */
    private static final int REQUEST_VERIFY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(mToolbar);
        setTitle(R.string.text_profile);
        mButtonCamera.setCircle(true);
        // Presenter start-up comes last, after the toolbar and title are set, so what it pushes
        // lands on a prepared screen.
        mPresenter.onCreate();
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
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
    protected int getLayout() {
        return R.layout.activity_profile;
    }

    @Override
    public void showLoading(boolean loading) {
        handleLoading(loading);
    }

    @Override
    public void showError(Throwable throwable) {
        handleError(throwable);
    }

    @Override
    public void showProfile(User user) {
        mButtonCamera.setPhotoUrl(user.avatarUrl);
        mEditName.setText(user.fullName);
        mSwitchPublicPhone.setChecked(user.isPublicPhone);
        mSwitchPublicLocation.setChecked(user.isPublicLocation);
    }

    @Override
    public void showEmail(String email) {
        mEditEmail.setText(email);
    }

    @Override
    public void showPhone(String phone) {
        mEditPhone.setText(phone);
    }

    /**
     * Fills the first licence spinner with a new adapter over the given list and selects
     * currentLicense as an index into that list. showLicenses2 and showLicenses3 do the same for
     * the second and third spinners.
     */
    @Override
    public void showLicenses(List<VehicleLicenseType> licenses, int currentLicense) {
        ArrayAdapter<VehicleLicenseType> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, licenses);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerLicense.setAdapter(arrayAdapter);
        mSpinnerLicense.setSelectedIndex(currentLicense);
    }

    @Override
    public void showLicenses2(List<VehicleLicenseType> licenses, int currentLicense) {
        ArrayAdapter<VehicleLicenseType> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, licenses);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerLicense2.setAdapter(arrayAdapter);
        mSpinnerLicense2.setSelectedIndex(currentLicense);
    }

    @Override
    public void showLicenses3(List<VehicleLicenseType> licenses, int currentLicense) {
        ArrayAdapter<VehicleLicenseType> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, licenses);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerLicense3.setAdapter(arrayAdapter);
        mSpinnerLicense3.setSelectedIndex(currentLicense);
    }

    /**
     * One flag drives both the enabled state of mViewProfile through enableDisableViewGroup and
     * the button label: true shows the save text, false shows the edit text.
     */
    @Override
    public void showEdit(boolean editable) {
        enableDisableViewGroup(mViewProfile, editable);
        mButtonEdit.setText(editable ? R.string.save : R.string.edit);
    }

    @Override
    public void showEditPublicPhone(boolean enabled) {
        mSwitchPublicPhone.setEnabled(enabled);
    }

    @Override
    public void showEditPublicLocation(boolean enabled) {
        mSwitchPublicLocation.setEnabled(enabled);
    }

    @Override
    public void showSuccessMessage(String message) {
        showMessage(message);
    }

    @Override
    public void showButtonDelete(boolean show) {
        // The email and phone delete buttons are shown or hidden together. Hidden uses GONE, so
        // they take no layout space.
        mButtonDeleteEmail.setVisibility(show ? View.VISIBLE : View.GONE);
        mButtonDeletePhone.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void enableEditEmail(boolean enabled) {
        mEditEmail.setEnabled(enabled);
    }

    @Override
    public void enableEditPhone(boolean enabled) {
        mEditPhone.setEnabled(enabled);
    }

    @Override
    public void openVerifyActivity(String username, boolean isDeleteUsername) {
        // Launched for a result under REQUEST_VERIFY so that the outcome returns to
        // onActivityResult.
        Intent intent = VerifyActivity.getStartIntent(this, username, true, isDeleteUsername);
        startActivityForResult(intent, REQUEST_VERIFY);
    }

    @Override
    public void openVehicleFormActivity(Vehicle vehicle) {
        Intent intent = VehicleFormActivity.getStartIntent(this, vehicle);
        startActivity(intent);
    }

    /**
     * Single handler for six buttons, told apart by view id. An id not listed falls through the
     * switch with no effect.
     */
    @OnClick({R.id.button_add_vehicle, R.id.button_camera, R.id.button_close, R.id.button_delete_email, R.id.button_delete_phone, R.id.button_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_add_vehicle:
                mPresenter.onClickAddVehicle();
                break;
            case R.id.button_camera:
                // Opens the picker for one image. Its result is caught by ImagePicker.shouldHandle
                // in onActivityResult.
                ImagePicker.create(this)
                        .single()
                        .start();
                break;
            case R.id.button_close:
                finish();
                break;
            case R.id.button_delete_email:
                mPresenter.onClickDeleteEmail();
                break;
            case R.id.button_delete_phone:
                mPresenter.onClickDeletePhone();
                break;
            case R.id.button_edit:
                // Sends the current form: name, phone and email trimmed of surrounding spaces ("
                // Ann " becomes "Ann"), the selected index of each of the three licence spinners,
                // and the two switch states.
                mPresenter.onClickSave(mEditName.getText().toString().trim(),
                        mEditPhone.getText().toString().trim(),
                        mEditEmail.getText().toString().trim(),
                        mSpinnerLicense.getSelectedIndex(),
                        mSpinnerLicense2.getSelectedIndex(),
                        mSpinnerLicense3.getSelectedIndex(),
                        mSwitchPublicPhone.isChecked(),
                        mSwitchPublicLocation.isChecked());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result is checked before the request-code switch, so picker results never
        // reach it.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            mButtonCamera.setPhotoData(data);
            // The uri is read back from the camera button after setPhotoData, so the presenter
            // gets what the button now holds.
            mPresenter.onPickImageUri(mButtonCamera.getPhotoUri());
            return;
        }
        switch (requestCode) {
            case REQUEST_VERIFY:
                // A cancelled or failed verify stops here, before data is read.
                if (resultCode != RESULT_OK) return;
                // The verify screen puts its response under VerifyActivity.KEY_VERIFY_RESPONSE as
                // a Serializable. It is cast back and passed to the presenter.
                WSVerifyCodeResponse response = (WSVerifyCodeResponse) data.getSerializableExtra(VerifyActivity.KEY_VERIFY_RESPONSE);
                mPresenter.onVerifyOtp(response);
                break;
        }
    }
}
