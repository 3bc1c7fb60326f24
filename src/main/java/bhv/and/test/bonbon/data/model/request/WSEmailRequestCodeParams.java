/*
 * Request parameters carrying only an email address, plus the inherited os field.
 */
package bhv.and.test.bonbon.data.model.request;

import java.io.Serializable;

public class WSEmailRequestCodeParams extends WSParams implements Serializable {

    public String email;

    public WSEmailRequestCodeParams(String email) {
        this.email = email;
    }
}
