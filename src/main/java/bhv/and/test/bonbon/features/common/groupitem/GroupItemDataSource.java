package bhv.and.test.bonbon.features.common.groupitem;

import android.support.annotation.NonNull;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.GroupNoti;
import bhv.and.test.bonbon.data.model.entity.Noti;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

/**
 * Binds one group row to its data and answers the row's clicks. Every subscription goes into the
 * shared CompositeDisposable, so disposing it cancels all of this row's work.
 */
public class GroupItemDataSource implements GroupItemView.OnGroupItemClickListener {

	private DataManager mDataManager;
	private CompositeDisposable mDisposable;
	private GroupItemMvpView mItemView;
	private Group mGroup;
	private GroupNoti mGroupNoti;
	private boolean mIsFromPicker;
	private Listener mListener;

	public static void bind(
			@NonNull DataManager dataManager,
			@NonNull CompositeDisposable disposable,
			@NonNull GroupItemMvpView itemView,
			@NonNull Group group,
			boolean isFromPicker,
			@NonNull Listener listener) {
		// The instance stays reachable because showGroup stores it as the row's click listener.
		new GroupItemDataSource(dataManager, disposable, itemView, group, isFromPicker, listener).bind();
	}

	public GroupItemDataSource(DataManager dataManager, CompositeDisposable disposable,
			GroupItemMvpView itemView, Group group, boolean isFromPicker,
			Listener listener) {
		mDataManager = dataManager;
		mDisposable = disposable;
		mItemView = itemView;
		mGroup = group;
		mIsFromPicker = isFromPicker;
		mListener = listener;
	}

	public void bind() {
		// This must run first. It registers this as the listener and hides the noti area, badge
		// and join button, which the async results below show again.
		mItemView.showGroup(mGroup, this);
		mDisposable.add(mDataManager.findGroupNotiBy(mGroup.getId(), mDataManager.getCurrentUserId())
				.compose(SchedulerUtils.ioToMain())
				.doOnSuccess(mItemView::showGroupNoti)
				.flatMapSingle(groupNoti -> {
					// onClickNoti toggles and saves the object stored here.
					mGroupNoti = groupNoti;
					// An inactive noti skips the count query and gives a badge of 0 and a
					// normal-weight name.
					if (!groupNoti.isActive()) return Single.just(0);
					// The type GROUP here matches the type removeGroupNoties deletes, so opening the
					// group clears what this badge counted.
					return mDataManager.countNotiesBy(
							mDataManager.getCurrentUserId(), mGroup.id, Noti.GROUP);
				})
				.compose(SchedulerUtils.ioToMain())
				.subscribe(c -> {
					mItemView.showGroupNotiBadge(c);
					mItemView.showNoti(c > 0);
				}, Throwable::printStackTrace));
		// The join button is shown only when the hide check emits false.
		mDisposable.add(mDataManager.isWillHideRequestJoinWith(mGroup, mDataManager.getCurrentUserId())
				.compose(SchedulerUtils.ioToMain())
				.subscribe(b -> mItemView.showGroupButtonRequestJoin(!b), Throwable::printStackTrace));
	}

	@Override
	public void onClickJoin() {
		mItemView.showLoading(true);
		mDisposable.add(mDataManager.requestJoinGroup(mGroup, mDataManager.getCurrentUserId())
				.compose(SchedulerUtils.ioToMain())
				.subscribe(() -> {
					mItemView.showLoading(false);
					mItemView.showSuccessMessage(R.string.msg_group_request_join_success, mGroup.name);
					mItemView.showGroupButtonRequestJoin(false);
				}, e -> {
					mItemView.showLoading(false);
					mItemView.showError(e);
				}));
	}

	@Override
	public void onClickNoti() {
		// The state is flipped before saving, so the view and the stored object show the new
		// value.
		mGroupNoti.toggle();
		mItemView.showLoading(true);
		mDisposable.add(mDataManager.saveGroupNoti(mGroupNoti)
				.compose(SchedulerUtils.ioToMain())
				.subscribe(() -> {
					mItemView.showLoading(false);
					mItemView.showGroupNoti(mGroupNoti);
					// A confirmation appears only when notifications were turned off.
					if (!mGroupNoti.isActive()) {
						mItemView.showSuccessMessage(R.string.text_group_noti_off_confirm);
					}
				}, e -> {
					mGroupNoti.toggle();
					mItemView.showLoading(false);
					mItemView.showGroupNoti(mGroupNoti);
					mItemView.showError(e);
				}));
	}

	@Override
	public void onClickItem() {
		Timber.d("onClickItem: " + mGroup.id);
		// In picker mode the group goes straight back to the listener, with no permission check.
		if (!mIsFromPicker) {
			mItemView.showLoading(true);
			mDisposable.add(mDataManager.isAllowUserViewGroup(mGroup, mDataManager.getCurrentUserId())
					.compose(SchedulerUtils.ioToMain())
					.subscribe(b -> {
						mItemView.showLoading(false);
						if (b) {
							// Removal is not awaited, so the group opens at once.
							removeGroupNoties();
							mListener.onOpenGroup(mGroup);
						} else {
							mItemView.showError(R.string.error_group_member_not_yet);
						}
					}, e -> {
						mItemView.showLoading(false);
						mItemView.showError(e);
					}));
		} else {
			mListener.onPickGroup(mGroup);
		}
	}

	private void removeGroupNoties() {
		mDisposable.add(mDataManager.removeNotiesBy(
				mDataManager.getCurrentUserId(), mGroup.id, Noti.GROUP)
				.subscribe(() -> Timber.d(""), Throwable::printStackTrace));
	}

	// ************* //
	// *** ROUTER *** //
	// ************* //

	public interface Listener {
		void onOpenGroup(Group group);

		void onPickGroup(Group group);
	}
}
