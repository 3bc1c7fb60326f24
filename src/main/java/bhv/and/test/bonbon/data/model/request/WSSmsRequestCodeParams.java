/*
 * Request parameters carrying a phone number, plus the inherited os field.
 */
package bhv.and.test.bonbon.data.model.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WSSmsRequestCodeParams extends WSParams implements Serializable {

    /**
     * Sent under the key smsPhoneNo instead of the field name.
     */
    @SerializedName("smsPhoneNo")
    public String phoneNumber;

    public WSSmsRequestCodeParams(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

}
