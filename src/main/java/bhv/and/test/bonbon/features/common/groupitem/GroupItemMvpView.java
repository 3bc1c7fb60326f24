package bhv.and.test.bonbon.features.common.groupitem;

import android.support.annotation.NonNull;

import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.GroupNoti;
import bhv.and.test.bonbon.features.base.MvpView;

/**
 * Row view contract. showLoading and showError(Throwable) come from MvpView.
 */
public interface GroupItemMvpView extends MvpView {
	void showError(int msg);

	void showSuccessMessage(int msg, Object... args);

	void showGroup(@NonNull Group group, @NonNull GroupItemView.OnGroupItemClickListener listener);

	void showGroupNoti(@NonNull GroupNoti groupNoti);

	void showGroupNotiBadge(int count);

	/**
	 * true makes the join button visible, false removes it from layout.
	 */
	void showGroupButtonRequestJoin(boolean willShow);

	void showNoti(boolean on);
}
