// Stand-in for the app's web API (not available here): its reads of the app's data, taken from
// the Firebase Realtime Database stand-in of this process. Query.get() gives the current data at
// once, so the server's threads never wait on the main looper. Records are mapped as the app maps
// them (bean mapping, id = the record's key).
package bonbon.webapi;

import bhv.and.test.bonbon.app.AppConst;
import bhv.and.test.bonbon.data.model.entity.BaseModel;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.GroupNoti;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.util.StringUtil;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class Db {

    private Db() {
    }

    static DataSnapshot snapshot(String path) {
        return FirebaseDatabase.getInstance().getReference(path).get().getResult();
    }

    /**
     * The record at path, or null when there is none or it does not map.
     */
    static <T extends BaseModel> T one(String path, Class<T> type) {
        return map(snapshot(path), type);
    }

    /**
     * The children of path in key order; a child that does not map is left out.
     */
    static <T extends BaseModel> List<T> list(String path, Class<T> type) {
        List<T> entities = new ArrayList<>();
        for (DataSnapshot child : snapshot(path).getChildren()) {
            T entity = map(child, type);
            if (entity != null) entities.add(entity);
        }
        return entities;
    }

    private static <T extends BaseModel> T map(DataSnapshot snapshot, Class<T> type) {
        if (!snapshot.exists()) return null;
        try {
            T entity = snapshot.getValue(type);
            if (entity != null) entity.setId(snapshot.getKey());
            return entity;
        } catch (RuntimeException e) {
            System.out.println("[web-api] can't read " + snapshot.getKey() + " as " + type.getSimpleName() + ": " + e);
            return null;
        }
    }

    static List<User> users() {
        return list("users", User.class);
    }

    static List<Group> groups() {
        return list("community", Group.class);
    }

    /**
     * The user with this e-mail; for the e-mail the app makes from a phone number
     * ("<phone>@AUTH_EMAIL_SUFFIX"), also the user with that phone. With several, the last in key
     * order, as the app's own lookups pick.
     */
    static User userByEmail(String email) {
        String phone = null;
        if (email != null && email.endsWith("@" + AppConst.AUTH_EMAIL_SUFFIX)) {
            phone = email.substring(0, email.length() - AppConst.AUTH_EMAIL_SUFFIX.length() - 1);
        }
        User found = null;
        for (User user : users()) {
            if (sameEmail(user.email, email) || (phone != null && samePhone(user.phone, phone))) found = user;
        }
        return found;
    }

    static User userByPhone(String phone) {
        User found = null;
        for (User user : users()) {
            if (samePhone(user.phone, phone)) found = user;
        }
        return found;
    }

    static boolean sameEmail(String a, String b) {
        return !StringUtil.isEmpty(a) && b != null && a.trim().equalsIgnoreCase(b.trim());
    }

    static boolean samePhone(String a, String b) {
        return !StringUtil.isEmpty(a) && b != null
                && StringUtil.removeAllWhiteSpace(a).equals(StringUtil.removeAllWhiteSpace(b));
    }

    /**
     * The push addresses of the members who get the group's notifications (noti_community/<gid>,
     * status active), other than the sender.
     */
    static List<String> groupPushAddresses(String groupId, String senderId, String senderEmail) {
        List<String> addresses = new ArrayList<>();
        for (GroupNoti subscription : list("noti_community/" + groupId, GroupNoti.class)) {
            if (!subscription.isActive() || subscription.getId().equals(senderId)) continue;
            User user = one("users/" + subscription.getId(), User.class);
            String address = user != null ? user.getEmailOrPhoneEmail() : subscription.email;
            if (!StringUtil.isEmpty(address) && !sameEmail(address, senderEmail)) addresses.add(address);
        }
        return addresses;
    }

    /**
     * Case- and accent-insensitive "contains".
     */
    static boolean nameMatches(String name, String query) {
        return name != null && fold(name).contains(fold(query == null ? "" : query));
    }

    private static String fold(String text) {
        return StringUtil.removeDiacritic(text).toLowerCase(Locale.ROOT).trim();
    }
}
