/*
 * Callbacks that LoginPresenter uses to drive the login screen: the no-account error, the
 * register, verify and home screens, and finishing.
 */
package bhv.and.test.bonbon.features.login;

import bhv.and.test.bonbon.features.base.MvpView;

public interface LoginMvpView extends MvpView {
  void showNoAccountError();

  void openRegisterActivity();

  void openVerifyActivity();

  void openMainFinderActivity();

  void openMainDriverActivity();

  void doFinish();
}
