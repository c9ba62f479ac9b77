/*
 * Builds AlertDialogs that cannot be cancelled, using strings kept in the fragment's arguments
 * bundle and click listeners held in instance fields. Each companion helper picks its texts,
 * mostly from string resources with fallbacks for missing parameters. It writes them under the
 * keys Title, Message, ButtonLabel1 and optionally ButtonLabel2, sets the listeners, and shows the
 * fragment through the activity's support fragment manager. onCreate reads the same keys back.
 * onCreateDialog then makes a title, a message, a positive button and, only when a second label
 * exists, a negative button.
 */
package jp.fenvemex.sp.macourreader.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import jp.fenvemex.sp.macourreader.R

import kotlin.properties.Delegates

/**
 * Only the strings travel in the arguments bundle. The click listeners live in fields of this
 * instance and must be set by the caller before show(); a dialog that the system recreates has
 * none, so it closes instead of offering buttons that do nothing.
 */
class AlertDialogFragment : DialogFragment() {
    var onOkClickListener: DialogInterface.OnClickListener? = null
    /**
     * Read only when a second button label exists; otherwise it is never used.
     */
    var onNegativeListener: DialogInterface.OnClickListener? = null


    /**
     * notNull delegates throw if read before onCreate assigns them, so onCreateDialog depends on
     * onCreate running first, as the fragment lifecycle orders it.
     */
    var mTitle : String by Delegates.notNull<String>()
    var mMessage : String by Delegates.notNull<String>()
    var mButtonLabel1 : String  by Delegates.notNull<String>()
    /**
     * Stays null when the bundle has no ButtonLabel2, and that null is what leaves out the
     * negative button.
     */
    var mButtonLabel2 : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Title and Message must be in the arguments: a missing key or a missing bundle gives
        // null, and the cast to String throws.
        mTitle = arguments?.getString("Title") as String
        mMessage = arguments?.getString("Message") as String
        // Unlike the first two keys, a missing first label falls back to done instead of failing.
        mButtonLabel1 = arguments?.getString("ButtonLabel1") ?: "done"
        mButtonLabel2 = arguments?.getString("ButtonLabel2")
        // A non-null savedInstanceState marks a restore by the system. The new instance never got
        // its listeners, so it is dismissed here, before onCreateDialog builds any buttons. Only
        // the OK listener is checked.
        if (savedInstanceState != null && onOkClickListener == null) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setTitle(mTitle)
        builder.setMessage(mMessage)
        // A null listener is accepted: AlertDialog still closes when a button is tapped, so the
        // empty listeners in the helpers just close the dialog.
        builder.setPositiveButton(mButtonLabel1, onOkClickListener)
        mButtonLabel2?.let {
            builder.setNegativeButton(it, onNegativeListener)
        }
        // Cancel is switched off on both the builder and the created dialog, and touches outside
        // the window do not close it.
        builder.setCancelable(false)
        val alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setCancelable(false)
        return alertDialog
    }

    companion object {
        /**
         * Only fills the arguments. It sets no listeners and does not show the fragment, so the
         * caller assigns onOkClickListener, and onNegativeListener when buttonLabel2 is given,
         * before show(). A null buttonLabel2 leaves the key out of the bundle.
         */
        fun Builder(title: String, message: String, buttonLabel1: String, buttonLabel2: String?): AlertDialogFragment {
            val bundle = Bundle()
            bundle.apply {
                putString("Title",title)
                putString("Message",message)
                putString("ButtonLabel1",buttonLabel1)
                buttonLabel2?.let{
                    putString("ButtonLabel2",it)
                }
            }

            val instance = AlertDialogFragment()
            instance.arguments = bundle
            return instance
        }

        /**
         * One-button error dialog. Each null parameter falls back: message to alert_unknown_error,
         * title to error_title, label to done. The context must be an AppCompatActivity, because
         * the cast at show() fails for any other context.
         */
        fun show4xxDialog(context: Context, message: String? = null, title: String? = null, buttonLabel1: String? = null) {
            val alertDialogFragment = AlertDialogFragment()
            val bundle = Bundle()

            val messageText = message ?: context.getString(R.string.alert_unknown_error)

            val titleText = title ?: context.getString(R.string.error_title)

            val buttonLabelText = buttonLabel1 ?: "done"


            bundle.putString("Title",titleText)
            bundle.putString("Message",messageText)
            bundle.putString("ButtonLabel1",buttonLabelText)
            alertDialogFragment.arguments = bundle

            // Empty listener: tapping the button only closes the dialog.
            alertDialogFragment.onOkClickListener =
                DialogInterface.OnClickListener{
                    dialog, which ->
                }

            alertDialogFragment.show((context as AppCompatActivity).supportFragmentManager, "show4xxDialog")
        }

        /**
         * Same one-button shape as show4xxDialog, but the defaults are subscription_restore_title
         * and restore_complete.
         */
        fun showPaymentRestore(context: Context, message: String? = null, title: String? = null, buttonLabel1: String? = null) {
            val alertDialogFragment = AlertDialogFragment()
            val bundle = Bundle()

            val titleText = title ?: context.getString(R.string.subscription_restore_title)
            val messageText = message ?: context.getString(R.string.restore_complete)
            val buttonLabelText = buttonLabel1 ?: "done"

            bundle.putString("Title",titleText)
            bundle.putString("Message",messageText)
            bundle.putString("ButtonLabel1",buttonLabelText)
            alertDialogFragment.arguments = bundle

            alertDialogFragment.onOkClickListener =
                DialogInterface.OnClickListener{
                        dialog, which ->
                }

            alertDialogFragment.show((context as AppCompatActivity).supportFragmentManager, "showPaymentRestore")
        }

        /**
         * Two-button dialog: the retry button runs callback and the cancel button only closes. It
         * is shown under the show4xxDialog tag, which showIsNotAndroidUser also uses.
         */
        fun showRetryDialog(context: Context, callback: () -> Unit) {
            val alertDialogFragment = AlertDialogFragment()
            val bundle = Bundle()

            val titleText = context.getString(R.string.error_title)
            val messageText = context.getString(R.string.alert_no_internet_error_and_retry)
            val negativeText = context.getString(R.string.confirmation_cancel)
            val positiveText = context.getString(R.string.alert_retry)

            bundle.putString("Title",titleText)
            bundle.putString("Message",messageText)
            bundle.putString("ButtonLabel1",positiveText)
            bundle.putString("ButtonLabel2",negativeText)
            alertDialogFragment.arguments = bundle

            alertDialogFragment.onOkClickListener =
                DialogInterface.OnClickListener{
                        dialog,which -> callback()
                }

            alertDialogFragment.onNegativeListener =
                DialogInterface.OnClickListener{
                        dialog,which ->
                }

            alertDialogFragment.show((context as AppCompatActivity).supportFragmentManager, "show4xxDialog")
        }

        /**
         * The title parameter does not become the dialog title, which is always
         * confirmation_title. It goes into the message together with pdfSize. callback runs only
         * on the download button.
         */
        fun showDownloadConfirm(context: Context,title: String, pdfSize : String, callback: () -> Unit) {
            val alertDialogFragment = AlertDialogFragment()
            val bundle = Bundle()

            val titleText = context.getString(R.string.confirmation_title)
            val negativeText = context.getString(R.string.confirmation_cancel)
            val positiveText = context.getString(R.string.confirmation_download)
            val messageText = context.getString(R.string.download_confirmation)

            // title and pdfSize fill the first and second format arguments of
            // download_confirmation, in that order.
            val message = String.format(messageText, title, pdfSize)

            bundle.putString("Title",titleText)
            bundle.putString("Message",message)
            bundle.putString("ButtonLabel1",positiveText)
            bundle.putString("ButtonLabel2",negativeText)
            alertDialogFragment.arguments = bundle

            alertDialogFragment.onOkClickListener =
                DialogInterface.OnClickListener{ dialog, which ->
                        callback()
                }
            alertDialogFragment.onNegativeListener =
                DialogInterface.OnClickListener{ dialog, which ->
                }

            alertDialogFragment.show((context as AppCompatActivity).supportFragmentManager, "downloadconfirm")
        }

        /**
         * callback runs on the update_yes button, cancel only closes, and the fragment is tagged
         * appversionup.
         */
        fun showGoPlayStoreConfirm(context: Context, callback: () -> Unit ){
            val alertDialogFragment = AlertDialogFragment()
            val bundle = Bundle()

            val titleText = context.getString(R.string.update_title)
            val negativeText = context.getString(R.string.confirmation_cancel)
            val positiveText = context.getString(R.string.update_yes)
            val messageText = context.getString(R.string.update_message)

            bundle.putString("Title",titleText)
            bundle.putString("Message",messageText)
            bundle.putString("ButtonLabel1",positiveText)
            bundle.putString("ButtonLabel2",negativeText)
            alertDialogFragment.arguments = bundle

            alertDialogFragment.onOkClickListener =
                DialogInterface.OnClickListener{ dialog, which ->
                    callback()
                }
            alertDialogFragment.onNegativeListener =
                DialogInterface.OnClickListener{ dialog, which ->
                }
            alertDialogFragment.show((context as AppCompatActivity).supportFragmentManager, "appversionup")
        }

        /**
         * The positive button, labelled alert_mypage, runs callback. The cancel button only writes
         * a debug log and closes.
         */
        fun showIsNotAndroidUser(context: Context, callback:() -> Unit) {
            val alertDialogFragment = AlertDialogFragment()
            val bundle = Bundle()

            val messageText = context.getString(R.string.cannot_use_android_purchase)
            val negativeText = context.getString(R.string.confirmation_cancel)
            val positiveText = context.getString(R.string.alert_mypage)

            // Title is stored even when empty, because onCreate casts the Title value to String
            // and a missing key would throw.
            bundle.putString("Title","")
            bundle.putString("Message",messageText)
            bundle.putString("ButtonLabel1",positiveText)
            bundle.putString("ButtonLabel2",negativeText)
            alertDialogFragment.arguments = bundle

            alertDialogFragment.onOkClickListener =
                DialogInterface.OnClickListener{ dialog, which ->
                    callback()
                }
            alertDialogFragment.onNegativeListener =
                DialogInterface.OnClickListener{ dialog, which ->
                    Log.d("あああ","ssss")
                }

            alertDialogFragment.show((context as AppCompatActivity).supportFragmentManager, "show4xxDialog")
        }
    }
}
