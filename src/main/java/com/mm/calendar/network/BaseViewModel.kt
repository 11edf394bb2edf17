/*
 * Gives view models a launch helper that runs a suspend block on the IO dispatcher inside
 * viewModelScope and reports progress through isLoading.
 */
package com.mm.calendar.network

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.mm.common.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {
    var isLoading: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * isLoading is set on the main thread before and after the IO block; any Throwable from the
     * block is logged and swallowed, and isLoading still returns to false.
     */
    fun launch(block: suspend () -> Unit): Job = viewModelScope.launch {
        try {
            isLoading.value = true
            withContext(Dispatchers.IO) { block() }
            isLoading.value = false
        } catch (e: Throwable) {
            LogUtils.log("请求出问题这里处理 应用不会崩溃---------->${e.message}")
            e.printStackTrace()
            isLoading.value = false
        }
    }
}
