/*
 * Declares a share check and click callbacks for bookmark add and block actions.
 */
package bhv.and.test.bonbon.features.common.chat;

public interface ChatBookmarkListener
{
    boolean canShareChatItem();

    void onClickBookmarkAdd();

    void onClickBookmarkBlock();
}
