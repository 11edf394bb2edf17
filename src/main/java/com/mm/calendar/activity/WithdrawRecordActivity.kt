/*
 * Shows, in a RecyclerView, the records that WithdrawViewModel loads for a token passed in through
 * start. initData reads the token, subscribes to the view model's recordLD and asks it to load
 * records. It then sets up the list and the title bar, and each value posted to recordLD is handed
 * to the adapter.
 */
package com.mm.calendar.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.mm.calendar.R
import com.mm.calendar.adapter.WithdrawRecordAdapter
import com.mm.calendar.model.WithdrawViewModel
import com.mm.common.base.BaseModel
import com.mm.common.base.BasePresenter
import com.mm.common.util.LogUtils
import kotlinx.android.synthetic.main.activity_mycoin_record.*

class WithdrawRecordActivity : BaseActivity<BasePresenter<*, *>, BaseModel>() {

    // Stays empty when there is no intent or no token. It is passed unchanged to getRecord.
    private var token = ""

    // Null until initData creates it; readable from outside but set only in this class.
    var adapter: WithdrawRecordAdapter? = null
        private set

    // Created on first use; ViewModelProvider scopes the WithdrawViewModel to this activity, so it
    // and its LiveData outlive configuration changes.
    private val viewModelLazy = lazy {
        ViewModelProvider(this).get(WithdrawViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mycoin_record
    }

    override fun initData() {
        if (intent != null) {
            token = intent.getStringExtra("token") ?: ""
        }
        // The observer uses adapter?., so a record list delivered while adapter is still null is
        // skipped rather than failing.
        observeRecords()
        getViewModel().getRecord(token)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = WithdrawRecordAdapter(context)
        recyclerView.adapter = adapter

        back.setOnClickListener { finish() }
        val titleView: TextView = findViewById(R.id.title)
        titleView.text = "提现记录"
        // Clears any left, top, right and bottom drawables on the shared title view.
        titleView.setCompoundDrawables(null, null, null, null)
        right_bt.visibility = View.GONE
    }

    override fun initViews() {
    }

    private fun getViewModel(): WithdrawViewModel {
        return viewModelLazy.value
    }

    private fun observeRecords() {
        getViewModel().recordLD.observe(this, Observer {
            LogUtils.log("这边得到的----->$it")
            adapter?.setRecords(it)
        })
    }

    companion object {
        /**
         * A null token is stored as a null extra; initData then reads null and falls back to an
         * empty string.
         */
        fun start(context: Context, token: String?) {
            val intent = Intent(context, WithdrawRecordActivity::class.java)
            intent.putExtra("token", token)
            context.startActivity(intent)
        }
    }

}
