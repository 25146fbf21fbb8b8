package com.dravotia.org.featuresmalltown.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The backend's calls. Each answers the raw JSON body, which the presenters parse themselves.
 */
public interface ApiService {

    /**
     * Asks the server for a code for this phone; checkVerifyCode, fastLogin, signIn, modifyPhone
     * and modifyPassword each carry a verifyCode field next to a phone.
     */
    @FormUrlEncoded
    @POST("api/sendVerifyCode")
    Observable<String> sendVerifyCode(@Field("phone") String phone);

    /**
     * Sends a phone and code pair under the keys "phone" and "verifyCode", the same keys fastLogin
     * uses.
     */
    @FormUrlEncoded
    @POST("api/checkVerifyCode")
    Observable<String> checkVerifyCode(@Field("phone") String phone, @Field("verifyCode") String verifyCode);

    /**
     * Sends password and confirmPassword as two separate fields; nothing here compares them, so
     * any match check happens in the caller or on the server.
     */
    @FormUrlEncoded
    @POST("api/resetPassword")
    Observable<String> resetPassword(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("confirmPassword") String confirmPassword);

    /**
     * Password login; fastLogin below sends the same phone field with a verifyCode in place of the
     * password.
     */
    @FormUrlEncoded
    @POST("api/accountLogin")
    Observable<String> accountLogin(@Field("phone") String phone, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/fastLogin")
    Observable<String> fastLogin(@Field("phone") String phone, @Field("verifyCode") String verifyCode);

    @FormUrlEncoded
    @POST("api/signIn")
    Observable<String> signIn(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("verifyCode") String verifyCode);

    /**
     * userId is a String here while UserDto.DataBean.getUserid returns an int, so callers convert
     * it; for example 15 becomes "15".
     */
    @FormUrlEncoded
    @POST("api/modifyPhone")
    Observable<String> modifyPhone(
            @Field("userId") String userId,
            @Field("phone") String phone,
            @Field("verifyCode") String verifyCode);

    /**
     * Carries five fields; as in resetPassword, both password copies are sent unchanged.
     */
    @FormUrlEncoded
    @POST("api/modifyPassword")
    Observable<String> modifyPassword(
            @Field("userId") String userId,
            @Field("phone") String phone,
            @Field("verifyCode") String verifyCode,
            @Field("password") String password,
            @Field("confirmPassword") String confirmPassword);

    @FormUrlEncoded
    @POST("api/getUserProfile")
    Observable<String> getUserProfile(@Field("userId") String userId);

    /**
     * The avatar goes as one text form field, not a multipart part, so the caller must already
     * have turned the image into a string.
     */
    @FormUrlEncoded
    @POST("api/modifyAvatar")
    Observable<String> modifyAvatar(@Field("userId") String userId, @Field("avatar") String avatar);

    /**
     * The five save calls share one shape: userId plus the new text under the key "value", so the
     * path alone decides which profile field the server changes.
     */
    @FormUrlEncoded
    @POST("api/saveNickname")
    Observable<String> saveNickname(@Field("userId") String userId, @Field("value") String value);

    @FormUrlEncoded
    @POST("api/saveRealName")
    Observable<String> saveRealName(@Field("userId") String userId, @Field("value") String value);

    @FormUrlEncoded
    @POST("api/saveCompany")
    Observable<String> saveCompany(@Field("userId") String userId, @Field("value") String value);

    @FormUrlEncoded
    @POST("api/savePosition")
    Observable<String> savePosition(@Field("userId") String userId, @Field("value") String value);

    @FormUrlEncoded
    @POST("api/saveEmail")
    Observable<String> saveEmail(@Field("userId") String userId, @Field("value") String value);

    /**
     * Takes no userId, so this call does not tie the feedback to an account.
     */
    @FormUrlEncoded
    @POST("api/submitFeedback")
    Observable<String> submitFeedback(@Field("contact") String contact, @Field("message") String message);

    /**
     * Paged: pageNumber and pageSize travel as text, e.g. "1" and "20"; the reply's
     * totalPageNumber tells the caller how many pages exist.
     */
    @FormUrlEncoded
    @POST("api/getUserFollowList")
    Observable<String> getUserFollowList(
            @Field("userId") String userId,
            @Field("pageNumber") String pageNumber,
            @Field("pageSize") String pageSize);

    /**
     * townIds is one form field, so several ids must already be joined into a single string before
     * the call.
     */
    @FormUrlEncoded
    @POST("api/townFollow")
    Observable<String> townFollow(
            @Field("userId") String userId,
            @Field("townIds") String townIds,
            @Field("state") String state);

    @FormUrlEncoded
    @POST("api/getUserFavoriteList")
    Observable<String> getUserFavoriteList(
            @Field("userId") String userId,
            @Field("pageNumber") String pageNumber,
            @Field("pageSize") String pageSize);

    /**
     * Same batch shape as townFollow, for news items.
     */
    @FormUrlEncoded
    @POST("api/newsFavorite")
    Observable<String> newsFavorite(
            @Field("userId") String userId,
            @Field("newsIds") String newsIds,
            @Field("state") String state);

    /**
     * Asks about one newsId for one user; updateCollection sends a new state for the same pair.
     */
    @FormUrlEncoded
    @POST("api/queryCollection")
    Observable<String> queryCollection(@Field("userId") String userId, @Field("newsId") String newsId);

    @FormUrlEncoded
    @POST("api/updateCollection")
    Observable<String> updateCollection(
            @Field("userId") String userId,
            @Field("newsId") String newsId,
            @Field("state") String state);

    /**
     * Town counterpart of queryCollection; updateAttention sends a new state for the same userId
     * and townId pair.
     */
    @FormUrlEncoded
    @POST("api/queryAttention")
    Observable<String> queryAttention(@Field("userId") String userId, @Field("townId") String townId);

    @FormUrlEncoded
    @POST("api/updateAttention")
    Observable<String> updateAttention(
            @Field("userId") String userId,
            @Field("townId") String townId,
            @Field("state") String state);

    /**
     * The only call with an int field; Retrofit writes it as decimal text, so type 2 is sent as
     * "2".
     */
    @FormUrlEncoded
    @POST("api/getBanner")
    Observable<String> getBanner(@Field("type") int type);

    /**
     * catalog selects which news list to page through; a null userId leaves that key out of the
     * body.
     */
    @FormUrlEncoded
    @POST("api/getNews")
    Observable<String> getNews(
            @Field("catalog") String catalog,
            @Field("pageNumber") String pageNumber,
            @Field("pageSize") String pageSize,
            @Field("userId") String userId);

    @FormUrlEncoded
    @POST("api/getNewsAllPolicy")
    Observable<String> getNewsAllPolicy(
            @Field("pageNumber") String pageNumber,
            @Field("pageSize") String pageSize,
            @Field("userId") String userId);

    @GET("api/getAndroidVersion")
    Observable<String> getAndroidVersion();

    @FormUrlEncoded
    @POST("api/getCooperateTowns")
    Observable<String> getCooperateTowns(
            @Field("pageNumber") String pageNumber,
            @Field("pageSize") String pageSize,
            @Field("userId") String userId);

    @GET("api/getTownMenu")
    Observable<String> getTownMenu();

    /**
     * areaId and industryIds are single text fields; industryIds takes all chosen ids as one
     * already joined string.
     */
    @FormUrlEncoded
    @POST("api/getTownList")
    Observable<String> getTownList(
            @Field("pageNumber") String pageNumber,
            @Field("pageSize") String pageSize,
            @Field("areaId") String areaId,
            @Field("industryIds") String industryIds,
            @Field("userId") String userId);

    /**
     * From here through getVideoList each list call takes only pageNumber and pageSize, with no
     * userId.
     */
    @FormUrlEncoded
    @POST("api/getBusinessTownList")
    Observable<String> getBusinessTownList(
            @Field("pageNumber") String pageNumber,
            @Field("pageSize") String pageSize);

    @FormUrlEncoded
    @POST("api/getCooperationsList")
    Observable<String> getCooperationsList(
            @Field("pageNumber") String pageNumber,
            @Field("pageSize") String pageSize);

    @FormUrlEncoded
    @POST("api/getIndustriesList")
    Observable<String> getIndustriesList(
            @Field("pageNumber") String pageNumber,
            @Field("pageSize") String pageSize);

    @FormUrlEncoded
    @POST("api/getInvestmentsList")
    Observable<String> getInvestmentsList(
            @Field("pageNumber") String pageNumber,
            @Field("pageSize") String pageSize);

    @FormUrlEncoded
    @POST("api/getResearchReportList")
    Observable<String> getResearchReportList(
            @Field("pageNumber") String pageNumber,
            @Field("pageSize") String pageSize);

    @FormUrlEncoded
    @POST("api/getExpertList")
    Observable<String> getExpertList(
            @Field("pageNumber") String pageNumber,
            @Field("pageSize") String pageSize);

    @FormUrlEncoded
    @POST("api/getCultivationList")
    Observable<String> getCultivationList(
            @Field("pageNumber") String pageNumber,
            @Field("pageSize") String pageSize);

    @FormUrlEncoded
    @POST("api/getVideoList")
    Observable<String> getVideoList(
            @Field("pageNumber") String pageNumber,
            @Field("pageSize") String pageSize);

    /**
     * videoId is a String here but an int in VideoDto.DataBean, so callers convert the listed id
     * before asking for its detail.
     */
    @FormUrlEncoded
    @POST("api/getVideoDetail")
    Observable<String> getVideoDetail(@Field("videoId") String videoId);

    /**
     * Ten fields in one form; any null argument drops its key, so the server sees only the fields
     * the caller filled.
     */
    @FormUrlEncoded
    @POST("api/commitReport")
    Observable<String> commitReport(
            @Field("userId") String userId,
            @Field("commitFrom") String commitFrom,
            @Field("name") String name,
            @Field("phone") String phone,
            @Field("company") String company,
            @Field("duties") String duties,
            @Field("projectType") String projectType,
            @Field("area") String area,
            @Field("email") String email,
            @Field("projectDetail") String projectDetail);
}
