/*
 * Operations the presenter calls to update the single-chat screen: showing the chat and partner,
 * phone and bookmark state, block notices, messages, and asking for contact permission.
 */
package bhv.and.test.bonbon.features.singlechat;

import android.support.annotation.StringRes;

import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.base.MvpView;

public interface SingleChatMvpView extends MvpView {

  void showSuccessMessage(@StringRes int resId);

  void showChat(String groupKey);

  void showPartner(User partner);

  void showPhone(boolean phone);

  void showBookmark(boolean show);

  void showBlockMessage(boolean isBlock);

  void enablePhone(boolean activate);

  /**
   * The activity answers by requesting both contact permissions; it calls back into the presenter
   * only once they are granted.
   */
  void makeRequestContactPermission();
}
