/*
 * Request parameters that pair a user id with a phone number, plus the inherited os field.
 */
package bhv.and.test.bonbon.data.model.request;

import java.io.Serializable;

public class WSCheckPhoneParams extends WSParams implements Serializable {

    public String userId;
    public String phone;

    public WSCheckPhoneParams(String userId, String phone) {
        this.userId = userId;
        this.phone = phone;
    }
}
