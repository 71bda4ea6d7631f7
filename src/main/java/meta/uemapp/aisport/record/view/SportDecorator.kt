/*
 * Marks calendar days that appear in the given set with a small sport icon. The icon is decoded
 * and scaled once per decorator. shouldDecorate picks matching days, and decorate attaches a
 * SportSpan holding that shared bitmap.
 */
package meta.uemapp.aisport.record.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import meta.uemapp.aisport.R
import meta.uemapp.common.dp2px

class SportDecorator(val map: HashSet<CalendarDay>, private val context: Context) :
    DayViewDecorator {

    private val sportBitmap: Bitmap

    private val decodeOptions = BitmapFactory.Options()

    init {
        val resources = context.resources
        // The icon is decoded, then scaled to 12dp square.
        sportBitmap = Bitmap.createScaledBitmap(
            BitmapFactory.decodeResource(resources, R.mipmap.record_calendar_sport, decodeOptions),
            context.dp2px(12f), context.dp2px(12f), true)
    }

    override fun shouldDecorate(day: CalendarDay): Boolean {

        // Scans the set comparing each date with ==, so a match depends on CalendarDay equality.
        // An empty set always returns false.
        return if (map.isNotEmpty()) {
            for (date in map) {
                if (date == day) {
                    return true
                }
            }
            false

        } else {
            false
        }
    }

    override fun decorate(view: DayViewFacade) {
        // A new span is made for each decorated day, but all of them draw the same bitmap
        // instance.
        val span = SportSpan(sportBitmap)
        view.addSpan(span)
    }
}
