/*
 * Puts a ChatPresenter into a ChatFragment: injectMembers asks the provider for an instance and
 * passes it to the static injectMPresenter, which assigns the fragment's mPresenter field
 * directly, so that field cannot be private.
 */
package bhv.and.test.bonbon.features.common.chat;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
    private final Provider<ChatPresenter> mPresenterProvider;

    public ChatFragment_MembersInjector(Provider<ChatPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ChatFragment> create(Provider<ChatPresenter> mPresenterProvider) {
        return new ChatFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ChatFragment instance) {
        // Each call asks the provider again; whether the same presenter comes back depends on how
        // it is bound.
        injectMPresenter(instance, mPresenterProvider.get());
    }

    public static void injectMPresenter(ChatFragment instance, ChatPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
