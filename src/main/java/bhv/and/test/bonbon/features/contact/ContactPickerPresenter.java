/*
 * Drives the contact picker screen: it loads or searches the current user's contacts and shows
 * them, and it turns a tapped contact into a pick. A pick runs two requests in sequence, first
 * resolving the contact to a user, then checking whether that user blocks the current user. Only a
 * found, unblocked user reaches onPickContact. Every subscription goes through addDisposable, and
 * the callbacks call getView(), so they expect the view to be attached.
 */
package bhv.and.test.bonbon.features.contact;

import android.content.Context;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.model.entity.Contact;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import javax.inject.Inject;

@ConfigPersistent
public class ContactPickerPresenter extends BasePresenter<ContactPickerMvpView> {

    private final DataManager mDataManager;
    private final Context mContext;

    @Inject
    public ContactPickerPresenter(@ApplicationContext Context context, DataManager dataManager) {
        mContext = context;
        mDataManager = dataManager;
    }

    @Override
    public void attachView(ContactPickerMvpView mvpView) {
        super.attachView(mvpView);
    }

    public void onContactItemClick(Contact contact) {
        getView().showLoading(true);
        addDisposable(mDataManager.getUserBy(contact)
                .defaultIfEmpty(new User())
                .compose(SchedulerUtils.ioToMain())
                .subscribe(user -> {
                    if (user.id != null) {
                        // Loading stays shown here; checkBlockAndPickUser hides it once the block
                        // check answers.
                        checkBlockAndPickUser(user);
                    } else {
                        getView().showLoading(false);
                        getView().showError(new Throwable(mContext
                                .getString(R.string.error_contact_not_use_app)));
                    }
                }, this::onError));
    }

    public void fetchContacts() {
        getView().showLoading(true);
        addDisposable(mDataManager.findContactsBy(mDataManager.getCurrentUserId())
                .compose(SchedulerUtils.ioToMain())
                .subscribe(contacts -> {
                    getView().showLoading(false);
                    getView().showContacts(contacts);
                }, this::onError));
    }

    public void search(String query) {
        getView().showLoading(true);
        // Same flow as fetchContacts but with the query passed along; the activity sends an empty
        // query when the search view closes.
        addDisposable(mDataManager.searchContacts(mDataManager.getCurrentUserId(), query)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(contacts -> {
                    getView().showLoading(false);
                    getView().showContacts(contacts);
                }, this::onError));
    }

    private void checkBlockAndPickUser(User user) {
        getView().showLoading(true);
        addDisposable(mDataManager.isBlockUser(user.id, mDataManager.getCurrentUserId())
                .compose(SchedulerUtils.ioToMain()).subscribe(isBlock -> {
                    getView().showLoading(false);
                    if (isBlock) {
                        getView().showError(new Throwable(mContext
                                .getString(R.string.msg_message_blocked_by_partner)));
                    } else {
                        // The result carries only the user, so isContact is true while isGroup and
                        // isContacts are false.
                        getView().onPickContact(new ContactPicker(user));
                    }
                }, this::onError));
    }
}
