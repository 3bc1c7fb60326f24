/*
 * Hosts a one-to-one chat with the partner User carried in the launching Intent, and lets the
 * injected presenter drive it through the SingleChatMvpView callbacks. onCreate first takes back
 * any ChatFragment the fragment manager restored, then passes the partner to the presenter, which
 * calls showChat and the other view methods straight away. The header buttons forward to the
 * presenter. Contact permission requests go through EasyPermissions, and once both permissions are
 * held the code returns to presenter.onRequestContactSuccess.
 */
package bhv.and.test.bonbon.features.singlechat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.features.common.chat.ChatFragment;
import bhv.and.test.bonbon.injection.component.ActivityComponent;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

public class SingleChatActivity extends BaseActivity implements SingleChatMvpView {
  /**
   * Key that getStartIntent writes the partner under and getPartner reads it back from.
   */
  private static final String EXTRA_PARTNER = "EXTRA_PARTNER";

  /**
   * Tag used both when showChat adds the fragment and when onCreate looks it up after recreation,
   * so the two must match.
   */
  private static final String KEY_CHAT_FRAGMENT = "KEY_CHAT_FRAGMENT";

  private static final int REQUEST_CONTACT_READ_WRITE_PERMISSION = 1;

  @Inject SingleChatPresenter mPresenter;

  @BindView(R.id.toolbar) Toolbar mToolbar;

  @BindView(R.id.text_title) TextView mTextTitle;
  @BindView(R.id.button_call) ImageButton mButtonCall;
  @BindView(R.id.button_bookmark) ImageButton mButtonBookmark;

  /**
   * Null until onCreate finds a restored instance or showChat creates one; showBookmark and
   * showBlockMessage call it without a null check.
   */
  private ChatFragment mChatFragment;

  /**
   * The partner travels as a Serializable extra, matching getSerializableExtra in getPartner.
   */
  public static Intent getStartIntent(Context context, User partner) {
    Intent intent = new Intent(context, SingleChatActivity.class);
    intent.putExtra(EXTRA_PARTNER, partner);

    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The fragment manager has already restored the fragment after a configuration change, so
    // reusing it by tag stops showChat from building a second instance.
    if (savedInstanceState != null) {
      Fragment fragment = getSupportFragmentManager().findFragmentByTag(KEY_CHAT_FRAGMENT);
      if (fragment instanceof ChatFragment) {
        mChatFragment = (ChatFragment) fragment;
      }
    }

    setup();
    // presenter.onCreate calls showChat first, so mChatFragment is set before any later view
    // callback uses it.
    mPresenter.onCreate(getPartner());
  }

  @Override protected void onPause() {
    // Clears this partner's message notifications before the activity pauses.
    mPresenter.onPause();
    super.onPause();
  }

  /**
   * Runs directly from makeRequestContactPermission and again through EasyPermissions after a
   * grant; if both contact permissions are held it goes on to the presenter, otherwise it shows
   * the rationale and asks.
   */
  @AfterPermissionGranted(REQUEST_CONTACT_READ_WRITE_PERMISSION)
  public void requestContactPermission() {
    String[] perms = { Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS };
    if (EasyPermissions.hasPermissions(this, perms)) {
      mPresenter.onRequestContactSuccess();
    } else {
      // Do not have permissions, request them now
      EasyPermissions.requestPermissions(this, "Please grant the contact permission",
          REQUEST_CONTACT_READ_WRITE_PERMISSION, perms);
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwarding the result lets EasyPermissions call the @AfterPermissionGranted method for
    // request code 1.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    Timber.d("onRequestPermissionsResult");
  }

  @Override protected int getLayout() {
    return R.layout.activity_single_chat;
  }

  @Override protected void inject(ActivityComponent activityComponent) {
    activityComponent.inject(this);
  }

  @Override protected void attachView() {
    mPresenter.attachView(this);
  }

  @Override protected void detachPresenter() {
    mPresenter.detachView();
  }

  @Override public void showSuccessMessage(@StringRes int resId) {
    showMessage(resId);
  }

  @Override public void showLoading(boolean pullToRefresh) {
    handleLoading(pullToRefresh);
  }

  @Override public void showError(Throwable error) {
    handleError(error);
  }

  @Override
  public void showChat(String groupKey) {
    // groupKey is used only when a new fragment is created; a reused fragment keeps its own.
    if (mChatFragment == null) {
      mChatFragment = ChatFragment.newInstance(groupKey, getPartner());
    }
    // Listeners are attached to both new and reused instances, so the presenter receives chat and
    // bookmark events in either case.
    mChatFragment.setChatListener(mPresenter);
    mChatFragment.setChatBookmarkListener(mPresenter);

    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // The tag set here is what onCreate searches for after recreation.
    transaction.replace(R.id.frame_chat, mChatFragment, KEY_CHAT_FRAGMENT);
    transaction.commit();
  }

  @Override
  public void showPartner(User partner) {
    mTextTitle.setText(partner.fullName);
  }

  @Override
  public void showPhone(boolean phone) {
    mButtonCall.setVisibility(phone ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showBookmark(boolean show) {
    mButtonBookmark.setVisibility(show ? View.VISIBLE : View.GONE);
    // Depends on mChatFragment existing, which holds because presenter.onCreate calls showChat
    // before it starts the checks that lead here.
    mChatFragment.showViewBookmark(show);
  }

  @Override
  public void showBlockMessage(boolean isBlocked) {
    mChatFragment.showBlockMessage(isBlocked);
  }

  @Override
  public void enablePhone(boolean activate) {
    mButtonCall.setEnabled(activate);
  }

  @OnClick({R.id.button_back, R.id.button_bookmark, R.id.button_call})
  public void onClick(View view) {
    // One handler serves the three header buttons and dispatches on view id.
    switch (view.getId()) {
      case R.id.button_back:
        finish();
        break;
      case R.id.button_call:
        mPresenter.onCallClick();
        break;
      case R.id.button_bookmark:
        mPresenter.onBookmarkClick();
        break;
    }
  }

  @Override
  public void makeRequestContactPermission() {
    // The presenter sets its request type before calling this, and that type decides what
    // onRequestContactSuccess does.
    requestContactPermission();
  }

  private void setup() {
    setSupportActionBar(mToolbar);
  }

  private User getPartner() {
    // Read from the Intent on every call instead of being cached.
    return (User) getIntent().getSerializableExtra(EXTRA_PARTNER);
  }
}
