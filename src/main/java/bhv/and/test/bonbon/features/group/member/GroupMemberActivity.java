/*
 * Shows a group's members and turns the presenter's requests into screen actions: opening a
 * one-to-one chat, asking for the contact permission, confirm dialogs and row refreshes. The group
 * and its starting members arrive as serializable intent extras. From then on the presenter owns
 * the list, and the adapter reads its rows from it. On close, finish packs the presenter's current
 * members into the result, so removals made here reach the caller. The permission flow loops
 * through EasyPermissions, which calls requestContactPermission again after a grant so that the
 * presenter's bookmark runs.
 */
package bhv.and.test.bonbon.features.group.member;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;
import bhv.and.test.bonbon.injection.component.ActivityComponent;
import bhv.and.test.bonbon.util.DialogFactory;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Lists a group's members with chat, call and add-to-contacts actions, and removal for the owner.
 * Whenever it closes it returns RESULT_OK with the current members under EXTRA_MEMBERS.
 */
public class GroupMemberActivity extends BaseActivity implements GroupMemberMvpView {

    /**
     * The group detail screen reads the members back under this key.
     */
    public static final String EXTRA_MEMBERS = "EXTRA_MEMBERS";

    private static final String EXTRA_GROUP = "EXTRA_GROUP";

    private static final int REQUEST_CONTACT_READ_WRITE_PERMISSION = 1;

    @Inject
    GroupMemberPresenter mPresenter;
    @Inject
    GroupMemberAdapter mAdapter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;

    /**
     * Both extras travel as Serializable, and onCreate reads them back with getSerializableExtra
     * and a cast, so the keys used here and there must stay in step.
     */
    public static Intent getStartIntent(Context context, Group group, ArrayList<User> members) {
        Intent intent = new Intent(context, GroupMemberActivity.class);
        intent.putExtra(EXTRA_GROUP, group);
        intent.putExtra(EXTRA_MEMBERS, members);
        return intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter reads its rows from the presenter, so it is wired before onCreate refreshes.
        setup();
        Group group = (Group) getIntent().getSerializableExtra(EXTRA_GROUP);
        mToolbar.setTitle(group.name);
        // The presenter takes the intent's member list as its starting data; finish later reads
        // the current list back through getMembers.
        mPresenter.onCreate(group, (ArrayList<User>) getIntent().getSerializableExtra(EXTRA_MEMBERS));
    }

    /**
     * The system back key also reaches this method by default, so every close path, not only the
     * toolbar button, sets RESULT_OK with whatever members the presenter holds at that moment.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_MEMBERS, mPresenter.getMembers());
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * EasyPermissions calls this again once the permission is granted, so the bookmark also runs
     * after a fresh grant.
     */
    @AfterPermissionGranted(REQUEST_CONTACT_READ_WRITE_PERMISSION)
    public void requestContactPermission() {
        // Read and write are asked for together, and hasPermissions is true only when every listed
        // permission is already granted.
        String[] perms = {Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS};
        if (EasyPermissions.hasPermissions(this, perms)) {
            mPresenter.bookmarkMember();
        } else {
            EasyPermissions.requestPermissions(this, "Please grant the contact permission",
                    REQUEST_CONTACT_READ_WRITE_PERMISSION, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions match the request code to the method annotated with it
        // and call that method on a grant; a denial calls nothing here, so no bookmark is made.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_group_member;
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
    public void showError(Throwable throwable) {
        handleError(throwable);
    }

    @Override
    public void refreshMemberView() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshMemberViewAtPosition(int position) {
        // -1 means the member is gone, so the whole list is redrawn instead.
        if (position < 0) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void makeRequestContactPermission() {
        // The call goes through the annotated method, so a first request and the callback after a
        // grant share one path to bookmarkMember.
        requestContactPermission();
    }

    @Override
    public void openSingleChatActivity(User user) {
        startActivity(SingleChatActivity.getStartIntent(this, user));
    }

    @Override
    public void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        DialogFactory.createConfirmDialog(this, message, listener).show();
    }

    @Override
    public void showSuccessMessage(int messageId) {
        showMessage(messageId);
    }

    @OnClick(R.id.button_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
        }
    }

    private void setup() {
        setSupportActionBar(mToolbar);
        // The presenter is set before the adapter is attached, because every item count and row
        // bind the RecyclerView asks for is passed on to the presenter.
        mAdapter.setPresenter(mPresenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.enableDivider();
    }
}
