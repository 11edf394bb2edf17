// Stand-in for the Kotlin Android Extensions accessors of layout item_me_fragment2 (a Gradle-only compiler plugin).
package kotlinx.android.synthetic.main.item_me_fragment2.view

import android.view.View
import android.widget.TextView
import com.mm.calendar.R

/**
 * Each accessor here uses requireViewById, which needs API 28 and throws when the id is absent,
 * unlike the plugin's accessors, which return the findViewById result, null when absent.
 */
val View.score: TextView get() = requireViewById(R.id.score)
val View.score_add: TextView get() = requireViewById(R.id.score_add)
val View.score_destroy: TextView get() = requireViewById(R.id.score_destroy)
val View.login_bt: TextView get() = requireViewById(R.id.login_bt)
val View.nick_name: TextView get() = requireViewById(R.id.nick_name)
val View.score_title: TextView get() = requireViewById(R.id.score_title)
val View.ad_tv: TextView get() = requireViewById(R.id.ad_tv)
val View.qiandaoLayout: View get() = requireViewById(R.id.qiandaoLayout)
val View.deng_coin_layout: View get() = requireViewById(R.id.deng_coin_layout)
val View.head_icon: View get() = requireViewById(R.id.head_icon)
val View.score_layout: View get() = requireViewById(R.id.score_layout)
val View.withdraw: View get() = requireViewById(R.id.withdraw)
val View.name_layout: View get() = requireViewById(R.id.name_layout)
val View.deng_layout: View get() = requireViewById(R.id.deng_layout)
val View.coin_layout: View get() = requireViewById(R.id.coin_layout)
