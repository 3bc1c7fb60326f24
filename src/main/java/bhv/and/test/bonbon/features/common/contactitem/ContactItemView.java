/*
 * A LinearLayout row that inflates its own layout, binds its children with ButterKnife and shows a
 * Contact as an avatar, a name, chat and call buttons and a checkbox. It implements
 * ContactItemMvpView so that a presenter can drive it. The presenter passes itself through
 * showContact as OnContactItemClickListener, and button clicks are forwarded to it. Loading,
 * errors, messages and navigation go to the hosting BaseActivity found by ViewUtil.getActivity,
 * and are dropped when there is none.
 */
package bhv.and.test.bonbon.features.common.contactitem;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Contact;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;
import bhv.and.test.bonbon.util.Helpers;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

public class ContactItemView extends LinearLayout
  implements ContactItemMvpView
{

  @BindView(R.id.image_avatar)
  ImageView mImageAvatar;

  @BindView(R.id.text_name)
  TextView mTextName;

  @BindView(R.id.button_chat)
  ImageButton mButtonChat;

  @BindView(R.id.button_call)
  ImageButton mButtonCall;

  @BindView(R.id.check)
  CheckBox mCheck;
  private OnContactItemClickListener mListener;

  public ContactItemView(Context context)
  {
    super(context);
    init();
  }

  public ContactItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ContactItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * Only usable from Lollipop on, where LinearLayout has the four-argument constructor.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public ContactItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  /**
   * showContact must have run first, since it is the only place mListener is set.
   */
  @OnClick({R.id.button_chat, R.id.button_call})
  public void onClick(View view) {
    switch (view.getId())
    {
      case R.id.button_chat:
        this.mListener.onClickChat();
        break;

      case R.id.button_call:
        this.mListener.onClickCall();
    }
  }

  public void showLoading(boolean isShowing)
  {
    BaseActivity activity = ViewUtil.getActivity(this);
    // Returning quietly covers a view that is not inside a BaseActivity.
    if (activity == null) return;
    activity.handleLoading(isShowing);
  }

  /**
   * Wraps the resolved string in a Throwable so that resource errors and stream errors reach the
   * same handleError path.
   */
  public void showError(int stringRes)
  {
    showError(new Throwable(getContext().getString(stringRes)));
  }

  public void showError(Throwable error)
  {
    BaseActivity activity = ViewUtil.getActivity(this);
    if (activity == null) return;
    activity.handleError(error);
  }

  public void showSuccessMessage(int stringRes, Object... params)
  {
    BaseActivity activity = ViewUtil.getActivity(this);
    if (activity == null) return;
    // The params fill format placeholders in the string resource.
    activity.showMessage(getContext().getString(stringRes, params));
  }

  /**
   * Hides the checkbox on every call, so a reused row shown outside picker mode drops a checkbox
   * left from an earlier contact; picker rows then show it again.
   */
  public void showContact(Contact contact, OnContactItemClickListener listener)
  {
    this.mListener = listener;
    Glide.with(this)
            .load(contact.avatarUrl)
            .apply(ViewUtil.getImageRequestOptionsCircle())
            .into(this.mImageAvatar);
    this.mTextName.setText(contact.name);
    this.mCheck.setVisibility(GONE);
  }

  public void hideContactChatAndPhone()
  {
    this.mButtonCall.setVisibility(GONE);
    this.mButtonChat.setVisibility(GONE);
  }

  public void showContactPicker()
  {
    this.mCheck.setVisibility(VISIBLE);
  }

  public void pickContact(boolean isPick)
  {
    this.mCheck.setChecked(isPick);
  }

  public void openPhoneCall(String phone)
  {
    Helpers.makePhoneCall(getContext(), phone);
  }

  public void openSingleChatActivity(User user)
  {
    BaseActivity activity = ViewUtil.getActivity(this);
    if (activity == null) return;
    activity.startActivity(SingleChatActivity.getStartIntent(getContext(), user));
  }

  /**
   * Forwards to the listener, with the same need for showContact to have run first.
   */
  public void onClickItem()
  {
    this.mListener.onClickItem();
  }

  private void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_contact_item, this);
    ButterKnife.bind(this);
  }

  public interface OnContactItemClickListener
  {
    void onClickChat();

    void onClickCall();

    void onClickItem();
  }
}
