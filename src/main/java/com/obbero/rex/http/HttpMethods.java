/*
 * Wraps a Retrofit HttpApi in a lazily created singleton and exposes each server call as a
 * Flowable of the bare payload. Request models are serialized to JSON bodies by modeBody. Every
 * server call's Flowable<HttpResult<T>> then passes through compositeThread, which runs the
 * request on the io scheduler, delivers results on the Android main thread and strips the
 * HttpResult envelope. The single OkHttpClient behind it adds the user's token, id, language and
 * currency as headers on each request. getKlineUrl and batchUploadFiles build a chart URL and
 * multipart parts without touching the network.
 */
package com.obbero.rex.http;

import com.blankj.utilcode.util.AppUtils;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.obbero.rex.BuildConfig;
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
import com.obbero.rex.bean.model.AddAddressModel;
import com.obbero.rex.bean.model.AssetsModel;
import com.obbero.rex.bean.model.CheckAddressModel;
import com.obbero.rex.bean.model.CreateOrderModel;
import com.obbero.rex.bean.model.FeedbackModel;
import com.obbero.rex.bean.model.FeedbackReplyModel;
import com.obbero.rex.bean.model.GoogleBindingModel;
import com.obbero.rex.bean.model.KycSubmitModel;
import com.obbero.rex.bean.model.LoginModel;
import com.obbero.rex.bean.model.PhoneBindingModel;
import com.obbero.rex.bean.model.PostCodeModel;
import com.obbero.rex.bean.model.RegisterModel;
import com.obbero.rex.bean.model.TestPostCodeModel;
import com.obbero.rex.bean.model.UpdateModel;
import com.obbero.rex.utils.GsonUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;


public class HttpMethods {

    static final int HTTP_SUCCESS = 0;
    static final int HTTP_LOGOUT = 100006;
    static final int HTTP_LOGOUT_7DAY = 200004;

    /**
     * Retrofit proxy built once in the constructor; every Flowable-returning method below
     * delegates to it.
     */
    private HttpApi httpService;
    /**
     * Cached client that only getOkHttpClient writes; because the constructor runs once, the null
     * branch in that method is taken only on its first call.
     */
    private OkHttpClient okhttpclient;

    /**
     * Private, so the only instance comes from SingletonHolder; building the client and the
     * Retrofit proxy here means the first getInstance call pays for all of this setup.
     */
    private HttpMethods() {
        httpService = getRetrofit(getOkHttpClient()).create(HttpApi.class);
    }

    /**
     * Mode 2 of OkHttpUtil.getInterceptor reads the token, userId, lang and currency headers at
     * request time. A later login or language change therefore takes effect without rebuilding
     * this client.
     */
    private OkHttpClient getOkHttpClient() {
        if (okhttpclient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            OkHttpUtil.setHttpConfig(builder);
            builder.addInterceptor(OkHttpUtil.getInterceptor(2));
            okhttpclient = builder.build();
        }
        return okhttpclient;
    }

    /**
     * The base URL comes from the rex.baseUrl system property when it is set, and from
     * BuildConfig.BASE_URL otherwise. Retrofit rejects a base URL whose path does not end in '/',
     * so an override must keep that trailing slash. The custom Gson converter turns bodies to and
     * from the types HttpApi declares, and the RxJava2 adapter lets HttpApi return Flowable.
     */
    private Retrofit getRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .client(client)
                .addConverterFactory(CustomizeGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("rex.baseUrl", BuildConfig.BASE_URL))
                .build();
    }

    /**
     * The JVM initializes SingletonHolder once, on the first call here, so concurrent first
     * callers still share one instance without locking.
     */
    public static HttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * isPhoneOrEmail() returning true selects the email endpoint and false selects the phone
     * endpoint; both receive the same JSON body of the whole model.
     */
    public Flowable<Object> postCode(PostCodeModel model) {
        Flowable<HttpResult<Object>> flowable;
        if (model.isPhoneOrEmail()) {
            flowable = httpService.emailPostCode(modeBody(model));
        } else {
            flowable = httpService.phonePostCode(modeBody(model));
        }
        return compositeThread(flowable);
    }

    public Flowable<Boolean> testPostCode(TestPostCodeModel model) {
        return compositeThread(httpService.textPostCode(modeBody(model)));
    }

    public Flowable<LoginBean> login(LoginModel model) {
        return compositeThread(httpService.login(modeBody(model)));
    }

    public Flowable<List<Country>> countryCode() {
        return compositeThread(httpService.getCountryCode());
    }

    public Flowable<LoginBean> register(RegisterModel model) {
        return compositeThread(httpService.register(modeBody(model)));
    }

    public Flowable<Object> findpassword(RegisterModel model) {
        return compositeThread(httpService.findPassword(modeBody(model)));
    }

    public Flowable<List<MessageBean>> myMessage(String pageNum, String pageSize) {
        return compositeThread(httpService.myMessage(pageNum, pageSize));
    }

    public Flowable<BalancesBean> balancesList() {
        return compositeThread(httpService.balancesList());
    }

    public Flowable<String> userAssets(AssetsModel model) {
        return compositeThread(httpService.userAssets(modeBody(model)));
    }

    public Flowable<List<List<DrawAddressBean>>> assetsAddress() {
        return compositeThread(httpService.assetsAddress());
    }

    public Flowable<List<FinanceRecordBean>> assetsRecord(String currency, String type, String startDate, String endDate, String pageNum) {
        return compositeThread(httpService.assetsRecords(currency, type, startDate, endDate, pageNum));
    }

    public Flowable<List<MarketBean>> getMainSymbolPair(String blockType, String symbolType) {
        return compositeThread(httpService.getMainSymbolPair(blockType, symbolType));
    }

    public Flowable<List<BannerBean>> getMainBanner() {
        return compositeThread(httpService.getMainBanner());
    }

    public Flowable<List<NewsBean>> getNews(String pageNum, String pageSize) {
        return compositeThread(httpService.getNews(pageNum, pageSize));
    }

    public Flowable<String> deleteAddress(String id) {
        return compositeThread(httpService.deleteAddress(id));
    }

    public Flowable<DrawAddressBean> addAddress(AddAddressModel model) {
        return compositeThread(httpService.addAddress(modeBody(model)));
    }

    public Flowable<List<RechargeAddressBean>> rechargeAddress() {
        return compositeThread(httpService.rechargeAddress());
    }

    public Flowable<List<BalancesBean.AssetsBean>> coinList() {
        return compositeThread(httpService.coinList());
    }

    /**
     * Sends parts built by batchUploadFiles in one request; the payload is the list of strings the
     * server returns for the upload.
     */
    public Flowable<List<String>> batchUpload(List<MultipartBody.Part> parts) {
        return compositeThread(httpService.upload(parts));
    }

    public List<MultipartBody.Part> batchUploadFiles(List<String> configfiles) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < configfiles.size(); i++) {
            File file = new File(configfiles.get(i));
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            builder.addFormDataPart("files", file.getName(), requestBody);
        }
        return builder.build().parts();
    }

    public Flowable<Object> bindingPhoneOrEmail(TestPostCodeModel model) {
        return compositeThread(httpService.bindingPhoneOrEmail(modeBody(model)));
    }

    public Flowable<String> updatePassword(UpdateModel model) {
        return compositeThread(httpService.updatePassword(modeBody(model)));
    }

    /**
     * Copies the arguments into a CreateOrderModel field by field and posts it as JSON. Every
     * value except ylbPayFee travels as a string, so the caller formats price and volume itself.
     */
    public Flowable<Object> createOrder(String capitalPassword, String limitPrice, String side, String symbol, String type, String volume, Boolean ylbPayFee) {
        CreateOrderModel createOrderModel = new CreateOrderModel();
        createOrderModel.setCapitalPassword(capitalPassword);
        createOrderModel.setLimitPrice(limitPrice);
        createOrderModel.setSide(side);
        createOrderModel.setSymbol(symbol);
        createOrderModel.setType(type);
        createOrderModel.setVolume(volume);
        createOrderModel.setYlbPayFee(ylbPayFee);
        return compositeThread(httpService.createOrder(modeBody(createOrderModel)));
    }

    public Flowable<LoginBean> getUserInfo() {
        return compositeThread(httpService.getUserInfo());
    }

    /**
     * Reuses RegisterModel with only setNikeName called, so the body carries the name plus
     * whatever GsonUtil writes for the model's unset fields.
     */
    public Flowable<Object> updateInfo(String name) {
        RegisterModel loginModel = new RegisterModel();
        loginModel.setNikeName(name);
        return compositeThread(httpService.updateInfo(modeBody(loginModel)));
    }

    public Flowable<List<OrdersBean>> getOrders(boolean isLimit, String symbol, int pageNum, int pageSize) {
        return compositeThread(httpService.getOrders(isLimit, symbol, pageNum, pageSize));
    }

    public Flowable<List<OrdersHistoryBean>> getOrdersHistory(String symbol, int pageNum, int pageSize) {
        return compositeThread(httpService.getOrdersHistory(symbol, pageNum, pageSize));
    }

    public Flowable<OrdersBean> getOrderDetail(String orderId, String symbol) {
        return compositeThread(httpService.getOrderDetail(orderId, symbol));
    }

    public Flowable<Boolean> cancelOrder(String orderId, String symbol) {
        return compositeThread(httpService.cancelOrder(orderId, symbol));
    }

    public Flowable<KycInfoBean> getKycInfo() {
        return compositeThread(httpService.getKycInfo());
    }

    public Flowable<Object> kycApprove(KycSubmitModel model) {
        return compositeThread(httpService.kycApprove(modeBody(model)));
    }

    public Flowable<String> getGoogleKey() {
        return compositeThread(httpService.getGoogleKey());
    }

    public Flowable<Object> bindingGoogle(GoogleBindingModel model) {
        return compositeThread(httpService.bindingGoogle(modeBody(model)));
    }

    public Flowable<Object> updatePhone(UpdateModel model) {
        return compositeThread(httpService.updatePhone(modeBody(model)));
    }

    public Flowable<Object> updateEmail(UpdateModel model) {
        return compositeThread(httpService.updateEmail(modeBody(model)));
    }

    public Flowable<Object> phoneCode(String phone) {
        return compositeThread(httpService.phoneCode(phone));
    }

    public Flowable<Object> setFundCount(UpdateModel model) {
        return compositeThread(httpService.setFundPassword(modeBody(model)));
    }

    public Flowable<Object> fundCount(RegisterModel model) {
        return compositeThread(httpService.fundCount(modeBody(model)));
    }

    public Flowable<Object> phoneBinding(PhoneBindingModel model) {
        return compositeThread(httpService.phoneOpenOrClose(modeBody(model)));
    }

    public Flowable<CoinInfoBean> coinInfo(String currency) {
        return compositeThread(httpService.coinInfo(currency));
    }

    public Flowable<Object> emailLoginCode(String email) {
        return compositeThread(httpService.emailLoginCode(email));
    }

    public Flowable<List<HelpCenterBean>> helpCenter() {
        return compositeThread(httpService.helpCenter());
    }

    public Flowable<List<FeedbackListBean>> feedbackList(String pageSize, String pageNum, String status) {
        return compositeThread(httpService.feedbackList(pageSize, pageNum, status));
    }

    public Flowable<Object> feedback(FeedbackModel model) {
        return compositeThread(httpService.feedback(modeBody(model)));
    }

    public Flowable<Object> feedbackClose(String id) {
        return compositeThread(httpService.feedbackClose(id));
    }

    public Flowable<Object> deleteFeedback(String id) {
        return compositeThread(httpService.deleteFeedback(id));
    }

    public Flowable<FeedbackDetailBean> feedbackDetail(String id) {
        return compositeThread(httpService.feedbackDetail(id));
    }

    public Flowable<Object> deleteMsg(String id) {
        return compositeThread(httpService.deleteMsg(id));
    }

    public Flowable<Object> messageRead() {
        return compositeThread(httpService.messageRead());
    }

    public Flowable<Object> feedbackReply(FeedbackReplyModel model, String id) {
        return compositeThread(httpService.feedbackReply(modeBody(model), id));
    }

    /**
     * Static and network-free, this builds a chart page URL. It appends period, chartType and
     * currency as query parameters, then a fixed websocket address, type, language and theme, and
     * the app's version name last. Values are appended as given, without URL encoding, so callers
     * must pass values already valid in a query string. For example, period 1min, chartType 1 and
     * currency btc give ...period=1min&chartType=1&currency=btc&wsUrl=...&version= followed by the
     * version name.
     */
    public static String getKlineUrl(String period, String chartType, String currency) {
        StringBuilder builder = new StringBuilder("https://www.exchange.example/mkline.html?&");
        builder.append("period=").append(period).append("&")
                .append("chartType=").append(chartType).append("&")
                .append("currency=").append(currency).append("&")
                .append("wsUrl=wss://ws.exchange.example/ws&").append("type=1&language=en&theme=white&")
                .append("version=").append(AppUtils.getAppVersionName());
        return builder.toString();
    }

    public Flowable<FirBean> updateVersion() {
        return compositeThread(httpService.updateVersion());
    }

    public Flowable<List<HelpCenterBean>> getTrims(){return compositeThread(httpService.getTrims());}

    public Flowable<AssetsStatesBean> assetsState(String id) {
        return compositeThread(httpService.assetsState(id));
    }

    /**
     * Serializes any model with GsonUtil and wraps it as an application/json UTF-8 body; every
     * method that posts a model passes it through here.
     */
    private static RequestBody modeBody(Object object) {
        String gsonString = GsonUtil.gsonString(object);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gsonString);
    }

    public Flowable<Object> checkAddress(CheckAddressModel model) {
        return compositeThread(httpService.checkAddress(modeBody(model)));
    }

    /**
     * The order matters. subscribeOn puts the HTTP call on the io pool, and observeOn moves the
     * rest of the chain to the main thread, so the map after it unwraps HttpResult there and
     * subscribers can touch views directly. onBackpressureBuffer queues emissions instead of
     * failing when the subscriber requests slowly. unsubscribeOn(io) runs the cancellation of an
     * in-flight call off the main thread when a subscriber disposes.
     */
    private <T> Flowable<T> compositeThread(Flowable<HttpResult<T>> flowable) {
        return flowable
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<T>());
    }

    private static class SingletonHolder {
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    /**
     * Returns only getData(), dropping the envelope's other fields. RxJava 2 treats a null
     * returned from map as an error, so a response whose data is null reaches the subscriber as a
     * NullPointerException rather than as a value.
     */
    private class HttpResultFunc<T> implements Function<HttpResult<T>, T> {
        @Override
        public T apply(HttpResult<T> tHttpResult) throws Exception {
            return tHttpResult.getData();
        }
    }


}
