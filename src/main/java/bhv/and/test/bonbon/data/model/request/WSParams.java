/*
 * Base for request parameters, adding an os field fixed to Android.
 */
package bhv.and.test.bonbon.data.model.request;

import java.io.Serializable;

public class WSParams implements Serializable {
    public String os = "Android";
}
