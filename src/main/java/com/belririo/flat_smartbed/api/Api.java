/*
 * Declares the backend's HTTP endpoints as a Retrofit interface and builds the one shared
 * instance. Every call returns a cold RxJava 2 Observable of BaseRespose, so nothing is sent until
 * something subscribes. Holder's static field creates the client the first time getInstance runs.
 * Its interceptor fails a request up front when the device has no active connection, and otherwise
 * adds the cached token as a "token" header. Gson turns request bodies into JSON and replies into
 * the typed payloads.
 */
package com.belririo.flat_smartbed.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.belririo.flat_smartbed.App;
import com.belririo.flat_smartbed.activity.base.BaseRespose;
import com.belririo.flat_smartbed.activity.base.retrofit.BaseApi;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.model.UserInfo;
import com.belririo.flat_smartbed.model.VerCode;
import com.belririo.flat_smartbed.model.bed.AuthorInfo;
import com.belririo.flat_smartbed.model.bed.BedType;
import com.belririo.flat_smartbed.model.bed.BindBed;
import com.belririo.flat_smartbed.model.config.SearchBean;
import com.belririo.flat_smartbed.model.http.EmptyObj;
import com.belririo.flat_smartbed.model.http.request.AddBedRequest;
import com.belririo.flat_smartbed.model.http.request.ApplyAuthRequest;
import com.belririo.flat_smartbed.model.http.request.AuthRequest;
import com.belririo.flat_smartbed.model.http.request.CancelAuthRequest;
import com.belririo.flat_smartbed.model.http.request.CheckVercodeRequest;
import com.belririo.flat_smartbed.model.http.request.FeedRequest;
import com.belririo.flat_smartbed.model.http.request.InitPasswordRequest;
import com.belririo.flat_smartbed.model.http.request.LoginRequest;
import com.belririo.flat_smartbed.model.http.request.ModifyBedCustomNameRequest;
import com.belririo.flat_smartbed.model.http.request.ModifyBedTypeRequest;
import com.belririo.flat_smartbed.model.http.request.ResetPasswordRequest;
import com.belririo.flat_smartbed.model.http.request.UserAccountCancellationRequest;
import com.belririo.flat_smartbed.model.http.request.user.UpdateUserBirthRequest;
import com.belririo.flat_smartbed.model.http.request.user.UpdateUserNameRequest;
import com.belririo.flat_smartbed.model.http.request.user.UpdateUserSexRequest;
import com.belririo.flat_smartbed.model.http.request.user.UpdateUserSignRequest;
import com.belririo.flat_smartbed.model.http.response.AuthNumberResponse;
import com.belririo.flat_smartbed.model.http.response.FindBedInfoResponse;
import com.belririo.flat_smartbed.model.http.response.LoginResponse;
import com.belririo.flat_smartbed.model.http.response.ModifyBedNickResponse;
import com.belririo.flat_smartbed.model.http.response.SelectBedResponse;
import com.belririo.flat_smartbed.model.http.response.TokenResponse;
import com.belririo.flat_smartbed.model.http.response.UserHeadResponse;
import com.belririo.flat_smartbed.model.http.response.VersionResponse;
import com.belririo.flat_smartbed.util.NetConnException;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit service of the backend. Paths are relative to the base URL, which is the system
 * property smartbed.baseUrl or else App.getBaseUrl(0), read once when the instance is built.
 */
public interface Api {

    /**
     * Holder.API is built when Holder is first touched, and JVM class initialisation makes that
     * happen once even when several threads call at the same time.
     */
    static Api getInstance() {
        return Holder.API;
    }

    static String baseUrl() {
        // The system property wins when it is set, but App.getBaseUrl(0) is still evaluated either
        // way, since Java computes arguments before the call.
        return System.getProperty("smartbed.baseUrl", App.getBaseUrl(0));
    }

    /**
     * GET endpoints send their values as query parameters, e.g. getUserInfo("x") requests
     * user/info?user_account=x relative to the base URL.
     */
    @GET("user/info")
    Observable<BaseRespose<UserInfo>> getUserInfo(@Query("user_account") String account);

    @GET("user/freshToken")
    Observable<BaseRespose<TokenResponse>> freshToken(@Query("token") String token);

    @GET("version/newest")
    Observable<BaseRespose<VersionResponse>> getNewestVersion(@Query("platform") String platform);

    @POST("user/initPassword")
    Observable<BaseRespose<EmptyObj>> initPassword(@Body InitPasswordRequest request);

    @GET("bed/selected")
    Observable<BaseRespose<SelectBedResponse>> getSelectBedSideInfo(@Query("user_account") String account);

    @POST("feedback")
    Observable<BaseRespose<EmptyObj>> feedback(@Body FeedRequest request);

    @POST("user/login")
    Observable<BaseRespose<LoginResponse>> loginByPassword(@Body LoginRequest request);

    @POST("user/changePassword")
    Observable<BaseRespose<EmptyObj>> changePassword(@Body ResetPasswordRequest request);

    @GET("user/code")
    Observable<BaseRespose<EmptyObj>> getCode(@Query("phone") String phone);

    @POST("user/verCode")
    Observable<BaseRespose<VerCode>> verCode(@Body CheckVercodeRequest request);

    @POST("user/nick")
    Observable<BaseRespose<UserInfo>> updateNick(@Body UpdateUserNameRequest request);

    @POST("user/sex")
    Observable<BaseRespose<UserInfo>> updateSex(@Body UpdateUserSexRequest request);

    @POST("user/birth")
    Observable<BaseRespose<UserInfo>> updateBirth(@Body UpdateUserBirthRequest request);

    @POST("user/sign")
    Observable<BaseRespose<UserInfo>> updateSign(@Body UpdateUserSignRequest request);

    /**
     * Multipart upload: user_account goes as its own part beside the file part, and the caller
     * builds both.
     */
    @Multipart
    @POST("user/head")
    Observable<BaseRespose<UserHeadResponse>> updateImageHeader(@Part("user_account") RequestBody account,
                                                               @Part MultipartBody.Part file);

    @POST("user/cancel")
    Observable<BaseRespose<EmptyObj>> userAccountCancellation(@Body UserAccountCancellationRequest request);

    @POST("bed/add")
    Observable<BaseRespose<EmptyObj>> addBed(@Body AddBedRequest request);

    @POST("bed/select")
    Observable<BaseRespose<SelectBedResponse>> selectBed(@Body AddBedRequest request);

    /**
     * All ids travel in one device_ids query string; how they are joined is up to the caller.
     */
    @GET("bed/search")
    Observable<BaseRespose<ArrayList<SearchBean>>> requestBeds(@Query("device_ids") String deviceIds);

    @POST("bed/type")
    Observable<BaseRespose<EmptyObj>> modifyBedType(@Body ModifyBedTypeRequest request);

    @GET("bed/types")
    Observable<BaseRespose<ArrayList<BedType>>> getAllBedType();

    @POST("bed/name")
    Observable<BaseRespose<ModifyBedNickResponse>> modifyBedCustomName(@Body ModifyBedCustomNameRequest request);

    @GET("bed/all")
    Observable<BaseRespose<ArrayList<BindBed>>> requestAllBed(@Query("user_account") String account);

    /**
     * Unlike its neighbours, this reply carries a list of EmptyObj.
     */
    @POST("bed/unselect")
    Observable<BaseRespose<ArrayList<EmptyObj>>> unSelectBed(@Body AddBedRequest request);

    @POST("auth/info")
    Observable<BaseRespose<AuthorInfo>> getAuthInfo(@Body AuthRequest request);

    @POST("auth/cancel")
    Observable<BaseRespose<EmptyObj>> cancelAuth(@Body CancelAuthRequest request);

    @POST("bed/info")
    Observable<BaseRespose<FindBedInfoResponse>> findBedInfo(@Body AddBedRequest request);

    @POST("auth/number")
    Observable<BaseRespose<AuthNumberResponse>> getAuthNumber(@Body AddBedRequest request);

    @POST("auth/newNumber")
    Observable<BaseRespose<AuthNumberResponse>> getNewAuthNumber(@Body AddBedRequest request);

    @POST("auth/apply")
    Observable<BaseRespose<EmptyObj>> applyAuth(@Body ApplyAuthRequest request);

    @POST("bed/unbind")
    Observable<BaseRespose<EmptyObj>> unBind(@Body AddBedRequest request);

    /** Builds the client once: no-network check, "token" header, Gson and RxJava 2. */
    final class Holder implements BaseApi {
        /**
         * Built during class initialisation: if getRetrofit throws, getInstance fails with
         * ExceptionInInitializerError, and later calls fail with NoClassDefFoundError.
         */
        static final Api API = new Holder().getRetrofit().create(Api.class);

        @Override
        public Retrofit getRetrofit() {
            // Runs for every request, in this order: connectivity check first, then the token
            // header.
            OkHttpClient client = setInterceptor(chain -> {
                App app = App.getApp();
                // With no App instance, the connectivity check is skipped and the request still
                // goes ahead.
                if (app != null) {
                    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                    // No active network, or one that is not connected, ends the request here with
                    // NetConnException before anything is sent.
                    if (info == null || !info.isConnected()) {
                        throw new NetConnException();
                    }
                }
                Request.Builder request = chain.request().newBuilder();
                // The token is read per request rather than once, so a token saved after login or
                // cleared by loginOut takes effect without rebuilding the client. An empty token,
                // which getToken returns when none is stored, adds no header.
                String token = UserDataCache.getInstance().getToken();
                if (!TextUtils.isEmpty(token)) {
                    // header replaces any "token" header the request already had rather than
                    // adding a second one.
                    request.header("token", token);
                }
                return chain.proceed(request.build());
            }).build();
            // The RxJava2 call adapter is what lets the interface methods return Observable; Gson
            // handles both bodies and replies.
            return setConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }

        @Override
        public OkHttpClient.Builder setInterceptor(Interceptor interceptor) {
            // Connecting and reading may take 15 seconds each; the write timeout stays at OkHttp's
            // default.
            return new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(interceptor);
        }

        @Override
        public Retrofit.Builder setConverterFactory(Converter.Factory factory) {
            // Retrofit rejects a base URL whose path does not end in '/', so the value from
            // baseUrl() must keep that trailing slash.
            return new Retrofit.Builder()
                    .baseUrl(baseUrl())
                    .addConverterFactory(factory);
        }
    }
}
