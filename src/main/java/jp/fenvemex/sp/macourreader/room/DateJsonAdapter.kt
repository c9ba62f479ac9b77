/*
 * Moshi adapter that turns year-month-day JSON strings into Date values and back, dropping any
 * time of day; both directions share one formatter.
 */
package jp.fenvemex.sp.macourreader.room

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateJsonAdapter : JsonAdapter<Date>() {
    private val dateFormat = "yyyy-MM-dd"
    private val sdFormat = SimpleDateFormat(dateFormat, Locale.JAPAN)

    // dataからDate型への変換
    @Synchronized
    override fun fromJson(reader: JsonReader): Date {
        val dateAsString = reader.nextString()
        return sdFormat.parse(dateAsString)
    }

    //Date型からdataへの変換
    @Synchronized
    override fun toJson(writer: JsonWriter, value: Date?) {
        writer.value(sdFormat.format(value))
    }
}
