/*
 * Calls that the notification presenter makes into its screen. They switch the list's loading
 * indicator, hand over the filtered list, and open a group chat, a single chat or a media page.
 */
package bhv.and.test.bonbon.features.inbox.noti;

import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.Noti;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.base.MvpView;

import java.util.List;

public interface NotiMvpView extends MvpView {

  void showNotiLoading(boolean isShow);
  void showNoties(List<Noti> noties);
  void openGroupChatActivity(Group group);
  void openSingleChatActivity(User user);
  void openMediaActivity(String url);
}
