/*
 * Looks up and updates User records in the users node, wrapping each query in RxJava types.
 * Lookups go by email, by phone, or by a Contact: the contact id is tried first and the phone
 * forms serve as fallbacks. The email and phone updates first check whether another user already
 * holds the value, and fail with a localized message if one does. Status and single-field changes
 * go through the inherited updateField.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.content.Context;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Contact;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.util.StringUtil;

import com.google.firebase.database.Query;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserFS extends BaseFS<User> {

    private final Context mContext;

    @Inject
    public UserFS(@ApplicationContext Context context) {
        super(User.class, "users");
        mContext = context;
    }

    public Maybe<User> getUserByEmail(String email) {
        return findOne("email", email);
    }

    public Maybe<User> getUserByPhone(String phone) {
        // Whitespace is stripped before matching, the same way updatePhone strips the phone it
        // stores.
        return findOne("phone", StringUtil.removeAllWhiteSpace(phone));
    }

    public Maybe<User> getUserByPhone84(String phone) {
        phone = StringUtil.removeAllWhiteSpace(phone);
        // Only numbers containing +84 are retried, with the first +84 turned into 0. For example,
        // "+84 12 34" is stripped to "+841234" and looked up as "01234". Any other input,
        // including empty, yields an empty Maybe.
        if (!phone.isEmpty() && phone.contains("+84"))
            return getUserByPhone(phone.replaceFirst("\\+84", "0"));
        else
            return Maybe.empty();
    }

    public Maybe<User> getUserByContact(Contact c) {
        // Maybe.defer keeps each fallback lookup from running unless the step before it completed
        // empty.
        return findOne(c.getId())
                .switchIfEmpty(Maybe.defer(() -> getUserByPhone(c.phone)))
                .switchIfEmpty(Maybe.defer(() -> getUserByPhone84(c.phone)));
    }

    public Single<Boolean> checkPhoneExist(String ownerId, String phone) {
        // Emits true only when a user with this phone exists and its id differs from ownerId,
        // ignoring case. No match gives false, so a user keeping their own phone passes.
        return getUserByPhone(phone)
                .map(user -> {
                    return !user.getId().equalsIgnoreCase(ownerId);
                })
                .toSingle(false);
    }

    public Single<Boolean> checkEmailExist(String ownerId, String email) {
        return getUserByEmail(email)
                .map(user -> {
                    return !user.getId().equalsIgnoreCase(ownerId);
                })
                .toSingle(false);
    }

    public Completable updateHelpStatus(final String userId, UserStatus status) {
        return updateField(userId, "helpStatus", status);
    }

    public Completable updateUserStatus(final String userId, UserStatus status) {
        return updateField(userId, "userStatus", status);
    }

    public Completable updateEmail(final String userId, final String email) {
        return checkEmailExist(userId, email)
                .flatMapCompletable(b -> {
                    if (b) {
                        // The error is a plain Throwable whose message is the localized string
                        // resource.
                        return Completable.error(new Throwable(mContext.getString(R.string.error_user_email_exist)));
                    } else {
                        return updateField(userId, "email", email);
                    }
                });
    }

    public Completable updatePhone(final String userId, final String phone) {
        return checkPhoneExist(userId, phone)
                .flatMapCompletable(b -> {
                    if (b) {
                        return Completable.error(new Throwable(mContext.getString(R.string.error_user_phone_exist)));
                    } else {
                        return updateField(userId, "phone", StringUtil.removeAllWhiteSpace(phone));
                    }
                });
    }

    public Observable<User> observerDataChanged(String userId) {
        return RxFirebaseDatabase.observeValueEvent(getRef().child(userId))
                .map(this::mappingOne)
                .toObservable();
    }

    public Single<List<User>> search(String key) {
        // startAt with limitToFirst returns up to ten users whose fullName sorts at or after key,
        // not only names starting with it; no result gives an empty list.
        Query query = getRef().orderByChild("fullName").startAt(key).limitToFirst(10);
        return RxFirebaseDatabase
                .observeSingleValueEvent(query, this::mappingList)
                .toSingle(Collections.<User>emptyList());

    }
}
