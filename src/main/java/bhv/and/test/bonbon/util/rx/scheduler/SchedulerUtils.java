package bhv.and.test.bonbon.util.rx.scheduler;

public class SchedulerUtils {

    /**
     * Used as .compose(SchedulerUtils.ioToMain()) on Observable, Single, Maybe, Flowable and
     * Completable: the work runs on the io scheduler and the results arrive on the main thread.
     */
    public static <T> IoMainScheduler<T> ioToMain() {
        return new IoMainScheduler<>();
    }
}
