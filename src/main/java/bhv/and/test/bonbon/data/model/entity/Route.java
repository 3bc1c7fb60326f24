/*
 * Models a user's route with an owner, start and end addresses, photo urls and a counter, stored
 * in the Firebase Realtime Database. Comparators sort routes by newest or by highest counter.
 * clone copies a route for another owner. The share methods turn id and ownerId into a dynamic
 * link and wrap it, with the route's name and endpoints, in Facebook share content.
 */
package bhv.and.test.bonbon.data.model.entity;

import android.net.Uri;

import bhv.and.test.bonbon.util.Helpers;
import bhv.and.test.bonbon.util.StringUtil;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@IgnoreExtraProperties
public class Route extends BaseModel implements Serializable {
    public String ownerId;

    public String name;

    public Address from;
    public Address to;

    public List<String> photoUrls = new ArrayList<>();

    public int counter = 0;

    /**
     * Descending createdTimestamp, so the newest route comes first.
     */
    public static Comparator<Route> DateComparator = (l, r) -> Long.compare(r.createdTimestamp, l.createdTimestamp);

    /**
     * Descending counter: a route with counter 5 sorts before one with 2.
     */
    public static Comparator<Route> CounterComparator = (l, r) -> Integer.compare(r.counter, l.counter);

    public Route() {
    }

    /**
     * A route rebuilt from a message has only id, name and owner; from and to stay null, so
     * isValid is false until the full route is loaded.
     */
    public Route(Message message) {
        this.ownerId = message.sendBy;
        this.id = message.routeId;
        this.name = message.routeName;
    }

    @Exclude
    public Route clone(String ownerId) {
        // The copy has no id, and it shares the same Address objects and photoUrls list, so
        // changing that list changes both routes.
        Route copy = new Route();
        copy.ownerId = ownerId;
        copy.name = this.name;

        copy.from = this.from;
        copy.to = this.to;

        copy.photoUrls = this.photoUrls;

        copy.counter = this.counter;

        return copy;
    }

    @Exclude
    public boolean isValid() {
        // A route is valid only with a non-empty id, name and owner and both endpoints set.
        return !StringUtil.isEmpty(this.id)
                && !StringUtil.isEmpty(this.name)
                && !StringUtil.isEmpty(this.ownerId)
                && this.from != null
                && this.to != null;
    }

    @Exclude
    public void increaseCounter(int increase) {
        counter += increase;
    }

    @Exclude
    public int getPhotoNumber() {
        return photoUrls != null ? photoUrls.size() :
                0;
    }

    @Exclude
    public String getPhotoUrl() {
        // Unlike getPhotoNumber, this assumes photoUrls is non-null; an empty list gives "".
        if (photoUrls.isEmpty())
            return "";
        return photoUrls.get(0);
    }

    @Exclude
    public String getShareUrl() {
        // id and ownerId go into the query string as they are, and Helpers turns that URL into a
        // dynamic link.
        String url = String.format("https://app.example/app/routes/deeplink?routeId=%s&ownerId=%s&type=2", id, ownerId);
        return Helpers.createDynamicLinkAsString(url);
    }

    @Exclude
    public ShareContent getFacebookShareContent() {
        // from and to must be non-null; each part ends with CRLF.
        String quote = this.name + "\r\n"
                + this.from.getShortTitle() + "\r\n"
                + this.to.getShortTitle() + "\r\n";
        return new ShareLinkContent.Builder()
                .setQuote(quote)
                .setContentUrl(Uri.parse(getShareUrl()))
                .build();
    }
}
