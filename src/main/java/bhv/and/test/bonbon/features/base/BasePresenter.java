package bhv.and.test.bonbon.features.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

/**
 * Base class that implements the Presenter interface and provides a base implementation for
 * attachView() and detachView(). It also handles keeping a reference to the mvpView that can be
 * accessed from the children classes by calling getView().
 *
 * detachView() drops the view and disposes what was passed to addDisposable(); the presenter can
 * subscribe again once a view is attached again.
 */
public class BasePresenter<V extends MvpView> {

    private V mMvpView;

    private final CompositeDisposable mDisposable = new CompositeDisposable();

    public void attachView(V mvpView) {
        mMvpView = mvpView;
    }

    public void detachView() {
        mMvpView = null;
        mDisposable.clear();
    }

    public V getView() {
        return mMvpView;
    }

    public void addDisposable(Disposable disposable) {
        mDisposable.add(disposable);
    }

    public CompositeDisposable getDisposable() {
        return mDisposable;
    }

    /**
     * Every failure goes through onError(String), so an override of that method sees them all.
     */
    public void onError(Throwable throwable) {
        Timber.e(throwable);
        onError(throwable.getMessage());
    }

    /**
     * Hides the loading indicator and shows the message. Dropped while no view is attached.
     */
    public void onError(String message) {
        if (getView() == null) {
            return;
        }
        getView().showLoading(false);
        getView().showError(new Throwable(message));
    }
}
