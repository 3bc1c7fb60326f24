/*
 * A thin view for AdsPresenter. BaseFragment injects the presenter and attaches it once the view
 * exists, onActivityCreated starts the load, and the presenter calls back showAds,
 * openMediaActivity or openBrowser. Taps on the ad go to the presenter, which picks where the link
 * opens. The ad's layout value decides which of the image and the texts are shown.
 */
package bhv.and.test.bonbon.features.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Ads;
import bhv.and.test.bonbon.features.base.BaseFragment;
import bhv.and.test.bonbon.features.common.media.MediaActivity;
import bhv.and.test.bonbon.injection.component.FragmentComponent;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import javax.inject.Inject;

/**
 * An ad slot for other screens. It stays hidden until an ad is loaded, then shows it in the ad's
 * layout and tells its listener.
 */
public class AdsFragment extends BaseFragment implements AdsMvpView {

  /**
   * Told once the ad is shown, so the host can show its frame around the slot.
   */
  public interface AdsListener {
    /**
     * Called after every ad view has been filled and made visible.
     */
    void onAdsShown();
  }

  /**
   * Set by AdsFragment_MembersInjector during inject, before the view is created.
   */
  @Inject AdsPresenter mPresenter;

  @BindView(R.id.view_ads) View mViewAds;
  @BindView(R.id.image_photo) ImageView mImagePhoto;
  @BindView(R.id.text_title) TextView mTextTitle;
  @BindView(R.id.text_content) TextView mTextContent;

  /**
   * May be null; showAds then skips the call.
   */
  private AdsListener mAdsListener;

  public static AdsFragment newInstance() {
    return new AdsFragment();
  }

  /**
   * A listener set after showAds has already run is never told about that ad.
   */
  public void setAdsListener(AdsListener adsListener) {
    mAdsListener = adsListener;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after onViewCreated has attached the view, so a quick result finds getView() set.
    mPresenter.onCreate();
  }

  @Override
  protected int getLayout() {
    return R.layout.fragment_ads;
  }

  @Override
  protected void inject(FragmentComponent fragmentComponent) {
    fragmentComponent.inject(this);
  }

  @Override
  protected void attachView() {
    mPresenter.attachView(this);
  }

  @Override
  protected void detachPresenter() {
    mPresenter.detachView();
  }

  @Override
  public void showLoading(boolean isShow) {
    // Handled by the hosting BaseActivity through BaseFragment; nothing happens if the host is
    // another kind of activity.
    handleLoading(isShow);
  }

  @Override
  public void showError(Throwable throwable) {
    handleError(throwable);
  }

  @Override
  public void showAds(Ads ads) {
    mTextTitle.setText(ads.brandName);
    mTextContent.setText(ads.content);
    Glide.with(this).load(ads.photoUrl).into(mImagePhoto);

    // The row holds the image then the text; right-to-left puts the image on the right.
    mViewAds.setLayoutDirection(ads.layout == Ads.LAYOUT_IMAGE_RIGHT_TEXT_LEFT
        ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    // LAYOUT_TEXT_ONLY hides the image, LAYOUT_IMAGE_ONLY hides both texts, and any other value
    // shows everything.
    mImagePhoto.setVisibility(ads.layout == Ads.LAYOUT_TEXT_ONLY ? View.GONE : View.VISIBLE);
    int textVisibility = ads.layout == Ads.LAYOUT_IMAGE_ONLY ? View.GONE : View.VISIBLE;
    mTextTitle.setVisibility(textVisibility);
    mTextContent.setVisibility(textVisibility);
    mViewAds.setVisibility(View.VISIBLE);

    if (mAdsListener != null) mAdsListener.onAdsShown();
  }

  @Override
  public void openMediaActivity(String url) {
    // Opens the link in the app's own MediaActivity.
    startActivity(MediaActivity.getWebIntent(getContext(), url));
  }

  @Override
  public void openBrowser(String url) {
    // If no installed app handles ACTION_VIEW for the parsed URL, startActivity throws
    // ActivityNotFoundException.
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }

  /**
   * Only view_ads is bound, so the switch has a single case.
   */
  @OnClick(R.id.view_ads)
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.view_ads:
        mPresenter.onAdsClick();
        break;
    }
  }
}
