/*
 * Declares a form-encoded POST that sends the given fields and returns the parsed RiLiAdBean as a
 * Deferred.
 */
package com.mm.calendar.api

import com.mm.calendar.bean.RiLiAdBean
import kotlinx.coroutines.Deferred
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AdApi {
    @FormUrlEncoded
    @POST("https://api.example/api/wnl/ggg")
    fun fetchAd(@FieldMap params: HashMap<String, Any>): Deferred<RiLiAdBean>
}
