/*
 * Binds table-of-contents entities to list rows, inflating a row only when no recycled view is
 * given and caching its views in a ViewHolder kept in the view tag. Each row shows a 1-based
 * number, the title, a ruby line that is hidden when empty, and a larger title for flagged
 * entries.
 */
package jp.fenvemex.sp.macourreader.ui.bl

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.room.BookLibraryTOCEntity

class TocListAdapter() : BaseAdapter() {
    class ViewHolder {
        var layout: RelativeLayout? = null
        var number: TextView? = null
        var title: TextView? = null
        var ruby: TextView? = null
    }

    /**
     * Null when built with the no-argument constructor, which makes getCount 0, so no rows are
     * requested.
     */
    private var contents: List<BookLibraryTOCEntity>? = null

    constructor(contents: List<BookLibraryTOCEntity>) : this() {
        this.contents = contents
    }

    override fun getCount(): Int {
        return contents?.size ?: 0
    }

    override fun getItem(i: Int): Any? {
        contents?.get(i)
        return null
    }

    override fun getItemId(i: Int): Long {
        // Uses the entity id, or 0 when there are no contents.
        return (contents?.get(i)?.id ?: 0).toLong()
    }

    override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View? {
        var view = view
        val holder: ViewHolder
        if (view == null) {
            view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.list_bltoc, viewGroup, false)

            // viewHolderの準備
            holder = ViewHolder()
            holder.layout = view!!.findViewById<RelativeLayout>(R.id.tocrow)
            holder.number = view.findViewById<TextView>(R.id.numberview)
            holder.title = view.findViewById<TextView>(R.id.titleview)
            holder.ruby = view.findViewById<TextView>(R.id.rubyview)
            view.setTag(holder)

        } else {
            // A recycled view already carries its holder in the tag, so no lookups are repeated.
            holder = view.getTag() as ViewHolder
        }
        val entity: BookLibraryTOCEntity = this.contents!![i]
        // index is 0-based: index 0 shows "1".
        holder.number!!.setText("" + (entity.index + 1))
        holder.title!!.setText(entity.title)
        // VISIBLE is set explicitly because a recycled row may still have the ruby hidden from an
        // earlier entry.
        if (entity.ruby != null && entity.ruby!!.length != 0) {
            holder.ruby!!.text = entity.ruby
            holder.ruby!!.visibility = View.VISIBLE
        } else {
            holder.ruby!!.visibility = View.GONE
        }
        // A flag of 1 gives 18, anything else 15, in the scaled units TextView.setTextSize(float)
        // uses.
        val font = if (entity.flag_large_font == 1) 18.0f else 15f
        holder.title!!.textSize = font
        return view
    }
}
