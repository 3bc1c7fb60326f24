/*
 * Runs the screen that shows or edits a route and its list of points, in a passive view role:
 * clicks and the results of other activities go to the injected presenter, and the presenter
 * drives the screen back through the RouteFormMvpView methods. onCreate gives the adapter the
 * presenter before the presenter receives the route from the intent, so the list is fully wired by
 * then. On leaving, the caller gets the route under KEY_ROUTE, with RESULT_OK only when the route
 * has an id, or with RESULT_REMOVE after a removal. Place and contact picks come back under two
 * private request codes, while image picks are recognised by the image picker library itself.
 */
package bhv.and.test.bonbon.features.route.form;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.data.model.entity.RoutePoint;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.menu.MenuBar;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.features.common.media.MediaActivity;
import bhv.and.test.bonbon.features.common.others.BBPopupMenu;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;
import bhv.and.test.bonbon.features.contact.ContactPicker;
import bhv.and.test.bonbon.features.contact.ContactPickerActivity;
import bhv.and.test.bonbon.features.group.chat.GroupChatActivity;
import bhv.and.test.bonbon.features.route.direction.RouteDirectionActivity;
import bhv.and.test.bonbon.features.share.ShareActivity;
import bhv.and.test.bonbon.features.share.ShareObject;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;
import bhv.and.test.bonbon.injection.component.ActivityComponent;
import bhv.and.test.bonbon.util.DialogFactory;
import bhv.and.test.bonbon.util.Helpers;
import bhv.and.test.bonbon.util.StringUtil;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.facebook.share.model.ShareContent;
import com.facebook.share.widget.ShareDialog;

import java.util.List;

import javax.inject.Inject;

public class RouteFormActivity extends BaseActivity implements RouteFormMvpView {

    /**
     * Result code set only by finishRemove; 101 differs from the platform's RESULT_OK and
     * RESULT_CANCELED, so a caller can tell a removal from a normal close.
     */
    public static final int RESULT_REMOVE = 101;

    /**
     * Intent extra holding the route; getStartIntent writes it and onCreate reads it back as a
     * Serializable.
     */
    private static final String EXTRA_ROUTE = "EXTRA_ROUTE";
    /**
     * Private request codes matched in onActivityResult; they must stay distinct from each other
     * to be told apart there.
     */
    private static final int REQUEST_PLACE_PICKER = 1;
    private static final int REQUEST_PICK_GROUP_CONTACT = 2;

    /**
     * Result extra key under which callers find the route after finishUpdate or finishRemove.
     */
    public static final String KEY_ROUTE = "KEY_ROUTE";

    /**
     * Set through the members injector during inject(); setup() dereferences both, so they must be
     * set before onCreate reaches it.
     */
    @Inject
    RouteFormPresenter mPresenter;
    @Inject
    RouteFormAdapter mAdapter;

    /**
     * Views and their click handlers are bound by the view binding class; these fields are null
     * after unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.button_cancel)
    Button mButtonCancel;
    @BindView(R.id.button_save)
    Button mButtonSave;
    @BindView(R.id.button_back)
    ImageButton mButtonBack;
    @BindView(R.id.button_menu)
    ImageButton mButtonMenu;
    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;
    @BindView(R.id.button_route_direction)
    ImageButton mButtonDirection;
    @BindView(R.id.view_owner)
    View mViewOwner;
    @BindView(R.id.image_owner_avatar)
    ImageView mImageOwnerAvatar;
    @BindView(R.id.text_owner_name)
    TextView mTextOwnerName;

    /**
     * Builds the launch intent; the route is read back in onCreate with getSerializableExtra, so
     * it is stored as a Serializable extra.
     */
    public static Intent getStartIntent(Context context, Route route) {
        Intent intent = new Intent(context, RouteFormActivity.class);
        intent.putExtra(EXTRA_ROUTE, route);
        return intent;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_route_form;
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adapter wiring comes first so that any refresh the presenter triggers while handling the
        // route reaches an adapter that already has its presenter and a layout manager.
        setup();
        Route route = (Route) getIntent().getSerializableExtra(EXTRA_ROUTE);
        mPresenter.onCreate(route);
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the toolbar back button, so the caller still
        // receives the route result instead of a bare finish.
        doFinish();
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
    public void showLoading(boolean visible) {
        handleLoading(visible);
    }

    @Override
    public void showError(Throwable throwable) {
        handleError(throwable);
    }

    @Override
    public void showSuccessMessage(@StringRes int message) {
        showMessage(message);
    }

    @Override
    public void showConfirmDialog(int messageId, DialogInterface.OnClickListener onOk) {
        // The dialog only shows a message and calls onOk on confirmation; what that does is up to
        // the presenter.
        DialogFactory.createConfirmDialog(this, messageId, onOk).show();
    }

    @Override
    public void showSuccessDialog(int message, DialogInterface.OnClickListener onOk) {
        DialogFactory.createOkDialog(this, message, onOk).show();
    }

    @Override
    public void showFacebookShareDialog(ShareContent shareContent) {
        ShareDialog.show(this, shareContent);
    }

    @Override
    public void showTitle(String title) {
        mTextTitle.setText(title);
    }

    @Override
    public void showButtonCancel(boolean visible) {
        mButtonCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showButtonSave(boolean visible) {
        mButtonSave.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showButtonBack(boolean visible) {
        mButtonBack.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showButtonMenu(boolean visible) {
        mButtonMenu.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    @Override
    public void showButtonRouteDirection(boolean visible) {
        mButtonDirection.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEdit(boolean visible) {
        // The name field and the owner row are mutually exclusive: edit mode shows the EditText
        // and hides the owner, view mode does the opposite.
        mEditName.setVisibility(visible ? View.VISIBLE : View.GONE);
        mViewOwner.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showRoute(Route route) {
        mEditName.setText(route.name);
    }

    @Override
    public void showOwner(User owner) {
        mTextOwnerName.setText(owner.fullName);
        // Glide ties the avatar load to this activity's lifecycle and applies the request options
        // from ViewUtil.
        Glide.with(this).load(owner.avatarUrl)
                .apply(ViewUtil.getImageRequestOptionsCircle()).into(mImageOwnerAvatar);
    }

    @Override
    public void showMenu(List<MenuBar> bars) {
        // A new popup is built on each call, anchored to the menu button.
        BBPopupMenu popupMenu = new BBPopupMenu(this, mButtonMenu);
        popupMenu.showMenuBars(bars);
    }

    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshAdapterAtRow(int row) {
        // Rebinds a single position only, cheaper than refreshAdapter when one point changes.
        mAdapter.notifyItemChanged(row);
    }

    @Override
    public void scrollToRow(int row) {
        // SuperRecyclerView wraps the real RecyclerView, so scrolling goes through its inner view.
        mRecyclerView.getRecyclerView().scrollToPosition(row);
    }

    @Override
    public void openLocationPicker(Location location) {
        Intent intent = Helpers.getLocationPickerIntent(this, location);
        // The chosen place comes back in onActivityResult under REQUEST_PLACE_PICKER.
        startActivityForResult(intent, REQUEST_PLACE_PICKER);
    }

    @Override
    public void openImagePicker() {
        // Limits the pick to one image; the result is recognised in onActivityResult by
        // ImagePicker.shouldHandle, not by a code from this class.
        ImagePicker.create(this).single().start(); // start image picker activity with request code;
    }

    @Override
    public void openMediaActivity(String path) {
        startActivity(MediaActivity.getPhotoIntent(this, path));
    }

    @Override
    public void openRouteDirectionActivity(Route route, List<RoutePoint> points, RoutePoint current) {
        startActivity(RouteDirectionActivity.getStartIntent(this, route, points, current));
    }

    @Override
    public void openContactPickerActivity() {
        Intent intent = ContactPickerActivity.getStartIntent(this);
        startActivityForResult(intent, REQUEST_PICK_GROUP_CONTACT);
    }

    @Override
    public void openShareActivity(ShareObject shareObject) {
        startActivity(ShareActivity.getStartIntent(this, shareObject));
    }

    @Override
    public void doFinish() {
        // Uses the presenter's current route, which holds any changes made on this screen.
        finishUpdate(mPresenter.getRoute());
    }

    @Override
    public void openSingleChatActivity(User friend) {
        startActivity(SingleChatActivity.getStartIntent(this, friend));
    }

    @Override
    public void openGroupChatActivity(Group group) {
        startActivity(GroupChatActivity.getStartIntent(this, group));
    }

    @Override
    public void finishUpdate(Route route) {
        // A route with an empty id is not reported: the activity just finishes, leaving whatever
        // result code was set before, RESULT_CANCELED by default. The extra carries the
        // presenter's route, read again here; coming from doFinish that is the same route that was
        // checked.
        if (!StringUtil.isEmpty(route.getId())) {
            Intent result = new Intent();
            result.putExtra(KEY_ROUTE, mPresenter.getRoute());
            setResult(RESULT_OK, result);
        }

        finish();
    }

    @Override
    public void finishRemove(Route route) {
        // Unlike finishUpdate there is no id check: a removal is always reported with the route
        // passed in.
        Intent result = new Intent();
        result.putExtra(KEY_ROUTE, route);
        setResult(RESULT_REMOVE, result);
        finish();
    }

    /**
     * handle button onClick event
     *
     * @param view : clicked view
     */
    @OnClick({
            R.id.button_cancel,
            R.id.button_save,
            R.id.button_back,
            R.id.button_menu,
            R.id.button_route_direction
    })
    public void onClick(View view) {
        // Save hands over the trimmed name, so "  Lake loop " reaches the presenter as "Lake
        // loop". The back button finishes directly, like the system back key.
        switch (view.getId()) {
            case R.id.button_cancel:
                mPresenter.onCancelClick();
                break;
            case R.id.button_save:
                mPresenter.onSaveClick(mEditName.getText().toString().trim());
                break;
            case R.id.button_back:
                doFinish();
                break;
            case R.id.button_menu:
                mPresenter.onMenuClick();
                break;
            case R.id.button_route_direction:
                mPresenter.onRouteDirectionClick();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image results are checked before the RESULT_OK filter, since the library decides on its
        // own whether the result is one to handle; execution then continues to the checks below.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            // Get the picked image
            Image image = ImagePicker.getFirstImageOrNull(data);
            Uri imageUri = Helpers.getUriFromPath(this, image.getPath());
            mPresenter.onImagePickerResult(imageUri);
        }
        // Cancelled place or contact picks stop here, so the presenter only gets results that
        // carry data.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_PLACE_PICKER:
                // Helpers turns the picker's result data into an address before the presenter sees
                // it.
                mPresenter.onLocationPickerResult(Helpers.getAddressFromLocationPickerData(data));
                break;

            case REQUEST_PICK_GROUP_CONTACT:
                // The contact picker returns its selection as a Serializable ContactPicker under
                // ContactPicker.KEY.
                ContactPicker contactPicker = (ContactPicker) data.getSerializableExtra(ContactPicker.KEY);
                mPresenter.onShareRouteWithContactPicker(contactPicker);
                break;

            default:
                break;
        }
    }

    private void setup() {
        // The adapter needs the presenter, and the list needs a vertical layout manager, before
        // the adapter is attached.
        mAdapter.setPresenter(mPresenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }
}
