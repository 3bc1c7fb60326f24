/*
 * Holds the state and logic for one chat with a partner. It keeps the group key built from both
 * user ids, the joined-partner record, and three flags that async checks fill in. onCreate stores
 * the partner, pushes the first UI state and starts those checks. onSubmit refuses to send if the
 * partner has blocked the current user. Otherwise it sends, records the joined partner and, when
 * the partner is blocked or not in contacts, requests contact permission with the UNBLOCK type.
 * The bookmark flows work the same way: they store mRequestContactType, ask the view for
 * permission, and onRequestContactSuccess dispatches on the stored type.
 */
package bhv.and.test.bonbon.features.singlechat;

import android.content.Context;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.model.entity.JoinedPartner;
import bhv.and.test.bonbon.data.model.entity.Message;
import bhv.and.test.bonbon.data.model.entity.Noti;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.features.common.chat.ChatBookmarkListener;
import bhv.and.test.bonbon.features.common.chat.ChatListener;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.Helpers;
import bhv.and.test.bonbon.util.StringUtil;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import io.reactivex.Single;

import javax.inject.Inject;

import timber.log.Timber;

@ConfigPersistent
public class SingleChatPresenter extends BasePresenter<SingleChatMvpView>
    implements ChatListener, ChatBookmarkListener {

  private static final int REQUEST_CONTACT_TYPE_ADD = 1;
  private static final int REQUEST_CONTACT_TYPE_UNBLOCK = 2;

  private final Context mContext;
  private final DataManager mDataManager;
  private String mGroupKey;
  private User mPartner;
  private JoinedPartner mJoinedPartner;

  /**
   * Set just before each makeRequestContactPermission call; its initial 0 matches neither case, so
   * onRequestContactSuccess does nothing until a type is set.
   */
  private int mRequestContactType;

  /**
   * The flags stay false until their checks return, so a message sent before that counts as "not
   * in contact" and triggers the permission request.
   */
  private boolean mIsPartnerInContact = false;
  private boolean mIsPartnerBlocked = false;
  private boolean mIsBlockedByPartner = false;

  @Inject
  public SingleChatPresenter(@ApplicationContext Context context, DataManager dataManager) {
    mContext = context;
    mDataManager = dataManager;
  }

  @Override
  public void attachView(SingleChatMvpView mvpView) {
    super.attachView(mvpView);
  }

  @Override
  public void onSubmit(Message message) {
    // mIsBlockedByPartner comes only from checkBlockedByPartner; in this case nothing is sent and
    // no joined-partner update runs.
    if (mIsBlockedByPartner) {
      getView().showSuccessMessage(R.string.msg_message_blocked_by_partner);
      return;
    }
    addDisposable(mDataManager
        .sendSingleMessage(message, mPartner.getId())
        .subscribe(() -> Timber.d(""), this::onError));
    // addJoinedPartner is asynchronous, so if mJoinedPartner is not loaded yet the two updates
    // below return without doing anything.
    addJoinedPartner(message.content);
    updateJoinedPartnerTimestamp();
    updateJoinedPartnerLastMessage(message.content);
    // For example, with mIsPartnerBlocked true the type becomes UNBLOCK, and a later grant leads
    // to unBlockPartner.
    if (mIsPartnerBlocked || !mIsPartnerInContact) {
      mRequestContactType = REQUEST_CONTACT_TYPE_UNBLOCK;
      getView().makeRequestContactPermission();
    }
  }

  @Override
  public void onMessageReceived(Message message) {
    removeNoties();
  }

  @Override
  public void onClickBookmarkAdd() {
    onBookmarkClick();
  }

  @Override
  public void onClickBookmarkBlock() {
    blockPartner();
  }

  @Override
  public boolean canShareChatItem() {
    // The same flag that blocks sending also stops chat items from being shared.
    return !mIsBlockedByPartner;
  }

  public void onCreate(User partner) {
    mPartner = partner;
    // The group id comes from the current user id and the partner id, and the later joined-partner
    // lookups use it.
    mGroupKey = Message.generateGroupIdBy(mDataManager.getCurrentUserId(), partner.getId());
    getView().showChat(mGroupKey);
    getView().showPartner(partner);
    // The call button is shown only for a non-empty phone and is enabled only when isPublicPhone
    // is true.
    getView().showPhone(!StringUtil.isEmpty(partner.phone));
    getView().enablePhone(partner.isPublicPhone);
    // These four requests run at the same time, and their results can arrive in any order.
    checkPartnerInUserContact();
    checkPartnerBlocked();
    checkBlockedByPartner();
    fetchJoinedPartner();
  }

  public void onPause() {
    removeNoties();
  }

  public void onCallClick() {
    Helpers.makePhoneCall(mContext, mPartner.phone);
  }

  public void onBookmarkClick() {
    mRequestContactType = REQUEST_CONTACT_TYPE_ADD;
    getView().makeRequestContactPermission();
  }

  /**
   * The activity calls this once both contact permissions are held.
   */
  public void onRequestContactSuccess() {
    Timber.d("onRequestContactSuccess: " + mRequestContactType);
    switch (mRequestContactType) {
      case REQUEST_CONTACT_TYPE_ADD:
        bookmarkPartner();
        break;
      case REQUEST_CONTACT_TYPE_UNBLOCK:
        unBlockPartner();
        break;
    }
  }

  private void addJoinedPartner(String message) {
    // Once a record is known, later messages skip the lookup.
    if (mJoinedPartner != null) {
      return;
    }
    // If no record exists for the current user, switchIfEmpty adds one keyed to the partner, whose
    // result is only logged, and one keyed to the current user, whose result becomes
    // mJoinedPartner.
    addDisposable(mDataManager
        .findJoinedPartnerBy(mDataManager.getCurrentUserId(), mGroupKey)
        .switchIfEmpty(Single.defer(() -> {
          addDisposable(mDataManager
              .addJoinedPartnerBy(mPartner.id, mDataManager.getCurrentUserId(), mGroupKey, message)
              .subscribe(partner -> Timber.d(""), Throwable::printStackTrace));
          return mDataManager
              .addJoinedPartnerBy(mDataManager.getCurrentUserId(), mPartner.id, mGroupKey, message);
        }))
        .subscribe(jPartner -> mJoinedPartner = jPartner, Throwable::printStackTrace));
  }

  private void updateJoinedPartnerTimestamp() {
    if (mJoinedPartner == null) { return; }
    addDisposable(mDataManager
        .updateJoinedPartnerTimestampBy(mDataManager.getCurrentUserId(), mPartner.id, mGroupKey)
        .subscribe(() -> Timber.d(""), Throwable::printStackTrace));
  }

  private void updateJoinedPartnerLastMessage(String message) {
    if (mJoinedPartner == null) { return; }
    addDisposable(mDataManager
        .updateJoinedPartnerLastMessageBy(mDataManager.getCurrentUserId(), mPartner.id, mGroupKey,
            message)
        .subscribe(() -> Timber.d(""), Throwable::printStackTrace));
  }

  private void bookmarkPartner() {
    getView().showLoading(true);
    // On success the bookmark button and block notice are hidden, and the flags change so later
    // sends no longer ask for permission.
    addDisposable(mDataManager
        .bookmarkUser(mDataManager.getCurrentUserId(), mPartner)
        .compose(SchedulerUtils.ioToMain())
        .subscribe(() -> {
          getView().showLoading(false);
          getView().showBookmark(false);
          getView().showSuccessMessage(R.string.msg_bookmark_contact_success);
          getView().showBlockMessage(false);

          mIsPartnerBlocked = false;
          mIsPartnerInContact = true;
        }, this::onError));
  }

  private void unBlockPartner() {
    // Same data call as bookmarkPartner, but with no loading indicator or success message, and
    // errors are only printed.
    addDisposable(mDataManager
        .bookmarkUser(mDataManager.getCurrentUserId(), mPartner)
        .subscribe(() -> {
          getView().showBlockMessage(false);
          getView().showBookmark(false);

          mIsPartnerBlocked = false;
          mIsPartnerInContact = true;
        }, Throwable::printStackTrace));
  }

  private void blockPartner() {
    getView().showLoading(true);
    // On success mIsPartnerBlocked becomes true, so the next onSubmit asks for permission with the
    // UNBLOCK type.
    addDisposable(mDataManager
        .blockUser(mDataManager.getCurrentUserId(), mPartner)
        .compose(SchedulerUtils.ioToMain())
        .subscribe(() -> {
          getView().showLoading(false);
          getView().showBookmark(false);
          getView().showBlockMessage(true);

          mIsPartnerBlocked = true;
        }, this::onError));
  }

  private void fetchJoinedPartner() {
    // If the lookup emits nothing, mJoinedPartner stays null until addJoinedPartner sets it.
    addDisposable(mDataManager.findJoinedPartnerBy(mDataManager.getCurrentUserId(), mGroupKey)
        .subscribe(jPartner -> mJoinedPartner = jPartner, Throwable::printStackTrace));
  }

  private void checkPartnerInUserContact() {
    addDisposable(mDataManager.isUserInContact(mDataManager.getCurrentUserId(), mPartner)
        .compose(SchedulerUtils.ioToMain())
        .subscribe(isInContact -> {
          mIsPartnerInContact = isInContact;
          // The bookmark button is offered only when the partner is not already a contact.
          getView().showBookmark(!isInContact);
        }, Throwable::printStackTrace));
  }

  private void checkPartnerBlocked() {
    addDisposable(mDataManager.isBlockUser(mDataManager.getCurrentUserId(), mPartner.id)
        .compose(SchedulerUtils.ioToMain())
        .subscribe(isBlocked -> {
          mIsPartnerBlocked = isBlocked;
          getView().showBlockMessage(isBlocked);
        }, Throwable::printStackTrace));
  }

  private void checkBlockedByPartner() {
    // The argument order is the reverse of checkPartnerBlocked, and only the flag is updated, with
    // no view change.
    addDisposable(mDataManager.isBlockUser(mPartner.id, mDataManager.getCurrentUserId())
        .compose(SchedulerUtils.ioToMain())
        .subscribe(isBlocked -> mIsBlockedByPartner = isBlocked, Throwable::printStackTrace));
  }

  private void removeNoties() {
    // The subscription is registered with DataManager rather than the presenter's addDisposable.
    mDataManager.addDisposable(
        mDataManager.removeNotiesBy(mDataManager.getCurrentUserId(), mPartner.id, null, Noti.MESSAGE)
            .subscribe(() -> Timber.d(""), Throwable::printStackTrace));
  }
}
