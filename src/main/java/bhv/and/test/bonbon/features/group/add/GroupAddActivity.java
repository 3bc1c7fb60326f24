/*
 * Screen for creating a group: the create tap sends the name, description and camera-button photo
 * URI to GroupAddPresenter, which calls back through showLoading, showError and finish(Group).
 * Cancel asks for confirmation before closing. The camera tap opens a single-image picker, and its
 * result reaches the camera button in onActivityResult, so the URI read at create time is whatever
 * that button holds.
 */
package bhv.and.test.bonbon.features.group.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.features.common.button.BBButtonCamera;
import bhv.and.test.bonbon.injection.component.ActivityComponent;

import butterknife.BindView;
import butterknife.OnClick;

import com.esafirm.imagepicker.features.ImagePicker;

import javax.inject.Inject;

public class GroupAddActivity extends BaseActivity implements GroupAddMvpView {

    /**
     * Extra key under which finish(Group) puts the created group in the result intent, so callers
     * read it back with this key.
     */
    public static final String KEY_GROUP = "KEY_GROUP";

    @Inject
    GroupAddPresenter mPresenter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.button_camera)
    BBButtonCamera mButtonCamera;

    @BindView(R.id.edit_name)
    EditText mEditName;

    @BindView(R.id.edit_description)
    EditText mEditDescription;

    /**
     * Carries no extras because the screen needs no input; its output is the new group in the
     * result.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, GroupAddActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_group_add;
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

    /**
     * The presenter calls this after the group is saved: the group goes back under KEY_GROUP with
     * RESULT_OK, and the no-argument finish() then closes the screen.
     */
    @Override
    public void finish(Group group) {
        Intent intent = new Intent();
        intent.putExtra(KEY_GROUP, group);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.button_cancel, R.id.button_create, R.id.button_camera})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_create:
                // The field text and the button's photo URI are read at tap time; empty fields are
                // passed on as empty strings, because nothing is checked here.
                mPresenter.addGroup(mEditName.getText().toString(),
                        mEditDescription.getText().toString(),
                        mButtonCamera.getPhotoUri());
                break;
            case R.id.button_cancel:
                // Cancel closes the screen only after the user confirms; the continue button has
                // no listener, so it just dismisses the dialog and the form is kept.
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.text_groupadd_cancel_confirm))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(R.string.cancel, (dialog, which) -> {
                            dialog.cancel();
                            finish();
                        })
                        .setNegativeButton(R.string._continue, null)
                        .create()
                        .show();
                break;
            case R.id.button_camera:
                // Single selection means at most one image; the result arrives in onActivityResult
                // below.
                ImagePicker.create(this)
                        .single()
                        .start();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results reach the camera button; other results are left to the superclass
        // call above.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            mButtonCamera.setPhotoData(data);
        }
    }

    private void setup() {
        setSupportActionBar(mToolbar);
    }
}
