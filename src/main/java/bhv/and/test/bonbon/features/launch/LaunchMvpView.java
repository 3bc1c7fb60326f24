package bhv.and.test.bonbon.features.launch;

import android.content.DialogInterface;

import bhv.and.test.bonbon.features.base.MvpView;

/**
 * Screen operations LaunchPresenter calls. The presenter decides where the app goes from here.
 */
public interface LaunchMvpView extends MvpView {

    /**
     * Tells the user that a newer version of the app exists. The start continues only when the
     * listener runs.
     */
    void showNewVersionDialog(DialogInterface.OnClickListener listener);

    void openLoginActivity();

    void openMainFinderActivity();

    void openMainDriverActivity();

    void doFinish();
}
