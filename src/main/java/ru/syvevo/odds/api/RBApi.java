/*
 * Declares the Retrofit calls of the users server. Form methods send their @Field values
 * url-encoded in the body, uploadMedia sends one part per argument, and updateUserJson sends its
 * body through the converter. A null header, field or part argument is left out, so a null bearer
 * sends no Authorization header at all. A failed call comes back as a non-2xx response whose error
 * body RequestManager.getResponseErrorBody reads.
 */
package ru.syvevo.odds.api;

import java.util.List;
import java.util.TreeMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.syvevo.odds.models.data.rb.profile.EditProfileData;
import ru.syvevo.odds.models.response.rb.authenticate.Authenticate;
import ru.syvevo.odds.models.response.rb.bookmakersposts.BookmakerExternalRb;
import ru.syvevo.odds.models.response.rb.getcurrentuserinfo.CurrentUserInfo;
import ru.syvevo.odds.models.response.rb.gettipsbymatchid.TipsManager;
import ru.syvevo.odds.models.response.rb.registeruser.RegisteredUser;
import ru.syvevo.odds.models.response.rb.requestpasswordreset.RequestPasswordReset;
import ru.syvevo.odds.models.response.rb.updateuser.UpdatedUser;
import ru.syvevo.odds.models.response.rb.uploadmediafile.UploadMedia;

/**
 * Users, authorization, tips and bookmakers. A bearer argument is the whole Authorization header
 * value ("Bearer <token>", see RequestManager.getBearerToken). Errors come back as a JSON object
 * with "code" and "message".
 */
public interface RBApi {

    /**
     * Needs a user bearer; the body parses into CurrentUserInfo, which ConverterModels can refresh
     * in place from an UpdatedUser.
     */
    @GET("users/me")
    Call<CurrentUserInfo> getCurrentUserInfo(@Header("Authorization") String bearer);

    /**
     * filter is sent as given and ids is repeated per element, e.g. [4, 9] gives ids=4&ids=9.
     */
    @GET("bookmakers")
    Call<List<BookmakerExternalRb>> bookmakersPosts(@Query("filter") String filter, @Query("ids") List<Integer> rbIds);

    @FormUrlEncoded
    @POST("auth/token")
    Call<Authenticate> authenticateBasic(@Field("username") String username, @Field("password") String password);

    @FormUrlEncoded
    @POST("auth/reset")
    Call<RequestPasswordReset> requestPasswordReset(@Field("email") String email);

    @FormUrlEncoded
    @POST("auth/social")
    Call<Authenticate> authenticateSocial(@Field("key") String key);

    /**
     * Takes appBearer as its Authorization value rather than a user token; the four fields are
     * form-encoded and any null one is omitted.
     */
    @FormUrlEncoded
    @POST("users")
    Call<RegisteredUser> registerUserBasic(@Header("Authorization") String appBearer,
                                           @Field("firstName") String firstName,
                                           @Field("lastName") String lastName,
                                           @Field("email") String email,
                                           @Field("password") String password);

    /**
     * Parameters follow SocialRegistrationData field for field; every value is a String, and each
     * one left null is simply not sent.
     */
    @FormUrlEncoded
    @POST("users/social")
    Call<RegisteredUser> registerUserSocial(@Header("Authorization") String appBearer,
                                            @Field("provider") String provider,
                                            @Field("identifier") String identifier,
                                            @Field("email") String email,
                                            @Field("username") String username,
                                            @Field("profileURL") String profileURL,
                                            @Field("webSiteURL") String webSiteURL,
                                            @Field("photoURL") String photoURL,
                                            @Field("displayName") String displayName,
                                            @Field("description") String description,
                                            @Field("firstName") String firstName,
                                            @Field("lastName") String lastName,
                                            @Field("gender") String gender,
                                            @Field("language") String language,
                                            @Field("age") String age,
                                            @Field("birthDay") String birthDay,
                                            @Field("birthMonth") String birthMonth,
                                            @Field("birthYear") String birthYear,
                                            @Field("emailVerified") String emailVerified,
                                            @Field("phone") String phone,
                                            @Field("address") String address,
                                            @Field("country") String country,
                                            @Field("region") String region,
                                            @Field("city") String city,
                                            @Field("zip") String zip);

    @Multipart
    @POST("media")
    Call<UploadMedia> uploadMedia(@Header("Authorization") String bearer,
                                  @Part MultipartBody.Part file,
                                  @Part("title") RequestBody title,
                                  @Part("caption") RequestBody caption,
                                  @Part("description") RequestBody description);

    /**
     * userId fills the {id} segment and is percent-encoded; a null userId makes Retrofit throw
     * before sending. EditProfileData goes through the converter, so its transient avatar never
     * leaves the device.
     */
    @POST("users/{id}")
    Call<UpdatedUser> updateUserJson(@Header("Authorization") String bearer,
                                     @Path("id") String userId,
                                     @Body EditProfileData editProfileData);

    /**
     * matchId is a String here, while tipsCountPerMatch takes integer ids.
     */
    @GET("tips")
    Call<TipsManager> tipsByMatchId(@Query("matchId") String matchId);

    /**
     * The JSON object maps each match id key to its count; TreeMap orders keys as strings, so "10"
     * comes before "9".
     */
    @GET("tips/count")
    Call<TreeMap<String, Integer>> tipsCountPerMatch(@Query("matchesIds") List<Integer> matchesIds);
}
