/*
 * Shows a notification's title with a countdown that ticks once per second, then closes itself.
 * newInstance stores the Noti in the arguments. onActivityCreated runs configure once the text
 * views are bound, and configure starts the timer only when a Noti is present. Each tick shows the
 * remaining count and decrements it, and setTextTime dismisses the dialog once the count goes
 * negative.
 */
package bhv.and.test.bonbon.features.common.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Noti;
import bhv.and.test.bonbon.features.base.BaseDialogFragment;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

public class NotiAdsDialog extends BaseDialogFragment {

    private static final String ARGUMENT_NOTI = "ARGUMENT_NOTI";

    @BindView(R.id.text_time)
    TextView mTextTime;
    @BindView(R.id.text_title)
    TextView mTextTitle;

    /**
     * Holds the interval subscription so that setTextTime can stop it.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * The starting count, lowered by one on each tick.
     */
    private long mTimeToHide = 6;

    public static NotiAdsDialog newInstance(Noti noti) {
        Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_NOTI, noti);
        NotiAdsDialog fragment = new NotiAdsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_noti_ads, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        configure();
    }

    private void configure() {
        Noti noti = getNoti();
        // Without a Noti, no title is set and no timer starts, so the dialog does not close by
        // itself.
        if (noti == null) {
            return;
        }
        mTextTitle.setText(noti.getTitle(getContext()));
        // The initial delay is 0, so the first tick comes at once. The screen shows 6 at 0s, 5 at
        // 1s, down to 0 at 6s and -1 at 7s, when setTextTime dismisses; the dialog stays up about
        // seven seconds.
        mDisposable.add(
                Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .compose(SchedulerUtils.ioToMain())
                        .subscribe(interval -> {
                            setTextTime(mTimeToHide);
                            mTimeToHide--;
                        }, throwable -> {
                            throwable.printStackTrace();
                        })
        );
    }

    private void setTextTime(long time) {
        // The text is written before the check, so -1 is shown briefly just before the dialog
        // closes.
        mTextTime.setText(getString(R.string.text_noti_hide_ads_delay, time + ""));
        if (time < 0) {
            // Clearing stops the interval before dismiss, so no further ticks touch the dismissed
            // dialog. The countdown may end while the app is in the background, after the state
            // is saved.
            mDisposable.clear();
            dismissAllowingStateLoss();
        }
    }

    /**
     * Returns null when the bundle has no Noti under this key, which configure treats as "nothing
     * to show."
     */
    private Noti getNoti() {
        return (Noti) getArguments().getSerializable(ARGUMENT_NOTI);
    }

}
