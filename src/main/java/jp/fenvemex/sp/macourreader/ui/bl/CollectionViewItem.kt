/*
 * Wraps one book library entity as a Groupie data-binding row for the collection list. Groupie
 * calls getLayout to inflate the row and bind to fill it. bind writes the title with its type
 * label, the thumbnail, the caption and a note line, then styles the row by whether download_at is
 * set. Downloaded entries get normal text in the list colour, and the others get bold text in a
 * separate colour on a dark background. The context passed in is kept for resource lookups on
 * every bind.
 */
package jp.fenvemex.sp.macourreader.ui.bl

import android.content.Context
import android.graphics.Typeface

import androidx.core.content.ContextCompat

import com.squareup.picasso.Picasso

import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.databinding.CollectionViewItemBinding
import jp.fenvemex.sp.macourreader.manager.BookLibraryManager
import jp.fenvemex.sp.macourreader.room.BookLibraryEntity

import com.xwray.groupie.databinding.BindableItem

/**
 * The entity is captured at construction and never replaced, so a changed entity needs a new item.
 */
class CollectionViewItem(context: Context, item: BookLibraryEntity) : BindableItem<CollectionViewItemBinding>() {

    private val _item = item
    private val _context = context

    override fun getLayout(): Int {
        return R.layout.collection_view_item
    }

    val title: String get() {
        return _item.title
    }

    val item: BookLibraryEntity get() {
        return _item
    }

    override fun bind(viewBinding: CollectionViewItemBinding, position: Int) {
        viewBinding.clcollectionViewItem.setBackgroundColor(ContextCompat.getColor(_context, R.color.colorBackgroundListItem))

        viewBinding.text = String.format("%s %s",_item.title, BookLibraryManager.getTypeText(_context, _item.type))

        // Picasso loads the thumbnail URL asynchronously into the row's image view.
        Picasso.get().load(_item.url_thumb).into(viewBinding.collectionListItemImageview)

        viewBinding.detailtext = _item.caption
        // Downloaded rows show the download time followed by the downloaded label. Other rows show
        // the not-downloaded label, then the file size label with pdf_size appended directly, with
        // no space between them.
        viewBinding.notetext = if(_item.download_at != null) {
            String.format("%s %s",
                _item.download_at,
                _context.getText(R.string.downloaded)
            )
        } else {
            String.format("%s %s%s",
                _context.getText(R.string.none_downloaded_data),
                _context.getText(R.string.file_size),
                _item.pdf_size
            )
        }
        // Both branches set the typeface and colour on all three text views, because recycled row
        // views keep whatever style a previous bind left.
        viewBinding.clcollectionViewItem.apply{
            if(_item.download_at != null) {
                setBackgroundColor(ContextCompat.getColor(_context,R.color.colorBackground))

                viewBinding.titleview.setTypeface(null, Typeface.NORMAL)
                viewBinding.noteview.setTypeface(null, Typeface.NORMAL)
                viewBinding.detailview.setTypeface(null, Typeface.NORMAL)

                viewBinding.titleview.setTextColor(ContextCompat.getColor(_context, R.color.colorListText))
                viewBinding.noteview.setTextColor(ContextCompat.getColor(_context, R.color.colorListText))
                viewBinding.detailview.setTextColor(ContextCompat.getColor(_context, R.color.colorListText))

                // This later call wins, so downloaded rows end up on colorBackgroundListItem
                // rather than colorBackground.
                setBackgroundColor(ContextCompat.getColor(_context, R.color.colorBackgroundListItem))
            }
            if(_item.download_at == null) {
                setBackgroundColor(ContextCompat.getColor(_context,R.color.colorBackgroundDark))

                viewBinding.titleview.setTypeface(null, Typeface.BOLD)
                viewBinding.noteview.setTypeface(null, Typeface.BOLD)
                viewBinding.detailview.setTypeface(null, Typeface.BOLD)

                viewBinding.titleview.setTextColor(ContextCompat.getColor(_context, R.color.colorListTextUnDownload))
                viewBinding.noteview.setTextColor(ContextCompat.getColor(_context, R.color.colorListTextUnDownload))
                viewBinding.detailview.setTextColor(ContextCompat.getColor(_context, R.color.colorListTextUnDownload))
            }
        }
    }
}
