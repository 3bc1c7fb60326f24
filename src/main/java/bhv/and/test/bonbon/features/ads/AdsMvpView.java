package bhv.and.test.bonbon.features.ads;

import bhv.and.test.bonbon.data.model.entity.Ads;
import bhv.and.test.bonbon.features.base.MvpView;

/**
 * Screen operations AdsPresenter calls.
 */
public interface AdsMvpView extends MvpView {

    void showAds(Ads ads);

    /**
     * Opens the ad's link inside the app.
     */
    void openMediaActivity(String url);

    /**
     * Opens the ad's link in the browser.
     */
    void openBrowser(String url);
}
