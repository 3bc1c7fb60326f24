/*
 * Request parameters carrying only a token string, plus the inherited os field.
 */
package bhv.and.test.bonbon.data.model.request;

import java.io.Serializable;

public class WSRequestTokenParams extends WSParams implements Serializable {

    public String token;

    public WSRequestTokenParams(String token) {
        this.token = token;
    }
}
