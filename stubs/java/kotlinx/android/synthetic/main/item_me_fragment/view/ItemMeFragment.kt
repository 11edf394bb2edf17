// Stand-in for the Kotlin Android Extensions accessors of layout item_me_fragment (a Gradle-only compiler plugin).
package kotlinx.android.synthetic.main.item_me_fragment.view

import android.view.View
import android.widget.TextView
import com.mm.calendar.R

val View.name: TextView get() = requireViewById(R.id.name)
