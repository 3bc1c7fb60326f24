package bhv.and.test.bonbon.features.registerpolicy;

import bhv.and.test.bonbon.features.base.MvpView;

/**
 * Screen operations RegisterPolicyPresenter calls.
 */
public interface RegisterPolicyMvpView extends MvpView {

    void showPolicy(String url);

    /**
     * Opens the code check for the username. Its result comes back to onVerifyOtp.
     */
    void openVerifyActivity(String username);

    /**
     * Keeps the language chosen at registration for the screens to use.
     */
    void saveLanguage(String langCode);

    void openMainFinderActivity();

    void openMainDriverActivity();

    void doFinish();
}
