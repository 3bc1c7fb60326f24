/*
 * Dialog fragment that shows a driver User: status text, address, avatar, name, a call button,
 * chat and share actions, and an embedded ads fragment. newInstance stores the User as a
 * serializable argument. onCreateView inflates and binds the layout, and onActivityCreated fills
 * it from that argument. Chat, address and share clicks close the dialog and hand the driver to
 * the listener given to setListener, while call dials directly. Every step reads the driver again
 * from the arguments, so it must be stored there.
 */
package bhv.and.test.bonbon.features.common.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.features.ads.AdsFragment;
import bhv.and.test.bonbon.features.base.BaseDialogFragment;
import bhv.and.test.bonbon.util.Helpers;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

public class MarkerDriverDialog extends BaseDialogFragment
{
  private static final String ARGUMENT_DRIVER = "ARGUMENT_DRIVER";
  private MarkerDriverDialogListener mListener;

  @BindView(R.id.view_ads_border)
  View mViewAdsBorder;

  @BindView(R.id.text_status)
  TextView mTextStatus;

  @BindView(R.id.image_avatar)
  ImageView mImageAvatar;

  @BindView(R.id.text_name)
  TextView mTextName;

  @BindView(R.id.button_call)
  ImageButton mButtonCall;

  @BindView(R.id.view_address)
  View mViewAddress;

  @BindView(R.id.button_address)
  Button mButtonAddress;

  public static MarkerDriverDialog newInstance(User user)
  {
    Bundle args = new Bundle();
    // Fragment arguments survive the fragment being recreated, which fields do not, so the User
    // travels as a Serializable.
    args.putSerializable(ARGUMENT_DRIVER, user);
    MarkerDriverDialog fragment = new MarkerDriverDialog();
    fragment.setArguments(args);
    return fragment;
  }

  public void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.dialog_marker_driver, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  /**
   * Filling the views here runs after onCreateView, so the bound fields are already set.
   */
  public void onActivityCreated(@Nullable Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);

    configure();
  }

  @OnClick({R.id.button_chat, R.id.button_call, R.id.button_address, R.id.button_share, R.id.button_share_facebook})
  public void onClick(View view) {
    User driver = getDriver();
    // When the argument is absent, getDriver returns null and every button does nothing.
    if (driver == null) return;

    switch (view.getId())
    {
      case R.id.button_chat:
        // The dialog closes even when no listener is set; the listener is optional.
        dismiss();
        if (this.mListener != null)
          this.mListener.onClickChat(driver);
        break;

      // Dialing leaves the dialog open.
      case R.id.button_call:
        Helpers.makePhoneCall(getContext(), driver.phone);
        break;

      case R.id.button_address:
        dismiss();
        if (this.mListener != null) {
          this.mListener.onClickAddress(driver);
        }
        break;
      case R.id.button_share:
        dismiss();
        // Sharing needs a status: without one, or without a listener, the dialog still closes and
        // nothing is shared. The driver's id is copied into the status's ownerId first, so the
        // status passed on carries its owner.
        if ((this.mListener == null) || (driver.userStatus == null)) return;
        driver.userStatus.ownerId = driver.id;
        this.mListener.onClickShare(driver, driver.userStatus);
        break;

      case R.id.button_share_facebook:
        dismiss();
        if ((this.mListener == null) || (driver.userStatus == null)) return;
        driver.userStatus.ownerId = driver.id;
        this.mListener.onClickShareFacebook(driver, driver.userStatus);
    }
  }

  public void setListener(MarkerDriverDialogListener listener)
  {
    this.mListener = listener;
  }

  private void configure() {
    User driver = getDriver();
    if (driver == null) return;

    // Without a status the status text is cleared and the address row hidden, because the address
    // text comes only from the status.
    if (driver.userStatus != null) {
      this.mTextStatus.setText(driver.userStatus.content);
      this.mButtonAddress.setText(driver.userStatus.address.text);
    } else {
      this.mTextStatus.setText("");
      this.mViewAddress.setVisibility(View.GONE);
    }

    Glide.with(this)
            .load(driver.avatarUrl)
            .apply(ViewUtil.getImageRequestOptionsCircle())
            .into(this.mImageAvatar);

    this.mTextName.setText(driver.fullName);

    // The call button is enabled only when the driver's phone is public.
    this.mButtonCall.setEnabled(driver.isPublicPhone);

    configureAds();
  }

  private void configureAds() {
    AdsFragment fragment = AdsFragment.newInstance();
    // The ads border stays hidden until the ads fragment calls this listener.
    fragment.setAdsListener(() -> this.mViewAdsBorder.setVisibility(View.VISIBLE));

    FragmentManager manager = getChildFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    // replace, not add, keeps one ads fragment in the slot if configure runs again.
    transaction.replace(R.id.fragment_ads, fragment);
    transaction.commit();
  }

  /**
   * Returns null when the argument was never stored; the cast assumes the stored value is a User.
   */
  private User getDriver() {
    return (User)getArguments().getSerializable(ARGUMENT_DRIVER);
  }

  public interface MarkerDriverDialogListener
  {
    void onClickChat(User user);

    void onClickAddress(User user);

    void onClickShare(User user, UserStatus userStatus);

    void onClickShareFacebook(User user, UserStatus userStatus);
  }
}
