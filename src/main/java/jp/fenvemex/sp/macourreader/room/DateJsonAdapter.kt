package jp.fenvemex.sp.macourreader.room

import g8.l_2
import g8.q_2
import g8.v_2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateJsonAdapter : l_2<Date>() {
    private val dateFormat = "yyyy-MM-dd"
    /**
     * SimpleDateFormat is not thread-safe, so both methods synchronize on this shared instance.
     */
    private val sdFormat = SimpleDateFormat(dateFormat, Locale.JAPAN)

    // dataからDate型への変換
    @Synchronized
    override fun fromJson(reader: q_2): Date {
        val dateAsString = reader.k0()
        // Only the date part, such as 2020-04-01, is read. Other text throws ParseException.
        return sdFormat.parse(dateAsString)
    }

    //Date型からdataへの変換
    @Synchronized
    override fun toJson(writer: v_2, value: Date?) {
        writer.y0(sdFormat.format(value))
    }
}
