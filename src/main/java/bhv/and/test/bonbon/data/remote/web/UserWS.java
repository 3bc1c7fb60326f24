/*
 * Retrofit interface that fetches every user, or users matching a search string sent as the "q"
 * query parameter.
 */
package bhv.and.test.bonbon.data.remote.web;

import bhv.and.test.bonbon.data.model.entity.User;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserWS {

    @GET("users/all")
    Single<List<User>> all();

    @GET("users/search")
    Single<List<User>> search(@Query("q") String query);

}
