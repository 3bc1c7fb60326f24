/*
 * A located status posted by a user, stored through Firebase and shared as a deep link. Public
 * fields are the stored properties, while members marked Exclude stay out of the database.
 * Validity combines createdTimestamp from BaseModel with timeToLive in milliseconds, and each
 * share builder pairs a kind-specific link with a quote taken from content.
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
import java.util.Date;
import java.util.UUID;

@IgnoreExtraProperties
public class UserStatus extends BaseModel implements Serializable {
    private static final long HOUR_IN_MILLISECONDS = 3600000;

    public String ownerId = null;
    public String content = "";
    public Address address;
    public long timeToLive = 0;//milliseconds
    /**
     * Each new instance gets a random UUID; Firebase fills fields after the no-argument
     * constructor, so a stored uuid replaces it on read.
     */
    public String uuid = UUID.randomUUID().toString();
    public String messageGroupId = null;
    public String messageId = null;
    @Exclude
    public User owner;
    @Exclude
    public boolean isUuidExpired = false;

    public UserStatus(String ownerId, String content, Address address, long timeToLive) {
        this.ownerId = ownerId;
        this.content = content;
        this.address = address;
        this.timeToLive = timeToLive;
    }

    public UserStatus(String content, Address address, long timeToLive) {
        // Passes an empty owner id rather than null, so such a status still passes the ownerId
        // check in isValid.
        this("", content, address, timeToLive);
    }

    /**
     * Firebase needs this no-argument constructor to build instances when reading.
     */
    public UserStatus() {
    }

    @Exclude
    public void setTimeToLive(int timeToLiveInHour) {
        // The int is widened to long before multiplying, so 3 hours becomes 10800000 ms without
        // int overflow.
        this.timeToLive = timeToLiveInHour * HOUR_IN_MILLISECONDS;
    }

    @Exclude
    public int getTimeToLiveInHour() {
        // Integer division truncates: 5400000 ms (1.5 h) reports 1.
        return (int)(this.timeToLive / HOUR_IN_MILLISECONDS);
    }

    @Exclude
    public boolean isValid() {
        // Age is now minus createdTimestamp; created 2 h ago with timeToLive 3 h gives 7200000 <=
        // 10800000, so valid, while 4 h ago fails.
        return ownerId != null && address != null && (new Date().getTime() - createdTimestamp) <= timeToLive;
    }

    @Exclude
    public boolean isValidWithUuid() {
        // isUuidExpired is not stored and starts false, so after a read this equals isValid until
        // code sets the flag.
        return !isUuidExpired && isValid();
    }

    @Exclude
    public ShareContent getSosFacebookShareContent() {
        String link = getSosShareUrl();
        // Falls back to the fixed label when content is empty, and a CRLF is always appended.
        String quote = (StringUtil.isEmpty(content) ? "SOS" : content) + "\r\n";
        return new ShareLinkContent.Builder()
                .setQuote(quote)
                .setContentUrl(Uri.parse(link))
                .build();
    }

    @Exclude
    public ShareContent getStatusFacebookShareContent() {
        String link = getStatusShareUrl();
        String quote = (StringUtil.isEmpty(content) ? "STATUS" : content) + "\r\n";
        return new ShareLinkContent.Builder()
                .setQuote(quote)
                .setContentUrl(Uri.parse(link))
                .build();
    }

    @Exclude
    public ShareContent getHelpFacebookShareContent() {
        String link = getHelpShareUrl();
        String quote = (StringUtil.isEmpty(content) ? "HELP" : content) + "\r\n";
        return new ShareLinkContent.Builder()
                .setQuote(quote)
                .setContentUrl(Uri.parse(link))
                .build();
    }

    @Exclude
    private String getGoogleMapShareLocationUrl() {
        return Helpers.getGoogleMapShareLocationUrl(address.lat, address.lng);
    }

    @Exclude
    private String getLocationPhotoUrl() {
        return Helpers.getLocationPhotoUrl(address.lat, address.lng);
    }

    @Exclude
    private String getSosLocationPhotoUrl() {
        return Helpers.getSosLocationPhotoUrl(address.lat, address.lng);
    }

    @Exclude
    private  String getStatusShareUrl() {
        // Free text (address text, content) goes through Uri.encode, while ids, coordinates and
        // numbers are inserted raw.
        String url = String.format("https://share.example/app/status/deeplink?userId=%s&lat=%s&lng=%s&address=%s&content=%s&timestamp=%s&timeToLive=%s&uuid=%s&type=4",
                ownerId, address.lat, address.lng, Uri.encode(address.text), Uri.encode(content), createdTimestamp, timeToLive, uuid);
        return Helpers.createDynamicLinkAsString(url);
    }

    @Exclude
    private String getSosShareUrl() {
        // Status link fields plus messageGroupId and messageId, which %s renders as the text
        // "null" when unset.
        String url = String.format("https://share.example/app/sos/deeplink?userId=%s&messageGroupId=%s&messageId=%s&lat=%s&lng=%s&address=%s&content=%s&timestamp=%s&timeToLive=%s&uuid=%s&type=3",
                ownerId, messageGroupId, messageId, address.lat, address.lng, Uri.encode(address.text), Uri.encode(content), createdTimestamp, timeToLive, uuid);
        return Helpers.createDynamicLinkAsString(url);
    }

    @Exclude
    private String getHelpShareUrl() {
        // Unlike the other two links, carries no timestamp or timeToLive.
        String url = String.format("https://share.example/app/help/deeplink?userId=%s&lat=%s&lng=%s&address=%s&content=%s&uuid=%s&type=5",
                ownerId, address.lat, address.lng, Uri.encode(address.text), Uri.encode(content), uuid);
        return Helpers.createDynamicLinkAsString(url);
    }
}
