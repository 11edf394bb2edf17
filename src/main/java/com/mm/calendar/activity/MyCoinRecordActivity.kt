/*
 * Lists the current user's coin records through the presenter pattern. initViews hands this
 * activity (as CoinRecordContract.View2) and the model to the presenter. initData reads the token,
 * sets up a vertical RecyclerView with a CoinRecordAdapter, and asks the presenter to load
 * records. Results come back through showMyCoinRecord, which feeds the adapter, or showError,
 * which shows a toast.
 */
package com.mm.calendar.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mm.calendar.R
import com.mm.calendar.adapter.CoinRecordAdapter
import com.mm.calendar.bean.MyCoinRecordBean
import com.mm.calendar.contract.CoinRecordContract
import com.mm.calendar.model.MycoinModel
import com.mm.calendar.presenter.CoinRecordPresenter
import com.mm.common.util.LogUtils
import com.mm.common.util.ToastUtils

class MyCoinRecordActivity : BaseActivity<CoinRecordPresenter, MycoinModel>(),
    CoinRecordContract.View2 {
    private var adapter: CoinRecordAdapter? = null
    /**
     * Starts empty so that a missing extra still passes a non-null token to loadCoinRecord.
     */
    private var token: String = ""

    override fun initViews() {
        // Links the view and model to the presenter that initData later calls.
        presenter.attach(this, model)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_mycoin_record
    }


    override fun initData() {

        intent?.let {
            // start always puts a "token" extra, but it may be null. A null extra becomes "".
            token = it.getStringExtra("token") ?: ""
        }

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        adapter = CoinRecordAdapter(context)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.title).also {
            it.text="金币记录"
            it.setCompoundDrawables(null,null,null,null)
        }

        // GONE hides the right button and frees its space, while the other screens only blank its
        // text.
        findViewById<TextView>(R.id.right_bt).visibility= View.GONE

        presenter.loadCoinRecord(token)
    }

    override fun showMyCoinRecord(myCoinRecordBean: MyCoinRecordBean?) {
        // The adapter is null until initData runs, and the safe call skips it then. A null bean
        // passes null records to setRecords.
        adapter?.setRecords(myCoinRecordBean?.data)
        // Logs the record count, or "null" when the bean or its list is absent.
        LogUtils.log("得到的金币记录---->${myCoinRecordBean?.data?.size}")
    }

    override fun showMessage(msg: String?) {

    }

    override fun showError(msg: String?) {
        ToastUtils.show(msg)
    }


    override fun hideLoading() {

    }


    companion object {
        /**
         * The token is nullable and is stored as-is. initData reads a null token back as "".
         */
        fun start(context: Context, token: String?) {
            val intent = Intent(context, MyCoinRecordActivity::class.java)
            intent.putExtra("token", token)
            context.startActivity(intent)
        }
    }
}
