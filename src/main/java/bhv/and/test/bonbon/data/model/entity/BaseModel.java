/*
 * Common base for the Firebase entities: an identifier mirrored in three fields, a creation time
 * stamp, and id-based equality. Members marked @Exclude are skipped by the database mapper. Of
 * this class, only the public fields id, key, uid and the time stamp (under the name createdDate)
 * are written.
 */
package bhv.and.test.bonbon.data.model.entity;

import android.text.format.DateUtils;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.PropertyName;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Date;

import timber.log.Timber;

public class BaseModel implements Serializable {

    public String id;
    public String key;
    public String uid;

    @Exclude
    public void setId(String id) {
        this.id = id;
        this.key = id;
        this.uid = id;
    }

    @Exclude
    public String getId() {
        return id;
    }

    @PropertyName("createdDate")
    public long createdTimestamp = (new Date()).getTime();

    @Exclude
    public Date getCreatedDate() {
        return new Date(createdTimestamp);
    }

    @Exclude
    public String getRelativeCreatedDateAsString() {
        // Measured against the current time, with a minimum resolution of 0 and abbreviated
        // relative wording.
        return DateUtils.getRelativeTimeSpanString(createdTimestamp, (new Date()).getTime(), 0, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    @Override
    @Exclude
    public boolean equals(Object obj) {
        if (!(obj instanceof BaseModel)) {
            return false;
        } else {
            BaseModel other = (BaseModel) obj;

            // Equal only when both ids are non-null and match ignoring case, so a model with a
            // null id is not equal even to itself.
            return this != null && other != null && this.id != null && other.id != null && this.id.equalsIgnoreCase(other.id);
        }
    }

    @Exclude
    public void debug() {
        // Logs the class name followed by the Gson JSON of the whole object.
        Timber.d(this.getClass().getCanonicalName() + " - " + (new Gson()).toJson(this));
    }
}
