package bhv.and.test.bonbon.features.inbox.message;

import android.content.Context;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.model.entity.JoinedPartner;
import bhv.and.test.bonbon.data.model.entity.Noti;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The one-to-one chats the user has joined (joinedGroups), newest first, each with its count of
 * unread messages. A tapped chat clears that count and opens the chat.
 */
@ConfigPersistent
public class MessagePresenter extends BasePresenter<MessageMvpView> {

    private final Context mContext;
    private final DataManager mDataManager;
    private final AppManager mAppManager;

    private List<JoinedPartner> mJoinedPartners = new ArrayList<>();

    @Inject
    public MessagePresenter(@ApplicationContext Context context, DataManager dataManager,
                            AppManager appManager) {
        mContext = context;
        mDataManager = dataManager;
        mAppManager = appManager;
    }

    @Override
    public void attachView(MessageMvpView mvpView) {
        super.attachView(mvpView);
    }

    public void onCreate() {
        // A positive unread-message count means a message arrived, so the list is fetched again.
        // The count of 0 the subject starts with is ignored.
        addDisposable(mAppManager.getMessageBadgeSubject()
                .compose(SchedulerUtils.ioToMain())
                .subscribe(badge -> {
                    if (badge > 0) {
                        fetchMessages();
                    }
                }, Throwable::printStackTrace));
    }

    public void onResume() {
        fetchMessages();
    }

    public int getMessagesSize() {
        return mJoinedPartners.size();
    }

    public void onBindMessageItemViewAtPosition(MessageItemView itemView, int position) {
        JoinedPartner joinedPartner = mJoinedPartners.get(position);
        itemView.showMessage(joinedPartner);
        itemView.showBadge(0);

        // Unread messages from this partner are type MESSAGE notis sent by them.
        addDisposable(mDataManager.countNotiesBy(mDataManager.getCurrentUserId(), joinedPartner.partnerId, null, Noti.MESSAGE)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(itemView::showBadge, Throwable::printStackTrace));
    }

    public void onMessageItemClick(JoinedPartner joinedPartner) {
        addDisposable(mDataManager.removeNotiesBy(mDataManager.getCurrentUserId(), joinedPartner.partnerId, null, Noti.MESSAGE)
                .subscribe(() -> Timber.d("removeMessageNoties " + joinedPartner.partnerId), Throwable::printStackTrace));

        if (joinedPartner.userPartner != null) {
            getView().openSingleChatActivity(joinedPartner.userPartner);
            return;
        }

        getView().showLoading(true);
        addDisposable(mDataManager.getUser(joinedPartner.partnerId)
                .defaultIfEmpty(new User())
                .compose(SchedulerUtils.ioToMain())
                .subscribe(user -> {
                    getView().showLoading(false);
                    if (user.id != null) {
                        getView().openSingleChatActivity(user);
                    }
                }, this::onError));
    }

    private void fetchMessages() {
        // The badge subscription lives longer than the view, so a fetch may start with none.
        if (getView() == null) return;

        getView().showMessageLoading(true);
        addDisposable(mDataManager.findJoinedPartnersBy(mDataManager.getCurrentUserId())
                .compose(SchedulerUtils.ioToMain())
                .subscribe(joinedPartners -> {
                    mJoinedPartners = joinedPartners;
                    if (getView() == null) return;
                    getView().showMessageLoading(false);
                    getView().refreshMessages();
                }, error -> {
                    if (getView() == null) return;
                    getView().showMessageLoading(false);
                    getView().showError(error);
                }));
    }
}
