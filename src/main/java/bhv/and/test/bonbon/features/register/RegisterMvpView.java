/*
 * Callbacks RegisterPresenter uses on the registration screen: show the language choices, then
 * move on to the policy step.
 */
package bhv.and.test.bonbon.features.register;

import bhv.and.test.bonbon.data.LanguageManager;
import bhv.and.test.bonbon.features.base.MvpView;

import java.util.List;

public interface RegisterMvpView extends MvpView {

    void showLangs(List<LanguageManager.Language> langs);

    void openRegisterPolicyActivity(String username, String name, String langCode);
}
