// Stand-in for the Kotlin Android Extensions accessors of layout activity_mycoin_record (a Gradle-only compiler plugin).
package kotlinx.android.synthetic.main.activity_mycoin_record

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mm.calendar.R

val Activity.recyclerView: RecyclerView get() = requireViewById(R.id.recyclerView)
val Activity.back: View get() = requireViewById(R.id.back)
val Activity.right_bt: View get() = requireViewById(R.id.right_bt)
