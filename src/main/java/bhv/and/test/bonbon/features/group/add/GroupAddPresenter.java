/*
 * Builds a Group from the form values plus the current user's id and name, and saves it through
 * DataManager off the main thread. On completion it hides loading and tells the view to finish
 * with that same group; errors go to the base onError.
 */
package bhv.and.test.bonbon.features.group.add;

import android.net.Uri;

import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import javax.inject.Inject;

@ConfigPersistent
public class GroupAddPresenter extends BasePresenter<GroupAddMvpView> {

    private final DataManager mDataManager;

    @Inject
    public GroupAddPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void attachView(GroupAddMvpView mvpView) {
        super.attachView(mvpView);
    }

    public void addGroup(String name, String description, Uri uri) {
        Group group = new Group();
        group.name = name;
        group.description = description;
        group.photoUri = uri;
        group.ownerUid = mDataManager.getCurrentUserId();
        // With no current user, the owner name becomes an empty string rather than null.
        group.ownerName = mDataManager.getCurrentUser() != null ? mDataManager.getCurrentUser().fullName : "";

        // Loading is shown before subscribing and hidden here only on success; the failure path
        // goes through onError.
        getView().showLoading(true);
        addDisposable(mDataManager.addGroup(group)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(() -> {
                    getView().showLoading(false);
                    getView().finish(group);

                }, this::onError));
    }
}
