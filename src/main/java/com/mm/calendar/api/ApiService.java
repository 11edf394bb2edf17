/*
 * Declares the calendar's backend calls for Retrofit: each method sends its map as form-encoded
 * fields in a POST and returns an RxJava Observable that emits the parsed bean. Because every
 * @POST holds an absolute URL, the Retrofit base URL plays no part in these paths.
 */
package com.mm.calendar.api;

import com.mm.calendar.bean.CheckQiandao;
import com.mm.calendar.bean.CheckinBean;
import com.mm.calendar.bean.LoginBean;
import com.mm.calendar.bean.MyCoinRecordBean;
import com.mm.calendar.bean.WxgetBean;
import com.mm.calendar.bean.ZeJiFragmentBean;
import com.mm.calendar.bean.ZeJiListBean;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
    /**
     * Retrofit turns each map value into its string form, which is why Object-valued maps also
     * work; a null key or value in any of these maps is rejected when the request is built.
     */
    @POST("https://api.calendar.example/api/wnl/yijilist2")
    @FormUrlEncoded
    Observable<ZeJiListBean> getZeJiList(@FieldMap HashMap<String, Object> maps);

    @POST("https://api.calendar.example/api/wnl/zeji")
    @FormUrlEncoded
    Observable<ZeJiFragmentBean> getZeJiFragmentData(@FieldMap HashMap<String, Object> maps);

    @POST("https://api.calendar.example/api/wnl/wxreg")
    @FormUrlEncoded
    Observable<LoginBean> login(@FieldMap HashMap<String, String> maps);

    @POST("https://api.calendar.example/api/wnl/wxget")
    @FormUrlEncoded
    Observable<WxgetBean> wxGet(@FieldMap HashMap<String, String> maps);

    @POST("https://api.calendar.example/api/wnl/wxcheckqiandao")
    @FormUrlEncoded
    Observable<CheckQiandao> checkQiandao(@FieldMap HashMap<String, String> maps);

    @POST("https://api.calendar.example/api/wnl/wxqiandao")
    @FormUrlEncoded
    Observable<CheckinBean> checkIn(@FieldMap HashMap<String, String> maps);

    @POST("https://api.calendar.example/api/wx/wxactivitylog")
    @FormUrlEncoded
    Observable<MyCoinRecordBean> getMyCoinRecord(@FieldMap HashMap<String, Object> maps);


}
