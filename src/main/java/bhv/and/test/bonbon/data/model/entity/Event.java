/*
 * Map event posted by a user at an address, with a title, info text, photo and marker icon. It can
 * turn itself into a Geo marker that links back to the event. It can also become a Facebook share
 * whose link carries every field of the event as query parameters, passed through
 * Helpers.createDynamicLinkAsString.
 */
package bhv.and.test.bonbon.data.model.entity;

import android.net.Uri;

import bhv.and.test.bonbon.util.Helpers;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.firebase.geofire.android.GeoLocation;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;

@IgnoreExtraProperties
public class Event extends BaseModel implements Serializable {

    public String ownerId;
    public Address address;
    public String info;
    public String photoUrl;
    public String markerIconUrl;
    public String title;

    @Exclude
    public User owner;

    @Exclude
    public Geo getGeo() {
        // The Geo shares the event's id and counts as an event point because it holds this object;
        // address must be non-null.
        Geo geo = new Geo(id, new GeoLocation(address.lat, address.lng));
        geo.setEventStatus(this);
        return geo;
    }

    @Exclude
    private String getShareUrl() {
        // Free-text fields are URI-encoded, while id, ownerId and the coordinates are inserted as
        // they are.
        String path = String.format("https://links.example/app/event/deeplink?eventId=%s&ownerId=%s&lat=%s&lng=%s&address=%s&title=%s&info=%s&photoUrl=%s&markerIconUrl=%s&type=6",
                id, ownerId, address.lat, address.lng, Uri.encode(address.text), Uri.encode(title), Uri.encode(info), Uri.encode(photoUrl), Uri.encode(markerIconUrl));
        return Helpers.createDynamicLinkAsString(path);
    }

    @Exclude
    public ShareContent getFacebookShareContent() {
        String path = getShareUrl();
        // Title and info, each followed by CRLF; a null field appears as "null".
        String quote = title + "\r\n" + info + "\r\n";
        return new ShareLinkContent.Builder()
                .setQuote(quote)
                .setContentUrl(Uri.parse(path))
                .build();
    }
}
