/*
 * Group chat screen: it reads the Group from its start intent, hosts a ChatFragment in the chat
 * frame with the presenter as its chat listener, and shows the group name as the toolbar title.
 * The presenter supplies the popup menu entries, asks for confirm dialogs and the detail screen,
 * and ends the screen through doFinish or finishLeave. Both exits return the presenter's current
 * group under KEY_GROUP: RESULT_OK for back and RESULT_REMOVE_GROUP after leaving. A group changed
 * on the detail screen comes back in onActivityResult and replaces the presenter's group.
 */
package bhv.and.test.bonbon.features.group.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.features.common.chat.ChatFragment;
import bhv.and.test.bonbon.features.common.others.BBPopupMenu;
import bhv.and.test.bonbon.features.group.detail.GroupDetailActivity;
import bhv.and.test.bonbon.injection.component.ActivityComponent;
import bhv.and.test.bonbon.util.DialogFactory;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

public class GroupChatActivity extends BaseActivity implements GroupChatMvpView {

    public static final String KEY_GROUP = "KEY_GROUP";
    /**
     * Result code, distinct from RESULT_OK, that finishLeave uses to tell the caller the user left
     * the group.
     */
    public static final int RESULT_REMOVE_GROUP = 101;

    private static final String KEY_CHAT_FRAGMENT = "KEY_CHAT_FRAGMENT";
    private static final String EXTRA_GROUP = "EXTRA_GROUP";
    /**
     * Request code matched in onActivityResult for results from GroupDetailActivity.
     */
    private static final int REQUEST_GROUP_DETAIL = 1;

    @Inject
    GroupChatPresenter mPresenter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.text_title)
    TextView mTextTitle;

    private ChatFragment mChatFragment;

    /**
     * The group travels as a serializable extra; onCreate casts it back and dereferences it, so it
     * must be set.
     */
    public static Intent getStartIntent(Context context, Group group) {
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra(EXTRA_GROUP, group);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation, the fragment saved in onSaveInstanceState is reused; the instanceof
        // check leaves mChatFragment null if nothing matching was stored.
        if (savedInstanceState != null) {
            Fragment fragment = getSupportFragmentManager().getFragment(savedInstanceState, KEY_CHAT_FRAGMENT);
            if (fragment instanceof ChatFragment) {
                mChatFragment = (ChatFragment) fragment;
            }
        }

        Group group = (Group) getIntent().getSerializableExtra(EXTRA_GROUP);
        // A new fragment is built from the group's id and the group only when none was restored.
        if (mChatFragment == null) {
            mChatFragment = ChatFragment.newInstance(group.getId(), group);
        }

        setup();

        // Runs after setup; it sets the presenter's group and the title. getGroup, the menu
        // entries and the notification cleanup in onPause all read this group.
        mPresenter.onCreate(group);
    }

    @Override
    protected void onPause() {
        // Before pausing, the presenter clears the current user's notifications for this group.
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the fragment so the restore branch in onCreate finds it under KEY_CHAT_FRAGMENT.
        getSupportFragmentManager().putFragment(outState, KEY_CHAT_FRAGMENT, mChatFragment);
    }

    @Override
    public void onBackPressed() {
        // Back goes through doFinish, so the caller gets RESULT_OK with the current group rather
        // than a plain cancel.
        doFinish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_group_chat;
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

    @Override
    public void showConfirmDialog(@StringRes int message,
                                  DialogInterface.OnClickListener positiveListener) {
        DialogFactory.createConfirmDialog(this, message, positiveListener)
                .show();
    }

    @Override
    public void showConfirmDialog(String message, DialogInterface.OnClickListener positiveListener) {
        DialogFactory.createConfirmDialog(this, message, positiveListener)
                .show();
    }

    @Override
    public void showGroup(Group group) {
        mTextTitle.setText(group.name);
    }

    @Override
    public void openGroupDetailActivity(Group group) {
        startActivityForResult(GroupDetailActivity.getStartIntent(this, group), REQUEST_GROUP_DETAIL);
    }

    @Override
    public void doFinish() {
        Intent intent = new Intent();
        // The group is taken from the presenter, so changes returned by the detail screen are
        // included.
        intent.putExtra(KEY_GROUP, mPresenter.getGroup());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void finishLeave(Group group) {
        Intent intent = new Intent();
        // The extra is the presenter's current group; the caller tells this exit apart from
        // doFinish by RESULT_REMOVE_GROUP.
        intent.putExtra(KEY_GROUP, mPresenter.getGroup());
        setResult(RESULT_REMOVE_GROUP, intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @OnClick({R.id.button_back, R.id.button_menu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                doFinish();
                break;
            case R.id.button_menu:
                // The popup is anchored on the tapped menu button, and its entries are rebuilt by
                // the presenter on every tap.
                BBPopupMenu popupMenu = new BBPopupMenu(this, view);
                popupMenu.showMenuBars(mPresenter.getMenuBars());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so the held group stays unchanged.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_GROUP_DETAIL:
                // The updated group is read with this class's KEY_GROUP key, and the presenter
                // then replaces its group and refreshes the title.
                Group group = (Group) data.getSerializableExtra(KEY_GROUP);
                mPresenter.onGroupUpdate(group);
                break;
            default:
                break;
        }
    }

    private void setup() {
        setSupportActionBar(mToolbar);

        // Setup chat
        mChatFragment.setChatListener(mPresenter);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace leaves a single chat fragment in the frame, tagged with KEY_CHAT_FRAGMENT.
        ft.replace(R.id.frame_chat, mChatFragment, KEY_CHAT_FRAGMENT);
        ft.commit();
    }
}
