/*
 * Picks one ad to show: it loads the full ad list from AdsFS, keeps only the ads whose status
 * equals the status of the largest ad by natural ordering, and returns one of those at random.
 * getAds wraps the choice in a Maybe, which completes empty when the list is empty.
 */
package bhv.and.test.bonbon.data;

import android.content.Context;

import bhv.and.test.bonbon.data.model.entity.Ads;
import bhv.and.test.bonbon.data.remote.firebase.AdsFS;
import bhv.and.test.bonbon.injection.ApplicationContext;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AdsManager {

    private final Context mContext;
    private final AdsFS mAdsFS;

    @Inject
    public AdsManager(@ApplicationContext Context context,
                      AdsFS adsFS) {
        mContext = context;
        mAdsFS = adsFS;
    }

    public Maybe<Ads> getAds() {
        return mAdsFS.findAll()
                .flatMapMaybe(ads -> {
                    Ads priorityAds = getPriorityAdsFromList(ads);
                    return priorityAds != null ? Maybe.just(priorityAds) : Maybe.empty();
                })
                ;
    }

    /**
     * Collections.max uses the natural ordering of Ads, so "highest priority" means the status of
     * the greatest element under compareTo. Every ad sharing that status becomes a candidate.
     */
    private Ads getPriorityAdsFromList(List<Ads> ads) {
        if (ads.isEmpty())
            return null;

        // get ads with highest priority
        int priority = Collections.max(ads).status;
        List<Ads> priorityAdsList = new ArrayList<>();
        for (Ads temp : ads) {
            if (temp.status == priority)
                priorityAdsList.add(temp);
        }

        if (priorityAdsList.isEmpty())
            priorityAdsList.addAll(ads);

        // get an ads by random
        int min = 0;
        int max = priorityAdsList.size() - 1;
        // nextInt(n) yields 0 to n-1. With 3 candidates, min is 0 and max is 2, so nextInt(3)
        // gives an index of 0, 1 or 2 with equal chance.
        int index = min + new Random().nextInt((max - min) + 1);

        return priorityAdsList.get(index);
    }

}
