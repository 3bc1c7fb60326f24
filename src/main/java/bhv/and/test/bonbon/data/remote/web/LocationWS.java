/*
 * Retrofit interface for route directions. The absolute URL overrides the base URL and fixes
 * driving mode with alternative routes, and origin and destination are appended as query
 * parameters.
 */
package bhv.and.test.bonbon.data.remote.web;

import bhv.and.test.bonbon.data.model.gsroute.GSDirection;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Description: Web service
 */

public interface LocationWS {

    @GET("https://maps.googleapis.com/maps/api/directions/json?sensor=false&mode=driving&alternatives=true&key=YOUR_API_KEY")
    Single<GSDirection> requestDirection(@Query("origin") String origin, @Query("destination") String destination);

}
