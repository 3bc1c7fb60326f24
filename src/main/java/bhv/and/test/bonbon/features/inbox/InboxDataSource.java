package bhv.and.test.bonbon.features.inbox;

import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.features.common.groupitem.GroupItemDataSource;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The adapter's view of the presenter's inbox list. The adapter keeps no rows of its own and asks
 * this source for the count, the binding and the row actions.
 */
public interface InboxDataSource {

    int getInboxItemCount();

    /**
     * True only for rows that may be swiped to delete.
     */
    boolean canEditInbox(int position);

    void onInboxItemBind(InboxItemView itemView, int position);

    void onInboxItemClick(InboxItemView itemView, int position);

    void onInboxItemDelete(InboxItemView itemView, int position);

    /**
     * The last three serve group rows, which bind themselves through GroupItemDataSource.
     */
    DataManager getDataManager();

    CompositeDisposable getDisposable();

    GroupItemDataSource.Listener getGroupItemDataSourceListener();
}
