/*
 * Reads every ad under the "ads" node once and emits them as a Single list.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.content.Context;

import bhv.and.test.bonbon.data.model.entity.Ads;
import bhv.and.test.bonbon.injection.ApplicationContext;

import com.google.firebase.database.DatabaseReference;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AdsFS extends BaseFS<Ads> {
  private final Context mContext;

  @Inject
  public AdsFS(@ApplicationContext Context context) {
    super(Ads.class, "ads");
    this.mContext = context;
  }

  public Single<List<Ads>> findAll() {
    DatabaseReference ref = getRef();
    // keepSynced keeps this node cached on the device so later reads can be served while offline.
    ref.keepSynced(true);
    // Children that fail to map are skipped. If the Maybe completes empty, toSingle supplies an
    // empty list.
    return RxFirebaseDatabase.observeSingleValueEvent(ref, this::mappingListIgnoreException)
        .toSingle(new ArrayList<>());
  }
}
