/*
 * Retrofit interface that searches inbox entries, passing the search text as the "q" query
 * parameter.
 */
package bhv.and.test.bonbon.data.remote.web;

import bhv.and.test.bonbon.data.model.response.WSInbox;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InboxWS {

    @GET("inbox/search")
    Single<List<WSInbox>> search(@Query("q") String query);

}
