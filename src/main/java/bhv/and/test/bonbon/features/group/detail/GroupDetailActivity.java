/*
 * Screen that shows one group, lets its owner edit the name, description and photo, and lists
 * members and pending join requests. It receives the group as a Serializable extra and hands it to
 * the presenter. After that it acts as a passive view: the presenter decides what is shown through
 * the GroupDetailMvpView callbacks, and clicks and activity results are passed back to it. Member
 * editing happens in GroupMemberActivity, and the list it returns replaces the presenter's list.
 * Every finish returns the presenter's current group to the caller under KEY_GROUP.
 */
package bhv.and.test.bonbon.features.group.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;
import bhv.and.test.bonbon.features.group.member.GroupMemberActivity;
import bhv.and.test.bonbon.injection.component.ActivityComponent;
import bhv.and.test.bonbon.util.Helpers;
import bhv.and.test.bonbon.util.StringUtil;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.esafirm.imagepicker.features.ImagePicker;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GroupDetailActivity extends BaseActivity implements GroupDetailMvpView {
    /**
     * Result extra key under which finish() returns the group; it is public so the calling screen
     * can read it.
     */
    public static final String KEY_GROUP = "KEY_GROUP";

    /**
     * Intent extra that carries the group in; it is private, so callers have to go through
     * getStartIntent.
     */
    private static final String EXTRA_GROUP = "EXTRA_GROUP";
    /**
     * Request code matched in onActivityResult to take back the edited member list.
     */
    private static final int REQUEST_GROUP_MEMBER = 1;

    @Inject
    GroupDetailPresenter mPresenter;
    @Inject
    GroupMemberPendingAdapter mMemberPendingAdapter;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.button_save)
    Button mButtonSave;
    @BindView(R.id.button_camera)
    ImageButton mButtonCamera;
    @BindView(R.id.image_photo)
    ImageView mImagePhoto;
    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.edit_description)
    EditText mEditDescription;
    @BindView(R.id.layout_members)
    LinearLayout mLayoutMembers;
    @BindView(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;
    @BindView(R.id.view_member_request_join)
    View mViewMemberRequestJoin;

    /**
     * The group is read back with getSerializableExtra in onCreate, so Group has to stay
     * Serializable for this launch path to work.
     */
    public static Intent getStartIntent(Context context, Group group) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra(EXTRA_GROUP, group);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setup runs first because presenter.onCreate immediately calls back into this view and
        // may refresh the pending list, which needs the adapter and layout manager already in
        // place.
        setup();
        mPresenter.onCreate((Group) getIntent().getSerializableExtra(EXTRA_GROUP));
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(KEY_GROUP, mPresenter.getGroup());
        // The result has to be set before super.finish(), or the caller would not receive it.
        setResult(RESULT_OK, intent);
        super.finish();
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
    public void showError(Throwable t) {
        handleError(t);
    }

    @Override
    public void showTitle(String title) {
        mTextTitle.setText(title);
    }

    @Override
    public void showGroup(Group group) {
        Glide.with(this).load(group.photoUrl).into(mImagePhoto);
        mEditName.setText(group.name);
        mEditDescription.setText(group.description);
    }

    @Override
    public void showViewMemberRequestJoin(boolean show) {
        mViewMemberRequestJoin.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEdit(boolean canEdit) {
        mButtonSave.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        mButtonCamera.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        mEditName.setEnabled(canEdit);
        mEditDescription.setEnabled(canEdit);
        mRecyclerView.setVisibility(canEdit ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshMemberView(List<User> members) {
        mLayoutMembers.removeAllViews();

        // Relies on the layout already being measured; with a width of 0 the loop stops before
        // adding any avatar, and only the "+N" label is shown.
        int width = mLayoutMembers.getWidth();
        int itemWidth = ViewUtil.dpToPx(40);
        int itemHeight = ViewUtil.dpToPx(40);
        int itemMargin = ViewUtil.dpToPx(10);

        // totalWidth is the room taken once the next avatar is placed: the first avatar plus a
        // margin on each side, and then each further avatar adds its width and one margin. Example
        // at 1dp = 1px with width 200: 60, 110 and 160 fit but 210 does not, so 3 avatars are
        // drawn and 5 members give "+2".
        int totalWidth = itemWidth + itemMargin * 2;
        int count = 0;

        // A single LayoutParams object is shared by every avatar and by the "+N" label, so all of
        // them get the same 40dp box and start margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        params.setMarginStart(itemMargin);

        // Show as many avatars as fit in the layout width
        for (User user : members) {
            if (totalWidth > width) {
                break;
            }

            // The themed wrapper applies the circle image style, and the placeholder icon stays
            // whenever the user has no avatar URL.
            ImageView imageView = new ImageView(new ContextThemeWrapper(this, R.style.Image_Circle), null);
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.ic_user);
            mLayoutMembers.addView(imageView);

            if (!StringUtil.isEmpty(user.avatarUrl)) {
                Glide.with(this).load(user.avatarUrl).apply(ViewUtil.getImageRequestOptionsCircle())
                        .into(imageView);
            }

            count++;
            totalWidth += itemWidth + itemMargin;
        }

        // The rest is summarized as "+N"
        if (count < members.size()) {
            int remaining = members.size() - count;
            TextView textView = new TextView(this);
            textView.setLayoutParams(params);
            textView.setText("+" + remaining);
            mLayoutMembers.addView(textView);
        }
    }

    @Override
    public void refreshMemberPendingView() {
        // Sizes the list to fit every row at 120dp each, so 3 requests give 360dp and the list
        // never scrolls inside itself; setup turns off nested scrolling to match.
        mRecyclerView.getLayoutParams().height = mMemberPendingAdapter.getItemCount() *
                ViewUtil.dpToPx(120);
        mMemberPendingAdapter.notifyDataSetChanged();
    }

    @Override
    public void openGroupMemberActivity(Group group, ArrayList<User> members) {
        startActivityForResult(GroupMemberActivity.getStartIntent(this, group, members),
                REQUEST_GROUP_MEMBER);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_group_detail;
    }

    @OnClick({R.id.button_back, R.id.button_camera, R.id.button_save, R.id.layout_members})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.button_camera:
                // Opens a single-image picker; its result comes back through onActivityResult,
                // where ImagePicker.shouldHandle recognises it.
                ImagePicker.create(this).single().start();
                break;
            case R.id.button_save:
                mPresenter.saveGroup(mEditName.getText().toString(),
                        mEditDescription.getText().toString());
                break;
            case R.id.layout_members:
                mPresenter.onLayoutMemberClick();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are checked first, whatever the result code; other requests are handled
        // only on RESULT_OK.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            String path = ImagePicker.getFirstImageOrNull(data).getPath();
            Uri uri = Helpers.getUriFromPath(this, path);
            // The picked image is shown at once, while the presenter only records the Uri on the
            // group.
            mImagePhoto.setImageURI(uri);
            mPresenter.onGroupPhotoPick(uri);
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_GROUP_MEMBER: {
                    // The member screen returns the whole list, and it replaces the presenter's
                    // list rather than being merged into it.
                    ArrayList<User> members = (ArrayList<User>) data.getSerializableExtra(
                            GroupMemberActivity.EXTRA_MEMBERS);
                    mPresenter.onGroupMembersChanged(members);
                    break;
                }
            }
        }
    }

    private void setup() {
        setSupportActionBar(mToolbar);
        // The adapter receives the presenter here, before any pending-request data can arrive.
        mMemberPendingAdapter.setPresenter(mPresenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mMemberPendingAdapter);
        mRecyclerView.enableDivider();
        mRecyclerView.getRecyclerView().setNestedScrollingEnabled(false);
        mRecyclerView.getRecyclerView().setVerticalScrollBarEnabled(false);
    }
}
