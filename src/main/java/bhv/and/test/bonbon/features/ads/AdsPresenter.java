package bhv.and.test.bonbon.features.ads;

import android.content.Context;

import bhv.and.test.bonbon.data.AdsManager;
import bhv.and.test.bonbon.data.model.entity.Ads;
import bhv.and.test.bonbon.features.base.BasePresenter;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.StringUtil;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import javax.inject.Inject;

/**
 * Loads one ad picked by AdsManager and opens its link when it is tapped. With no ad nothing is
 * shown.
 */
@ConfigPersistent
public class AdsPresenter extends BasePresenter<AdsMvpView> {

    private final Context mContext;
    private final AdsManager mAdsManager;

    private Ads mAds;

    @Inject
    public AdsPresenter(@ApplicationContext Context context, AdsManager adsManager) {
        mContext = context;
        mAdsManager = adsManager;
    }

    @Override
    public void attachView(AdsMvpView mvpView) {
        super.attachView(mvpView);
    }

    public void onCreate() {
        // Errors are only printed: the ad slot simply stays empty.
        addDisposable(mAdsManager.getAds()
                .compose(SchedulerUtils.ioToMain())
                .subscribe(ads -> {
                    mAds = ads;
                    if (getView() != null) getView().showAds(ads);
                }, Throwable::printStackTrace));
    }

    /**
     * "browser" opens the link in the browser; any other target, "webview" included, inside the
     * app. An ad without a link does nothing.
     */
    public void onAdsClick() {
        if (mAds == null || StringUtil.isEmpty(mAds.hrefUrl)) return;

        if (Ads.TARGET_BROWSER.equalsIgnoreCase(mAds.hrefTarget)) {
            getView().openBrowser(mAds.hrefUrl);
        } else {
            getView().openMediaActivity(mAds.hrefUrl);
        }
    }
}
