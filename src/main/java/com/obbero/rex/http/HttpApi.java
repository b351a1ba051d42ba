/*
 * Retrofit service declaring the app's REST calls; each method returns a Flowable of HttpResult,
 * the wrapper that CustomizeGsonResponseBodyConverter builds, with its type argument naming the
 * expected data. Paths begin with a slash, so Retrofit resolves them against the root of the base
 * URL's host and drops any path the base URL has. Bodies typed as RequestBody are built by callers
 * and sent unchanged, so content type and field names are decided there. Several paths serve more
 * than one method and are told apart only by HTTP verb.
 */
package com.obbero.rex.http;

import com.obbero.rex.bean.AssetsStatesBean;
import com.obbero.rex.bean.BalancesBean;
import com.obbero.rex.bean.BannerBean;
import com.obbero.rex.bean.CoinInfoBean;
import com.obbero.rex.bean.Country;
import com.obbero.rex.bean.DrawAddressBean;
import com.obbero.rex.bean.FeedbackDetailBean;
import com.obbero.rex.bean.FeedbackListBean;
import com.obbero.rex.bean.FinanceRecordBean;
import com.obbero.rex.bean.FirBean;
import com.obbero.rex.bean.HelpCenterBean;
import com.obbero.rex.bean.KycInfoBean;
import com.obbero.rex.bean.LoginBean;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.bean.MessageBean;
import com.obbero.rex.bean.NewsBean;
import com.obbero.rex.bean.OrdersBean;
import com.obbero.rex.bean.OrdersHistoryBean;
import com.obbero.rex.bean.RechargeAddressBean;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HttpApi {
    /**
     * A full URL overrides the base URL for this call only; the converter wraps a reply holding a
     * changelog key into HttpResult with code 0.
     */
    @GET("http://api.fir.im/apps/latest/YOUR_FIR_APP_ID?api_token=YOUR_FIR_API_TOKEN")
    Flowable<HttpResult<FirBean>> updateVersion();

    /**
     * Form-encoded: the zone argument is sent as the field named type, not as zone.
     */
    @POST("/v1/api/verification/emailLogin")
    @FormUrlEncoded
    Flowable<HttpResult<Object>> emailLoginCode(@Field("type") String zone);

    @POST("/v1/api/verification/smsLogin")
    @FormUrlEncoded
    Flowable<HttpResult<Object>> phoneCode(@Field("type") String zone);

    /**
     * Login and register both return LoginBean; the caller's body decides which fields are sent.
     */
    @POST("/v1/api/user/login")
    Flowable<HttpResult<LoginBean>> login(@Body RequestBody body);

    @POST("/v1/api/user/register")
    Flowable<HttpResult<LoginBean>> register(@Body RequestBody body);

    @POST("/v1/api/verification/sms")
    Flowable<HttpResult<Object>> phonePostCode(@Body RequestBody body);

    @POST("/v1/api/verification/email")
    Flowable<HttpResult<Object>> emailPostCode(@Body RequestBody body);

    @POST("/v1/api/user/reset")
    Flowable<HttpResult<Object>> findPassword(@Body RequestBody body);

    @POST("/v1/api/verification/test")
    Flowable<HttpResult<Boolean>> textPostCode(@Body RequestBody body);

    /**
     * Multipart request built from the given parts list; the result is a list of Strings.
     */
    @Multipart
    @POST("/v1/api/upload/kyc")
    Flowable<HttpResult<List<String>>> upload(@Part List<MultipartBody.Part> partsList);

    @POST("/v1/api/user/kyc")
    Flowable<HttpResult<Object>> kycApprove(@Body RequestBody body);

    /**
     * Shares its path with assetsAddress, which lists addresses by GET, and deleteAddress, which
     * removes one by id.
     */
    @POST("/v1/api/assets/drawAddress")
    Flowable<HttpResult<DrawAddressBean>> addAddress(@Body RequestBody body);

    @POST("/v1/api/assets/checkAddress")
    Flowable<HttpResult<Object>> checkAddress(@Body RequestBody body);

    /**
     * Same path as balancesList; POST here returns a String, while GET returns BalancesBean.
     */
    @POST("/v1/api/assets")
    Flowable<HttpResult<String>> userAssets(@Body RequestBody body);

    /**
     * PUT updates and GET reads the same user/info path; the read returns LoginBean like login.
     */
    @PUT("/v1/api/user/info")
    Flowable<HttpResult<Object>> updateInfo(@Body RequestBody body);

    @GET("/v1/api/user/info")
    Flowable<HttpResult<LoginBean>> getUserInfo();

    @PUT("/v1/api/user/email")
    Flowable<HttpResult<Object>> updateEmail(@Body RequestBody body);

    @PUT("/v1/api/security/phoneCheck")
    Flowable<HttpResult<Object>> phoneOpenOrClose(@Body RequestBody body);

    @PUT("/v1/api/user/mobile")
    Flowable<HttpResult<Object>> updatePhone(@Body RequestBody body);

    @POST("/v1/api/user/binding")
    Flowable<HttpResult<Object>> bindingPhoneOrEmail(@Body RequestBody body);

    @PUT("/v1/api/user/loginPass")
    Flowable<HttpResult<String>> updatePassword(@Body RequestBody body);

    /**
     * GET returns the key as a String, and bindingGoogle POSTs to the same path with a body.
     */
    @GET("/v1/api/security/google")
    Flowable<HttpResult<String>> getGoogleKey();

    @POST("/v1/api/security/google")
    Flowable<HttpResult<Object>> bindingGoogle(@Body RequestBody body);

    @GET("/v1/api/data/country")
    Flowable<HttpResult<List<Country>>> getCountryCode();

    /**
     * POST here is setFundPassword; PUT on the same path is fundCount.
     */
    @POST("/v1/api/user/capital")
    Flowable<HttpResult<Object>> setFundPassword(@Body RequestBody body);

    @GET("/v1/api/data/banners")
    Flowable<HttpResult<List<BannerBean>>> getMainBanner();

    @PUT("/v1/api/user/capital")
    Flowable<HttpResult<Object>> fundCount(@Body RequestBody body);

    @GET("/v1/api/assets")
    Flowable<HttpResult<BalancesBean>> balancesList();

    @GET("/v1/api/user/kyc")
    Flowable<HttpResult<KycInfoBean>> getKycInfo();

    /**
     * Nested list of DrawAddressBean; the grouping comes from the server reply.
     */
    @GET("/v1/api/assets/drawAddress")
    Flowable<HttpResult<List<List<DrawAddressBean>>>> assetsAddress();

    /**
     * {aid} is filled from pid, which Retrofit URL-encodes into the path.
     */
    @DELETE("/v1/api/assets/drawAddress/{aid}")
    Flowable<HttpResult<String>> deleteAddress(@Path("aid") String pid);

    @GET("/v1/api/assets/rechargeAddress")
    Flowable<HttpResult<List<RechargeAddressBean>>> rechargeAddress();

    @GET("/v1/api/data/symbolPair")
    Flowable<HttpResult<List<MarketBean>>> getMainSymbolPair(@Query("baseCoin") String baseCoin, @Query("recommend") String recommend);

    @GET("/v1/api/data/coinInfo")
    Flowable<HttpResult<CoinInfoBean>> coinInfo(@Query("coinSymbol") String coinSymbol);

    @GET("/v1/api/assets/state")
    Flowable<HttpResult<AssetsStatesBean>> assetsState(@Query("type") String type);

    @GET("/v1/api/data/trims")
    Flowable<HttpResult<List<HelpCenterBean>>> getTrims();

    @GET("/v1/api/data/helper")
    Flowable<HttpResult<List<HelpCenterBean>>> helpCenter();

    /**
     * All five paging and filter values are Strings, so the caller formats numbers, e.g. "1" and
     * "20".
     */
    @GET("/v1/api/assets/records")
    Flowable<HttpResult<List<FinanceRecordBean>>> assetsRecords(@Query("page") String page, @Query("pageSize") String pageSize, @Query("scene") String scene, @Query("symbol") String symbol, @Query("timeType") String timeType);

    @POST("/v1/api/order")
    Flowable<HttpResult<Object>> createOrder(@Body RequestBody body);

    /**
     * PUT with no body parameter, so Retrofit sends an empty body; the order id goes in the path
     * and pair in the query.
     */
    @PUT("/v1/api/order/orders/{oid}")
    Flowable<HttpResult<Boolean>> cancelOrder(@Path("oid") String pid, @Query("pair") String pair);

    /**
     * Primitive boolean and int values are never null, so all, page and pageSize are always sent,
     * e.g. all=false&page=1&pageSize=20.
     */
    @GET("/v1/api/order/orders")
    Flowable<HttpResult<List<OrdersBean>>> getOrders(@Query("all") boolean all, @Query("pair") String pair, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("/v1/api/order/trade")
    Flowable<HttpResult<List<OrdersHistoryBean>>> getOrdersHistory(@Query("pair") String pair, @Query("page") int page, @Query("pageSize") int pageSize);
    /**
     * Same path as cancelOrder, read with GET instead of PUT.
     */
    @GET("/v1/api/order/orders/{oid}")
    Flowable<HttpResult<OrdersBean>> getOrderDetail(@Path("oid") String oid, @Query("pair") String pair);

    @GET("/v1/api/data/news")
    Flowable<HttpResult<List<NewsBean>>> getNews(@Query("page") String page, @Query("pageSize") String pageSize);

    @GET("/v1/api/data/symbols")
    Flowable<HttpResult<List<BalancesBean.AssetsBean>>> coinList();

    @GET("/v1/api/message/users")
    Flowable<HttpResult<List<MessageBean>>> myMessage(@Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * No id is passed; only the verb separates this call from myMessage.
     */
    @PUT("/v1/api/message/users")
    Flowable<HttpResult<Object>> messageRead();

    @DELETE("/v1/api/message/users/{mid}")
    Flowable<HttpResult<Object>> deleteMsg(@Path("mid") String mid);

    /**
     * status is a String filter like page and pageSize and is dropped when null.
     */
    @GET("/v1/api/feedback")
    Flowable<HttpResult<List<FeedbackListBean>>> feedbackList(@Query("page") String page, @Query("pageSize") String pageSize,@Query("status") String status);

    @GET("/v1/api/feedback/{fid}")
    Flowable<HttpResult<FeedbackDetailBean>> feedbackDetail(@Path("fid") String pid);

    /**
     * fid comes from pid while the body carries the caller's content.
     */
    @POST("/v1/api/feedback/{fid}/replay")
    Flowable<HttpResult<Object>> feedbackReply(@Body RequestBody body, @Path("fid") String pid);

    @POST("/v1/api/feedback")
    Flowable<HttpResult<Object>> feedback(@Body RequestBody body);

    /**
     * DELETE, PUT and GET on feedback/{fid} remove, close and read one entry, told apart only by
     * verb.
     */
    @DELETE("/v1/api/feedback/{fid}")
    Flowable<HttpResult<Object>> deleteFeedback(@Path("fid") String pid);

    @PUT("/v1/api/feedback/{fid}")
    Flowable<HttpResult<Object>> feedbackClose(@Path("fid") String pid);
}
