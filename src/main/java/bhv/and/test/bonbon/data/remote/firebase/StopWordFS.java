/*
 * Holds the stop-word list in the stop_words node, read as plain strings and written as one whole
 * list. getAll reads every child once. importStopWords replaces the node with a built-in default
 * list.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.content.Context;

import bhv.and.test.bonbon.data.model.entity.BaseModel;
import bhv.and.test.bonbon.injection.ApplicationContext;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StopWordFS extends BaseFS<BaseModel> {

    private final Context mContext;

    @Inject
    public StopWordFS(@ApplicationContext Context context) {
        super(BaseModel.class, "stop_words");
        mContext = context;
    }

    public Single<List<String>> getAll() {
        DatabaseReference dbRef = getRef();
        dbRef.keepSynced(true);
        return RxFirebaseDatabase
                .observeSingleValueEvent(dbRef, dataSnapshot -> {
                    List<String> sws = new ArrayList<>();
                    for (DataSnapshot data : dataSnapshot.getChildren()) {
                        try {
                            sws.add(data.getValue(String.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return sws;
                })
                .toSingle(new ArrayList<String>());
    }

    public Completable importStopWords() {
        // The defaults are kept as one comma-separated string; the spaces around each comma are
        // removed after splitting.
        String defaults = "Viet Nam, " +
                "Vietnam, Vietnamese, megamedia, mgm, radio, bonbon, app, admin, security, system, promotion, sales, sale, alarm, warning, " +
                "sex, sexy, fuck, fucking, Công an, cảnh sát, buồi, lồn, cặc, đái, ỉa, cứt, tình dục, đù, địt, " +
                "quốc hội, chính phủ, khủng bố, phật giáo, thiên chúa, hồi giáo, cộng sản, " +
                "Alice Example, Bob Example, Carol Example, Dave Example, Eve Example, Frank Example, " +
                "Quảng cáo, khuyến mãi, khuyến mại, cảnh báo, thông báo, sài gòn fm, " +
                "bạn hữu đường xa, an toàn về nhà, vững tay lái trọn niềm vui, vô lăng vàng, cha và con gái, gia đình và lối sống";

        // Arrays.asList gives a fixed-size list that still allows set, so trimming in place works;
        // for example, the element " app" becomes "app".
        List<String> sws = Arrays.asList(defaults.split(","));
        for (int i = 0; i < sws.size(); i++) {
            String sw = sws.get(i);
            sws.set(i, sw.trim());
        }

        // Writing the list to the root node replaces any stop words already stored. The database
        // keeps the list elements as children keyed 0, 1, 2 and so on.
        return RxFirebaseDatabase.setValue(getRef(), sws);
    }

}
