/*
 * Fills the activity's two @Inject fields, the presenter and the pending-member adapter, from the
 * providers it was created with. injectMembers asks each provider once per call and then writes
 * the result into the instance through static helpers.
 */
package bhv.and.test.bonbon.features.group.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupDetailActivity_MembersInjector implements MembersInjector<GroupDetailActivity> {

    private final Provider<GroupDetailPresenter> mPresenterProvider;
    private final Provider<GroupMemberPendingAdapter> mMemberPendingAdapterProvider;

    public GroupDetailActivity_MembersInjector(
            Provider<GroupDetailPresenter> mPresenterProvider,
            Provider<GroupMemberPendingAdapter> mMemberPendingAdapterProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mMemberPendingAdapterProvider = mMemberPendingAdapterProvider;
    }

    public static MembersInjector<GroupDetailActivity> create(
            Provider<GroupDetailPresenter> mPresenterProvider,
            Provider<GroupMemberPendingAdapter> mMemberPendingAdapterProvider){
        return new GroupDetailActivity_MembersInjector(mPresenterProvider, mMemberPendingAdapterProvider);
    }

    @Override
    public void injectMembers(GroupDetailActivity instance) {
        // The presenter is assigned before the adapter, each through its own static helper.
        injectMPresenter(instance, mPresenterProvider.get());
        injectMMemberPendingAdapter(instance, mMemberPendingAdapterProvider.get());
    }

    /**
     * Writes the field directly, so mPresenter has to stay non-private and visible from this
     * package.
     */
    public static void injectMPresenter(GroupDetailActivity instance, GroupDetailPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }

    public static void injectMMemberPendingAdapter(
            GroupDetailActivity instance, GroupMemberPendingAdapter mMemberPendingAdapter) {
        // Same direct field write for the adapter, so the same visibility rule applies.
        instance.mMemberPendingAdapter = mMemberPendingAdapter;
    }

}
