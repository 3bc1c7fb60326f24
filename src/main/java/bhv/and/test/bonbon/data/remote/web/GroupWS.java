/*
 * Retrofit interface that fetches every group, or groups matching a search string sent as the "q"
 * query parameter.
 */
package bhv.and.test.bonbon.data.remote.web;

import bhv.and.test.bonbon.data.model.entity.Group;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GroupWS {

    @GET("groups/all")
    Single<List<Group>> all();

    @GET("groups/search")
    Single<List<Group>> search(@Query("q") String query);

}
