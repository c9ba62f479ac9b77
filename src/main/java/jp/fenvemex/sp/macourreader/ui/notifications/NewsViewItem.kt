/*
 * Renders one NewsEntity as a row of a Groupie list through data binding. bind fills the title,
 * subtitle and updated_at texts, decodes the Base64 icon data into a bitmap, and marks unread
 * entries with a bold title. All colors come from the context given at construction.
 */
package jp.fenvemex.sp.macourreader.ui.notifications

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.xwray.groupie.databinding.BindableItem
import java.util.Base64
import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.databinding.NotificationsViewItemBinding
import jp.fenvemex.sp.macourreader.room.NewsEntity

class NewsViewItem(
    private val _context: Context,
    private val _item: NewsEntity
) : BindableItem<NotificationsViewItemBinding>() {

    val item get() = _item
    val title get() = _item.title

    override fun bind(viewBinding: NotificationsViewItemBinding, position: Int) {

        // Every visual property is set on each bind, since rows are reused and would otherwise
        // keep a previous entry's state.
        viewBinding.notificationsViewItem.setBackgroundColor(
            ContextCompat.getColor(
                _context,
                R.color.colorBackgroundListItem
            )
        )

        viewBinding.text = item.title

        // The basic decoder rejects line breaks or other characters outside the Base64 alphabet
        // with IllegalArgumentException, so the icon data must be unwrapped Base64.
        val binaryData: ByteArray = Base64.getDecoder().decode(item.icon_data_base64)
        // decodeByteArray returns null for empty or undecodable bytes: the row then has no icon.
        val bitmap: Bitmap? =
            BitmapFactory.decodeByteArray(binaryData, 0, binaryData.size)

        viewBinding.notificationsViewItemImageview.setImageBitmap(bitmap)
        viewBinding.detailtext = item.subtitle
        viewBinding.notetext = item.updated_at

        // Only read == 0 counts as unread; any other value, such as 1, gives a normal title.
        val titleStyle = if(item.read == 0 ){
            Typeface.BOLD
        }else{
            Typeface.NORMAL
        }

        viewBinding.titleview.setTypeface(null, titleStyle )
        viewBinding.titleview.setTextColor(ContextCompat.getColor(_context, R.color.colorListText ))
        viewBinding.detailview.setTextColor(ContextCompat.getColor(_context, R.color.colorListText ))
        viewBinding.noteview.setTextColor(ContextCompat.getColor(_context, R.color.colorListText ))
    }

    override fun getLayout(): Int = R.layout.notifications_view_item
}
