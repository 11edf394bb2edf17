/*
 * Requests the WdRecordBean.DataBean list for a user token and publishes it through recordLD.
 * getRecord runs fetchRecord inside BaseViewModel's launch; fetchRecord builds the parameters,
 * issues an XHttp GET and hands the callback to a CallBackProxy, which reads the body as a
 * WdRecordBean wrapper and passes the inner list to the SimpleCallBack.
 */
package com.mm.calendar.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.mm.calendar.bean.WdRecordBean
import com.mm.calendar.network.BaseViewModel
import com.mm.common.util.ApiRequestUtil
import com.mm.common.util.LogUtils
import com.mm.common.util.ToastUtils
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.callback.CallBackProxy
import com.xuexiang.xhttp2.callback.SimpleCallBack
import com.xuexiang.xhttp2.exception.ApiException

class WithdrawViewModel (application: Application) : BaseViewModel(application) {

   /**
    * Holds null until the first successful response; a failure is shown as a toast and posts no value.
    */
   var recordLD = MutableLiveData<ArrayList<WdRecordBean.DataBean>>()

    fun getRecord(token:String)  {
        // fetchRecord only starts the request; the result arrives later through recordLD.
        launch {
            fetchRecord(token)
        }
    }


    private fun fetchRecord(token:String){
        // LinkedHashMap keeps insertion order, so buildParams sees the entries in the order they
        // were added.
        val params = LinkedHashMap<String, String>()
        params["usertoken"] = token


        val xHttpGetRequest = XHttp.get("/api/bx/get").params(ApiRequestUtil.buildParams(params))
        xHttpGetRequest.execute(object : CallBackProxy<WdRecordBean<ArrayList<WdRecordBean.DataBean>>,ArrayList<WdRecordBean.DataBean>>(object :
                SimpleCallBack<ArrayList<WdRecordBean.DataBean>>() {
            override fun onSuccess(response: ArrayList<WdRecordBean.DataBean>) {
                LogUtils.log("得到的提现记录---222222->$response")
                // postValue can be called from any thread, unlike setValue, so the callback's
                // thread does not matter.
                recordLD.postValue(response)
            }

            override fun onError(error: ApiException) {
                ToastUtils.show(error.getDisplayMessage())
            }
        }){})

    }



}
