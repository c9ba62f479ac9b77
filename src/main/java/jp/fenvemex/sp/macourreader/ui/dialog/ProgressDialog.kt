/*
 * Shows a dialog that cannot be cancelled, built from the dialog_progress layout, with text taken
 * from the message argument, and lets callers replace that text while it is open. newInstance
 * stores the message, onCreateDialog inflates the layout and keeps its text view, and flushMessage
 * later writes into that view.
 */
package jp.fenvemex.sp.macourreader.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import jp.fenvemex.sp.macourreader.R

/*
  Progress Dialog
 */
class ProgressDialog : DialogFragment (){
    lateinit var inflater : LayoutInflater
    var mMessageTextView: TextView? = null

    /**
     * Posts the update to the activity's UI thread, so a worker thread may call it. onCreateDialog
     * must have run first, since the text view is only set there.
     */
    fun flushMessage(context: Context, msg: String)
    {
        (context as Activity).runOnUiThread {
            if (inflater != null) {
                mMessageTextView!!.setText(msg)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws unless the fragment was given arguments, as newInstance does.
        val message = requireArguments().getString("message")
        val builder = AlertDialog.Builder(requireActivity())
        inflater = requireActivity().layoutInflater
        val layout = inflater.inflate(R.layout.dialog_progress, null)
        mMessageTextView = layout.findViewById<TextView>(R.id.progress_message)
        // An empty message shows the plain downloading text.
        mMessageTextView!!.setText(if (message.isNullOrEmpty()) requireActivity().getText(R.string.downloading) else message)
        builder.setCancelable(false)
        builder.setView(layout)
        return builder.create()
    }
    companion object {
        fun newInstance(message: String): ProgressDialog {
            val pd = ProgressDialog()
            val args = Bundle()
            args.putString("message", message)
            pd.arguments = args
            return pd
        }
    }
}
