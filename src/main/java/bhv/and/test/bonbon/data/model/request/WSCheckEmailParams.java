/*
 * Request parameters that pair a user id with an email address, plus the inherited os field.
 */
package bhv.and.test.bonbon.data.model.request;

import java.io.Serializable;

public class WSCheckEmailParams extends WSParams implements Serializable {

    public String userId;
    public String email;

    public WSCheckEmailParams(String userId, String email) {
        this.userId = userId;
        this.email = email;
    }
}
