package bhv.and.test.bonbon.util.rx;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;

import timber.log.Timber;

public class DisposableUtil {

    /**
     * Keeps the subscription in disposables only until it completes or fails, so a container that
     * is never cleared does not grow. It is added before it subscribes, so one that ends at once is
     * removed too. Completion logs doneMessage; a failure is printed.
     */
    public static void subscribeUntilDone(CompositeDisposable disposables, Completable completable, String doneMessage) {
        DisposableCompletableObserver observer = new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                Timber.d(doneMessage);
                disposables.delete(this);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                disposables.delete(this);
            }
        };
        disposables.add(observer);
        completable.subscribe(observer);
    }
}
