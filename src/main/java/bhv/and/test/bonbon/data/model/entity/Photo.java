/*
 * Refers to a picture either by a stored remote url or by a local uri that is not persisted. Two
 * photos count as equal by url, ignoring case, and hashCode is built the same case-insensitive
 * way, so sets and maps of photos find matches by url.
 */
package bhv.and.test.bonbon.data.model.entity;

import android.net.Uri;

import bhv.and.test.bonbon.util.StringUtil;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;

@IgnoreExtraProperties
public class Photo extends BaseModel implements Serializable {
    public String url;
    public String name;

    @Exclude
    public transient Uri uri;

    public Photo() {
    }

    public Photo(String url) {
        this.url = url;
    }

    public Photo(Uri uri) {
        this.uri = uri;
    }

    @Exclude
    @Override
    public boolean equals(Object o) {
            // Equal when it is the same photo, or when both urls are non-null and match ignoring
            // case.
            if (this == o)
                return true;
            if (o instanceof Photo) {
                Photo photo = (Photo)o;
                if (photo.url != null && this.url != null && this.url.equalsIgnoreCase(photo.url))
                    return true;
            }
            return false;
    }

    @Exclude
    @Override
    public int hashCode() {
        // Uses the case-insensitive hash helper so that it lines up with the equalsIgnoreCase
        // check in equals.
        return StringUtil.hashCodeIgnoreCase(url);
    }
}
