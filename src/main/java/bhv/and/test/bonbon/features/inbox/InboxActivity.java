/*
 * Drives the inbox screen: a tab bar whose first tab is the activity's own swipeable, searchable
 * list, while the other three host fragments shown in one frame. The presenter loads the profile
 * and the inbox and hands over a data source through showInbox. It then reports row-level inserts,
 * changes, removals and moves, which the adapter turns into RecyclerView notifications. Search
 * submits and cancels go back to the presenter as keywords. Group creation and group chats are
 * started for a result, and onActivityResult passes the returned group to the presenter as an add,
 * an update or a leave.
 */
package bhv.and.test.bonbon.features.inbox;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.Noti;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.features.common.dialogs.NotiAdsDialog;
import bhv.and.test.bonbon.features.common.media.MediaActivity;
import bhv.and.test.bonbon.features.common.others.BBSearchView;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;
import bhv.and.test.bonbon.features.group.add.GroupAddActivity;
import bhv.and.test.bonbon.features.group.chat.GroupChatActivity;
import bhv.and.test.bonbon.features.inbox.message.MessageFragment;
import bhv.and.test.bonbon.features.inbox.noti.NotiFragment;
import bhv.and.test.bonbon.features.inbox.vehicle.VehicleFragment;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;
import bhv.and.test.bonbon.injection.component.ActivityComponent;
import bhv.and.test.bonbon.util.DialogFactory;
import bhv.and.test.bonbon.util.SearchViewListener;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.malinskiy.superrecyclerview.swipe.SwipeItemManagerInterface;

import javax.inject.Inject;

/**
 * The inbox: groups, chats and notices in one searchable list on the first tab, and the chat,
 * notification and shared-vehicle lists on the other tabs.
 */
public class InboxActivity extends BaseActivity implements InboxMvpView {

    /**
     * Request codes for the two screens started for a result. onActivityResult branches on them,
     * so each must be distinct.
     */
    private static final int REQUEST_GROUP_ADD = 1;
    private static final int REQUEST_GROUP_CHAT = 2;

    /**
     * Tab positions. The first tab is this screen's own list; each other tab holds one fragment,
     * found again by its tag after a restart.
     */
    private static final int TAB_INBOX = 0;
    private static final int TAB_MESSAGE = 1;
    private static final int TAB_NOTI = 2;
    private static final int TAB_VEHICLE = 3;
    /**
     * Indexed by tab position. The inbox slot is null because that tab has no fragment, and
     * showTab's loop starts at TAB_MESSAGE, so the null tag is never looked up.
     */
    private static final String[] TAB_FRAGMENT_TAGS = {null, "TAB_MESSAGE", "TAB_NOTI", "TAB_VEHICLE"};

    @Inject
    InboxPresenter mPresenter;
    @Inject
    InboxAdapter mAdapter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.image_avatar)
    ImageView mImageAvatar;
    @BindView(R.id.text_name)
    TextView mTextName;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_inbox)
    View mViewInbox;
    @BindView(R.id.search_view)
    BBSearchView mSearchView;
    @BindView(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;
    @BindView(R.id.button_add_group)
    FloatingActionButton mButtonAddGroup;
    @BindView(R.id.frame_inbox)
    View mFrameInbox;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, InboxActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter gets its source from the first showInbox, so it is attached before the
        // presenter fetches.
        setup();
        // onCreate starts the presenter once, and onResume below also notifies it each time the
        // screen comes back to the front.
        mPresenter.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_inbox;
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
    public void showProfile(User user) {
        mTextName.setText(user.fullName);
        Glide.with(this)
                .load(user.avatarUrl)
                .apply(ViewUtil.getImageRequestOptionsCircle())
                .into(mImageAvatar);
    }

    @Override
    public void showInboxLoading(boolean show) {
        mRecyclerView.showLoading(show);
    }

    @Override
    public void showInbox(InboxDataSource dataSource) {
        mAdapter.setDataSource(dataSource);
    }

    /**
     * These positions index the data source given to showInbox. RecyclerView rereads the source
     * when it applies a notification, so the source must already hold the change; for a move from
     * 3 to 0, the row must already sit at 0.
     */
    @Override
    public void insertInbox(int position) {
        mAdapter.notifyItemInserted(position);
    }

    @Override
    public void refreshInbox(int position) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void removeInbox(int position) {
        mAdapter.notifyItemRemoved(position);
    }

    @Override
    public void moveInbox(int fromPosition, int toPosition) {
        mAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void openGroupChatActivity(Group group) {
        // The chat returns the group, updated or left, so the row can follow it.
        startActivityForResult(GroupChatActivity.getStartIntent(this, group), REQUEST_GROUP_CHAT);
    }

    @Override
    public void openSingleChatActivity(User user) {
        startActivity(SingleChatActivity.getStartIntent(this, user));
    }

    @Override
    public void openMediaActivity(String url) {
        startActivity(MediaActivity.getWebIntent(this, url));
    }

    @Override
    public void openAdsDialog(Noti noti) {
        NotiAdsDialog dialog = NotiAdsDialog.newInstance(noti);
        dialog.show(getSupportFragmentManager(), dialog.getTag());
    }

    @Override
    public void showConfirmDialog(int messageId, DialogInterface.OnClickListener listener) {
        DialogFactory.createConfirmDialog(this, messageId, listener).show();
    }

    /**
     * Close finishes the inbox. Add group starts group creation for a result, which
     * onActivityResult handles.
     */
    @OnClick({R.id.button_close, R.id.button_add_group})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_close:
                finish();
                break;
            case R.id.button_add_group:
                startActivityForResult(GroupAddActivity.getStartIntent(this), REQUEST_GROUP_ADD);
                break;
        }
    }

    /**
     * Any other result, such as a cancelled group creation, changes nothing. For a chat, RESULT_OK
     * goes to onGroupUpdate and RESULT_REMOVE_GROUP goes to onGroupLeave, and both read the group
     * under KEY_GROUP.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_GROUP_ADD:
                if (resultCode == RESULT_OK) {
                    mPresenter.onGroupAdd((Group) data.getSerializableExtra(GroupAddActivity.KEY_GROUP));
                }
                break;
            case REQUEST_GROUP_CHAT:
                if (resultCode == RESULT_OK) {
                    mPresenter.onGroupUpdate((Group) data.getSerializableExtra(GroupChatActivity.KEY_GROUP));
                } else if (resultCode == GroupChatActivity.RESULT_REMOVE_GROUP) {
                    mPresenter.onGroupLeave((Group) data.getSerializableExtra(GroupChatActivity.KEY_GROUP));
                }
                break;
        }
    }

    private void setup() {
        setSupportActionBar(mToolbar);

        // Only one swiped row can be open at a time.
        mAdapter.setMode(SwipeItemManagerInterface.Mode.Single);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.enableDivider();

        // Submit hands the typed keyword to the presenter, which searches the first tab's list.
        mSearchView.setListener(new SearchViewListener() {
            @Override
            public void onSubmit(String keyword) {
                mPresenter.searchInbox(keyword);
            }

            @Override
            public void onCancel() {
                // An empty keyword reloads the full inbox.
                mPresenter.searchInbox("");
            }
        });

        // Each tab is added at its constant's index, so tab.getPosition() in the listener equals
        // the matching TAB_ constant.
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.text_tab_inbox), TAB_INBOX);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.text_tab_message), TAB_MESSAGE);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.text_tab_noti), TAB_NOTI);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.text_tab_vehicle), TAB_VEHICLE);
        // The listener is registered after the tabs are added. TabLayout selects the first added
        // tab by itself before any listener exists, so the starting tab is shown by the explicit
        // showTab call below.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        showTab(TAB_INBOX);
    }

    /**
     * Each tab's fragment is created the first time the tab is chosen and kept afterwards, so its
     * presenter subscribes once; the other tabs' fragments are only hidden.
     */
    private void showTab(int position) {
        // The inbox view and the fragment frame exclude each other: exactly one of them is visible
        // for any position.
        mViewInbox.setVisibility(position == TAB_INBOX ? View.VISIBLE : View.GONE);
        mFrameInbox.setVisibility(position == TAB_INBOX ? View.GONE : View.VISIBLE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Example: the notification tab (2) is chosen for the first time after the message tab was
        // visited. At i=1 the message fragment is found and hidden; at i=2 nothing is found, so a
        // new NotiFragment tagged TAB_NOTI is added; at i=3 nothing is found and nothing happens.
        // Choosing TAB_INBOX hides every existing fragment and adds none.
        for (int i = TAB_MESSAGE; i <= TAB_VEHICLE; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(TAB_FRAGMENT_TAGS[i]);
            if (i == position) {
                if (fragment == null) {
                    transaction.add(R.id.frame_inbox, newTabFragment(i), TAB_FRAGMENT_TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // A single transaction covers all three tabs, so the hides and the show or add are applied
        // together.
        transaction.commit();
    }

    private Fragment newTabFragment(int position) {
        // showTab calls this only with positions 1 to 3, so the default branch stands for
        // TAB_VEHICLE.
        switch (position) {
            case TAB_MESSAGE:
                return MessageFragment.newInstance();
            case TAB_NOTI:
                return NotiFragment.newInstance();
            default:
                return VehicleFragment.newInstance();
        }
    }
}
