/*
 * Retrofit interface that posts a chat push. The email goes in the path, the title, content and
 * group id as query parameters, and the notification as the body.
 */
package bhv.and.test.bonbon.data.remote.web;

import bhv.and.test.bonbon.data.model.request.WSNoti;

import io.reactivex.Completable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PushWS {

    @POST("chat/{email}")
    Completable send(@Path("email") String email , @Query("title") String messageTitle, @Query("content") String messageContent, @Query("groupid") String groupId, @Body WSNoti noti);

}
