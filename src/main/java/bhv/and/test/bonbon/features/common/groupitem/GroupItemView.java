package bhv.and.test.bonbon.features.common.groupitem;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.GroupNoti;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.features.common.others.BadgeView;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

/**
 * Group row widget. Loading, errors and messages are all delegated to the hosting BaseActivity.
 */
public class GroupItemView extends LinearLayout implements GroupItemMvpView {

	@BindView(R.id.badge_noti) BadgeView mBadgeNoti;
	@BindView(R.id.button_join) Button mButtonJoin;
	@BindView(R.id.button_noti) ToggleButton mButtonNoti;
	@BindView(R.id.image_photo) ImageView mImagePhoto;
	@BindView(R.id.text_description) TextView mTextDescription;
	@BindView(R.id.text_name) TextView mTextName;
	@BindView(R.id.view_noti) View mViewNoti;
	private OnGroupItemClickListener mListener;

	public GroupItemView(Context context) {
		super(context);
		init();
	}

	public GroupItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GroupItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public GroupItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	// ******************* //
	// *** VIEW ACTION *** //
	// ******************* //

	@OnClick({R.id.button_join, R.id.button_noti})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_join:
				// mListener is set by showGroup.
				mListener.onClickJoin();
				break;
			case R.id.button_noti:
				mListener.onClickNoti();
				break;
		}
	}

	// ********************** //
	// *** VIEW MVP LOGIC *** //
	// ********************** //

	@Override
	public void showLoading(boolean on) {
		BaseActivity activity = ViewUtil.getActivity(this);
		// If the row is not hosted in a BaseActivity, loading, errors and messages are silently
		// dropped.
		if (activity == null) return;
		activity.handleLoading(on);
	}

	@Override
	public void showError(int msgResId) {
		// Wrapping the resource text in a Throwable sends it through the same handleError path as
		// real failures.
		showError(new Throwable(getContext().getString(msgResId)));
	}

	@Override
	public void showError(Throwable e) {
		BaseActivity activity = ViewUtil.getActivity(this);
		if (activity == null) return;
		activity.handleError(e);
	}

	@Override
	public void showSuccessMessage(int msg, Object... args) {
		BaseActivity activity = ViewUtil.getActivity(this);
		if (activity == null) return;
		// args fill the resource's format placeholders, for example the group name in the join
		// message.
		activity.showMessage(getContext().getString(msg, args));
	}

	@Override
	public void showGroup(@NonNull Group group, @NonNull OnGroupItemClickListener listener) {
		mListener = listener;
		Glide.with(this)
				.load(group.photoUrl)
				.apply(ViewUtil.getImageRequestOptionsCircle())
				.into(mImagePhoto);
		mTextName.setText(group.name);
		mTextDescription.setText(group.description);
		// A rebound row starts with these hidden until the async noti and join results arrive.
		mViewNoti.setVisibility(View.GONE);
		mBadgeNoti.setVisibility(View.GONE);
		mButtonJoin.setVisibility(View.GONE);
	}

	@Override
	public void showGroupNoti(@NonNull GroupNoti groupNoti) {
		mViewNoti.setVisibility(View.VISIBLE);
		mButtonNoti.setChecked(groupNoti.isActive());
	}

	@Override
	public void showGroupNotiBadge(int count) {
		mBadgeNoti.setBadge(count);
		mBadgeNoti.bringToFront();
	}

	@Override
	public void showGroupButtonRequestJoin(boolean willShow) {
		mButtonJoin.setVisibility(willShow ? VISIBLE : GONE);
	}


	@Override
	public void showNoti(boolean displayAsBold) {
		// Creating from the current typeface keeps the font family and changes only the style.
		// Bold marks unread noties.
		mTextName.setTypeface(Typeface.create(mTextName.getTypeface(),
				displayAsBold ? Typeface.BOLD : Typeface.NORMAL));
	}

	// ************* //
	// *** UTILS *** //
	// ************* //

	public void onClickItem() {
		mListener.onClickItem();
	}

	private void init() {
		// Inflating with this as root attaches the layout's children. Binding must come after, or
		// the required views are not found.
		LayoutInflater.from(getContext()).inflate(R.layout.view_group_item, this);
		ButterKnife.bind(this);
		// Starts the name in normal style, matching showNoti(false).
		mTextName.setTypeface(Typeface.create(mTextName.getTypeface(), Typeface.NORMAL));
	}

	// ************* //
	// *** ROUTER *** //
	// ************* //

	public interface OnGroupItemClickListener {
		void onClickJoin();

		void onClickItem();

		void onClickNoti();
	}
}
