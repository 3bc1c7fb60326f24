/*
 * Lists groups and contacts through GroupContactPresenter and, when started as a picker, returns a
 * ContactPicker result to its caller. onCreate reads the picker flag from the intent, setup wires
 * the toolbar, tabs, adapter and search box, and then the presenter is started. Screens opened for
 * a result hand new or updated groups back to the presenter. Contact access goes through
 * EasyPermissions: requestContactPermission syncs at once if the permission is already granted,
 * and otherwise it asks and is called again after a grant.
 */
package bhv.and.test.bonbon.features.groupcontact;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.features.common.others.BBSearchView;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;
import bhv.and.test.bonbon.features.contact.ContactPicker;
import bhv.and.test.bonbon.features.group.add.GroupAddActivity;
import bhv.and.test.bonbon.features.group.chat.GroupChatActivity;
import bhv.and.test.bonbon.features.group.detail.GroupDetailActivity;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;
import bhv.and.test.bonbon.injection.component.ActivityComponent;
import bhv.and.test.bonbon.util.DialogFactory;
import bhv.and.test.bonbon.util.SearchViewListener;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.malinskiy.superrecyclerview.swipe.SwipeItemManagerInterface;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class GroupContactActivity extends BaseActivity implements GroupContactMvpView {

    private static final int REQUEST_CONTACT_PERMISSION = 0;

    /**
     * Request codes for screens started for a result; onActivityResult switches on them to decide
     * how to read the returned group.
     */
    private static final int REQUEST_GROUP_ADD = 1;
    private static final int REQUEST_GROUP_DETAIL = 2;
    private static final int REQUEST_GROUP_CHAT = 3;

    /**
     * Intent extra that selects picker mode; a missing extra reads as false.
     */
    private static final String EXTRA_FROM_PICKER = "EXTRA_FROM_PICKER";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;
    @BindView(R.id.search_view)
    BBSearchView mSearchView;
    @BindView(R.id.button_add_group)
    FloatingActionButton mButtonAddGroup;
    @BindView(R.id.button_share_contacts)
    Button mButtonShare;

    @Inject
    GroupContactPresenter mPresenter;
    @Inject
    GroupContactAdapter mAdapter;

    /**
     * Set from the intent in onCreate before setup runs, because setup branches on it.
     */
    private boolean mIsFromPicker = false;

    public static Intent getStartIntent(Context context){
        // Opens the screen in normal, non-picker mode.
        return getStartIntent(context,false);
    }

    public static Intent getStartIntent(Context context, boolean isFromPicker){
        Intent intent = new Intent(context, GroupContactActivity.class);
        intent.putExtra(EXTRA_FROM_PICKER, isFromPicker);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag must be read before setup, and the presenter is started only after setup so the
        // views it calls back into are wired.
        mIsFromPicker = getIntent().getBooleanExtra(EXTRA_FROM_PICKER, false);
        setup();
        mPresenter.onCreate(mIsFromPicker);
    }

    /**
     * Besides direct calls, EasyPermissions calls this method again once the permission is
     * granted, so syncContacts runs on both paths.
     */
    @AfterPermissionGranted(REQUEST_CONTACT_PERMISSION)
    public void requestContactPermission() {
        String[] perms = {Manifest.permission.READ_CONTACTS};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            mPresenter.syncContacts();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "Please grant the contact permission",
                    REQUEST_CONTACT_PERMISSION, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_group_contact;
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
    public void showLoading(boolean loading) {
        handleLoading(loading);
    }

    @Override
    public void showError(Throwable ex) {
        handleError(ex);
    }

    @Override
    public void showSuccessMessage(String message) {
        showMessage(message);
    }

    @Override
    public void showConfirmDialog(@StringRes int messageId, DialogInterface.OnClickListener listener) {
        // The listener runs when the user confirms the dialog.
        DialogFactory.createConfirmDialog(this, messageId, listener).show();
    }

    @Override
    public void makeRequestContactPermission() {
        requestContactPermission();
    }

    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showButtonAddGroup(boolean visible) {
        if(visible)
            mButtonAddGroup.show();
        else
            mButtonAddGroup.hide();
    }

    @Override
    public void showButtonShare(boolean visible) {
        mButtonShare.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void enableButtonShare(boolean enabled) {
        // lockViews takes a lock flag, so the enabled flag is inverted.
        ViewUtil.lockViews(!enabled, mButtonShare);
    }

    @Override
    public void openGroupDetailActivity(Group group) {
        startActivityForResult(GroupDetailActivity.getStartIntent(this, group), REQUEST_GROUP_DETAIL);
    }

    @Override
    public void openGroupChatActivity(Group group) {
        startActivityForResult(GroupChatActivity.getStartIntent(this, group), REQUEST_GROUP_CHAT);
    }

    @Override
    public void openSingleChatActivity(User chatUser) {
        startActivity(SingleChatActivity.getStartIntent(this, chatUser));
    }

    @Override
    public void onPickContact(ContactPicker picker) {
        // In picker mode the chosen ContactPicker is returned under ContactPicker.KEY with
        // RESULT_OK, and the screen closes.
        Intent intent = new Intent();
        intent.putExtra(ContactPicker.KEY, picker);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.button_close, R.id.button_add_group, R.id.button_share_contacts})
    public void onClick(View view){
        // Dispatches the three views listed in @OnClick. Add and share delegate to other screens
        // or to the presenter, and close just finishes.
        switch (view.getId()){
            case R.id.button_add_group:
                startActivityForResult(GroupAddActivity.getStartIntent(this), REQUEST_GROUP_ADD);
                break;
            case R.id.button_share_contacts:
                mPresenter.onClickShareContacts();
                break;
            case R.id.button_close:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other non-OK results are ignored, so the presenter only receives groups
        // from screens that finished normally.
        if(resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode){
            case REQUEST_GROUP_ADD:
                // A new group from GroupAddActivity is read under that activity's KEY_GROUP
                // constant.
                Group newGroup = (Group) data.getSerializableExtra(GroupAddActivity.KEY_GROUP);
                mPresenter.onGroupAdd(newGroup);
                break;
            case REQUEST_GROUP_DETAIL:
            case REQUEST_GROUP_CHAT:
                // Detail and chat results are handled the same way: both read the group stored
                // under the literal key "KEY_GROUP".
                Group updatedGroup = (Group) data.getSerializableExtra("KEY_GROUP");
                mPresenter.onGroupUpdate(updatedGroup);
                break;
        }
    }

    private void setup(){
        setSupportActionBar(mToolbar);

        // Normal mode shows a search hint and hides the tabs. Picker mode adds Group at position 0
        // and Contact at position 1, and forwards the selected position to the presenter.
        if(!mIsFromPicker){
            mSearchView.setQueryHint(getString(R.string.text_contact_search_placeholer));
            mTabLayout.setVisibility(View.GONE);
        } else {
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.text_tab_group), 0);
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.text_tab_contact), 1);
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    mPresenter.onTabSelected(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }

        // The adapter gets the presenter before it is attached to the list. Single mode lets only
        // one swipe row be open at a time.
        mAdapter.setPresenter(mPresenter);
        mAdapter.setMode(SwipeItemManagerInterface.Mode.Single);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.enableDivider();

        //Search
        mSearchView.setListener(new SearchViewListener() {
            @Override
            public void onSubmit(String keyword) {
                mPresenter.search(keyword);
            }

            @Override
            public void onCancel() {
                mPresenter.search("");
            }
        });
    }

}
