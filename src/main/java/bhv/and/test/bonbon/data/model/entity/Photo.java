package bhv.and.test.bonbon.data.model.entity;

import android.net.Uri;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;

@IgnoreExtraProperties
public class Photo extends BaseModel implements Serializable {
    public String url;
    public String name;

    /**
     * Skipped both by Firebase and by Java serialization, so it only lives in memory.
     */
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
        if (url == null)
            return 0;
        int h = 0;
        for (int i = 0; i < url.length(); i++)
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(url.charAt(i)));
        return h;
    }
}
