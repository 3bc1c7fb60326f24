/*
 * Shows a small menu of share, share-to-Facebook and delete actions for one chat message, and
 * reports the chosen action back together with that message. The constructor inflates the layout
 * that getLayout picks, binds its buttons with ButterKnife, and hides delete unless the message
 * was sent by the current user. A click closes the popup and then calls the matching Listener
 * method.
 */
package bhv.and.test.bonbon.features.common.popups;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.app.BonbonApplication;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.model.entity.Message;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class PopupChatItemMore extends BBPopupWindow {

    public interface Listener {
        void onPopupChatItemMoreClickShare(Message message);
        void onPopupChatItemMoreClickShareFacebook(Message message);
        void onPopupChatItemMoreClickDelete(Message message);
    }

    private Listener mListener;
    private Message mMessage;
    @BindView(R.id.button_delete) Button mButtonDelete;

    public PopupChatItemMore(Context context, Message message, Listener listener) {
        super(context);

        mMessage = message;
        mListener = listener;

        setContentView(LayoutInflater.from(context).inflate(getLayout(), null));
        ButterKnife.bind(this, getContentView());

        DataManager dataManager = BonbonApplication.get(context).getComponent().dataManager();
        // The sender id is compared with the current user id without regard to case; anyone else's
        // message keeps only the share actions.
        if (!message.sendBy.equalsIgnoreCase(dataManager.getCurrentUserId())) {
            mButtonDelete.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.button_share_facebook, R.id.button_delete, R.id.button_share})
    public void onClick(View view) {
        // With no listener the click is ignored and the popup stays open.
        if (mListener == null) return;

        dismiss();
        switch (view.getId()) {
            case R.id.button_share:
                mListener.onPopupChatItemMoreClickShare(mMessage);
                break;
            case R.id.button_share_facebook:
                mListener.onPopupChatItemMoreClickShareFacebook(mMessage);
                break;
            case R.id.button_delete:
                mListener.onPopupChatItemMoreClickDelete(mMessage);
                break;
        }
    }

    /**
     * Subclasses override this to change the layout, and the base constructor calls it. The layout
     * must contain all three bound button ids, since binding requires each of them.
     */
    @LayoutRes
    public int getLayout() {
        return R.layout.popup_chat_item_more;
    }
}
