/*
 * Retrofit interface for the authentication backend. It requests and verifies one-time codes by
 * email or SMS, exchanges an email for a token, checks whether an email or phone is already
 * registered, and fetches user info by email. Each call returns an RxJava Single that emits the
 * parsed response or an error. Relative paths resolve against the Retrofit base URL.
 */
package bhv.and.test.bonbon.data.remote.web;

import bhv.and.test.bonbon.data.model.request.WSCheckEmailParams;
import bhv.and.test.bonbon.data.model.request.WSCheckPhoneParams;
import bhv.and.test.bonbon.data.model.request.WSEmailRequestCodeParams;
import bhv.and.test.bonbon.data.model.request.WSRequestTokenParams;
import bhv.and.test.bonbon.data.model.request.WSSmsRequestCodeParams;
import bhv.and.test.bonbon.data.model.response.WSCheckUserResponse;
import bhv.and.test.bonbon.data.model.response.WSEmailRequestCodeResponse;
import bhv.and.test.bonbon.data.model.response.WSSmsRequestCodeResponse;
import bhv.and.test.bonbon.data.model.response.WSTokenResponse;
import bhv.and.test.bonbon.data.model.response.WSUserInfoResponse;
import bhv.and.test.bonbon.data.model.response.WSVerifyCodeResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Description: Authentication service
 */

public interface AuthWS {

    /**
     * Posts the params object as a serialized request body. The response type is separate from the
     * one the verify call returns.
     */
    @POST("email/requestcode")
    Single<WSEmailRequestCodeResponse> requestEmailOtp(@Body WSEmailRequestCodeParams params);

    /**
     * The email, the code the user typed and the secret key go as URL-encoded form fields, not as
     * a serialized body like the request call.
     */
    @FormUrlEncoded
    @POST("email/verifycode")
    Single<WSVerifyCodeResponse> verifyEmailOtp(@Field("email") String email, @Field("emailConfirmedCode") String code, @Field("emailSecretKey") String secretKey);

    @POST("sms/requestcode")
    Single<WSSmsRequestCodeResponse> requestSmsOtp(@Body WSSmsRequestCodeParams params);

    /**
     * Same form-field shape as the email verification, with the phone number, SMS code and SMS
     * secret key.
     */
    @FormUrlEncoded
    @POST("sms/verifycode")
    Single<WSVerifyCodeResponse> verifySmsOtp(@Field("phoneNumber") String phoneNumber, @Field("smsConfirmedCode") String code, @Field("smsSecretKey") String secretKey);

    /**
     * Retrofit URL-encodes the email into the path, so characters such as "@" are escaped. The
     * params object is sent as the PUT body.
     */
    @PUT("token/{email}")
    Single<WSTokenResponse> requestToken(@Path("email") String email, @Body WSRequestTokenParams params);

    /**
     * Both existence checks share WSCheckUserResponse and differ only in path and params type.
     */
    @POST("user/check/email")
    Single<WSCheckUserResponse> checkEmailExist(@Body WSCheckEmailParams params);

    @POST("user/check/phone")
    Single<WSCheckUserResponse> checkPhoneExist(@Body WSCheckPhoneParams params);

    /**
     * The email is again placed in the path and URL-encoded; there is no request body.
     */
    @GET("user/info/byemail/{email}")
    Single<WSUserInfoResponse> getUserInfoByEmail(@Path("email") String email);

}
