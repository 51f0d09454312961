/*
 * Declares the Retrofit endpoints that are resolved against the base URL set in ApiClient. The
 * geo-mark and device calls return plain Calls, which the caller must execute or enqueue. The
 * notice and banner overviews return Single values through the RxJava 2 adapter.
 */
package com.linecorp.foodcam.android.infra.serverapi;

import com.linecorp.foodcam.android.infra.serverapi.json.JsonBannerList;
import com.linecorp.foodcam.android.infra.serverapi.json.JsonResult;
import com.linecorp.foodcam.android.infra.serverapi.json.JsonSplashList;
import com.linecorp.foodcam.android.infra.serverapi.model.BooleanModel;
import com.linecorp.foodcam.android.infra.serverapi.model.DeviceReqModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import unnamed.Single;

public interface ApiService {

    @GET("/v1/geomark")
    Call<JsonResult> geoMark();


    @POST("/v1/device")
    Call<BooleanModel.Response> device(@Body DeviceReqModel deviceReqModel);

    @GET("/v1/notice/overview")
    Single<JsonSplashList> noticeOverview();

    @GET("/v1/banner/overview")
    Single<JsonBannerList> getBannerOverview();
}
