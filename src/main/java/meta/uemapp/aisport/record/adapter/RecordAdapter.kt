/*
 * Binds sport history entries into a sectioned list. Header entities show their header text. Child
 * entities carry a SportHistoryModel whose duration, count, calories, start time and sport name
 * fill one row. A click on a row goes to SportHistoryClickListener, which gets the row's model and
 * this adapter. Sport names are looked up by actType in the shared UserRepository.sports list.
 */
package meta.uemapp.aisport.record.adapter

import android.util.Log
import app.sport.ui.record.adapter.SportHistoryClickListener
import com.google.gson.Gson
import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import meta.uemapp.aisport.R
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.model.SportExInfo
import meta.uemapp.aisport.data.model.SportHistoryEntity
import meta.uemapp.aisport.data.model.SportHistoryModel
import meta.uemapp.common.baseAdapter.BaseSectionQuickAdapter
import meta.uemapp.common.baseAdapter.BaseViewHolder
import meta.uemapp.common.createNumberSpan
import meta.uemapp.common.formatDecimal

class RecordAdapter  : BaseSectionQuickAdapter<SportHistoryEntity, BaseViewHolder>(
    R.layout.item_record_child,
    R.layout.item_record,
    mutableListOf()
) {
    /** A header row shows the day its sports were done on. */
    override fun convertHead(helper: BaseViewHolder, entity: SportHistoryEntity) {
        helper.setText(R.id.date, entity.header)
    }

    override fun convert(
        helper: BaseViewHolder,
        entity: SportHistoryEntity
    ) {
        Log.i("RecordItemAdapter", "${helper.adapterPosition}")
        // A child entity whose data is not a SportHistoryModel makes this cast throw.
        val childData = entity.data as SportHistoryModel

        helper.itemView.setOnClickListener(SportHistoryClickListener(childData, this))
        helper.setText(
            R.id.time,
            ("${childData.time}秒").createNumberSpan(dpSize = 15, unitSize = 13)
        )
        // For actType 5 the number gets a seconds unit and a fixed caption. Every other type gets
        // a count unit and the record_data_number string.
        if (childData.actType == 5) {
            helper.setText(
                R.id.number, ("${childData.number}秒").createNumberSpan(dpSize = 15, unitSize = 13)
            )
            helper.setText(R.id.number_tip, "有效动作秒数")
        } else {
            helper.setText(
                R.id.number, ("${childData.number}个").createNumberSpan(dpSize = 15, unitSize = 13)
            )
            helper.setText(R.id.number_tip, mContext.getString(R.string.record_data_number))
        }
        // The calorie value goes through BigDecimal and formatDecimal before the kcal unit is
        // appended.
        helper.setText(
            R.id.kcal, ("${BigDecimal(childData.calorie).formatDecimal()}kcal")
                .createNumberSpan(dpSize = 15, unitSize = 13)
        )
        // Only hour and minute are shown, e.g. 08:30. A date not matching yyyy-MM-dd HH:mm:ss
        // makes parse throw; the error is printed and sport_hour is not set for this bind.
        try {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            val dateTime = LocalDateTime.parse(childData.date, formatter)
            val hourFormat = DateTimeFormatter.ofPattern("HH:mm")
            helper.setText(
                R.id.sport_hour,
                dateTime.format(hourFormat) ?: ""
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // title is the first two characters of the extInfo JSON's title field. It is empty when
        // the JSON is null or unparsable, or when the title is missing or shorter than two
        // characters, since those cases either give null or throw into the catch.
        val title = try {
            val infoExt = Gson().fromJson(childData.extInfo, SportExInfo::class.java)
            if (infoExt != null) infoExt.title.substring(0, 2) else ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

        // A null sports list or an actType with no match leaves the name empty.
        var name = UserRepository.sports?.find { it.id == childData.actType }?.name ?: ""
        // A dash and the title are added only when the title is non-empty, e.g. title "AB" shows
        // as name-AB.
        helper.setText(
            R.id.sport_name,
            "$name${if (title.length > 0) "-" + title else ""}"
        )
    }
}
