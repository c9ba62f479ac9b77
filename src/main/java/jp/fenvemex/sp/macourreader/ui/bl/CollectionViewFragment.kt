/*
 * Lists the locally stored library entries and lets the user open or download each one.
 * onCreateView inflates the binding and reads the user hash and API token. onViewCreated shows any
 * stored rows at once, then fetches the list from the server, stores each entry and reloads.
 * Tapping a row opens the PDF viewer when the entry has a download date; otherwise it asks for
 * confirmation and downloads the PDF with throttled progress. On completion it stamps the date,
 * saves the record, swaps the row and fetches the contents. bookList and groupAdapter must stay in
 * the same order, and disposable ties a running download to the view's lifetime.
 */
package jp.fenvemex.sp.macourreader.ui.bl

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import jp.fenvemex.sp.macourreader.Application
import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.databinding.CollectionViewFragmentBinding
import jp.fenvemex.sp.macourreader.http.FileDownloader
import jp.fenvemex.sp.macourreader.http.HttpClient
import jp.fenvemex.sp.macourreader.http.UserAuth
import jp.fenvemex.sp.macourreader.manager.BaseManager
import jp.fenvemex.sp.macourreader.manager.BookLibraryManager
import jp.fenvemex.sp.macourreader.manager.UserDataManager
import jp.fenvemex.sp.macourreader.room.BookLibraryEntity
import jp.fenvemex.sp.macourreader.ui.dialog.AlertDialogFragment
import jp.fenvemex.sp.macourreader.ui.dialog.ProgressDialog
import jp.fenvemex.sp.macourreader.utilts.Analytics
import jp.fenvemex.sp.macourreader.utilts.AppUtil

import java.io.File
import java.util.concurrent.TimeUnit

import org.json.JSONObject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import okhttp3.OkHttpClient

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener

/**
 * Acts as its own click listener for the list rows, which are the CollectionViewItem objects held
 * in bookList.
 */
class CollectionViewFragment : Fragment(), OnItemClickListener {
    private lateinit var viewModel: CollectionViewModel
    private val mHandler = Handler(Looper.getMainLooper())
    private val fileDownloader: FileDownloader by lazy {
        FileDownloader(OkHttpClient.Builder().build())
    }
    /**
     * One dialog is made per fragment and reused for every download; progress is written straight
     * into its mMessageTextView.
     */
    val progressDialog = ProgressDialog.newInstance("")
    /**
     * Holds the rows in the order passed to groupAdapter, so an adapter position in onItemClick
     * indexes straight into this list.
     */
    var bookList: MutableList<CollectionViewItem> = mutableListOf()
    private var backItemId: Long = 0
    /**
     * Both values stay empty until onCreateView fills them; downloads send them in the JSON body
     * and in UserAuth.
     */
    var userToken = ""
    var userHash = ""


    private var _binding: CollectionViewFragmentBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws
     * NullPointerException, which reload catches.
     */
    private val binding get() = _binding!!

    /**
     * Starts as an empty disposable so onDestroyView can dispose it even when no download was ever
     * started.
     */
    var disposable: Disposable = EmptyDisposable.INSTANCE
    val groupAdapter = GroupAdapter<GroupieViewHolder>()
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        _binding = CollectionViewFragmentBinding.inflate(inflater, container, false)
        val root: View = binding.root
        binding.collectionRecyclerView.run {
            addItemDecoration(DividerItemDecoration(context, LinearLayoutManager(activity).orientation))
        }
        // Throws if no user hash is stored.
        userHash = UserDataManager.getUserHash()!!
        userToken = BaseManager.apiToken(this@CollectionViewFragment.requireActivity().applicationContext)
        groupAdapter.setOnItemClickListener(this)
        return root
    }

    override fun onItemClick(item: Item<*>, view: View) {
        val position = groupAdapter.getAdapterPosition(item)

        val magazineItem = bookList[position].item
        // A non-null download_at marks the PDF as already on disk, so the viewer opens; null leads
        // to the download confirmation.
        magazineItem.download_at?.let {
            val bundle = bundleOf(
                "book_id" to magazineItem.id,
                "title" to magazineItem.title,
                "binding_type" to magazineItem.binding_type
            )
            findNavController(view).navigate(R.id.PDFViewerFragment, bundle, null, null)
        } ?: run {
            AlertDialogFragment.showDownloadConfirm(
                requireContext(),
                magazineItem.title,
                magazineItem.pdf_size
            ) {
                val bookDirectory = BookLibraryManager.getBookDirectory(requireContext(), magazineItem.id)
                val file = File(bookDirectory)
                // Creates the book's parent directories so the downloader can write the file into
                // them.
                file.parentFile.mkdirs()
                val json = JSONObject()
                json.put("user_hash", userHash)
                json.put("user_token", userToken)
                val userAuthParam = UserAuth(userHash, userToken)
                progressDialog.isCancelable = false
                // The progress dialog cannot be dismissed by the user, so it stays up until the
                // error or completion callback closes it.
                showDialog(requireContext())
                // At most one progress value every 2 seconds reaches the dialog; LATEST keeps just
                // the newest value if the main thread falls behind.
                disposable = fileDownloader.download(magazineItem.url_pdf, file, json)
                    .throttleLatest(2, TimeUnit.SECONDS)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ progress ->
                        progressDialog.mMessageTextView!!.text =
                            "%s(%s)".format(requireActivity().getText(R.string.downloading), "$progress%")
                    }, {
                        // On failure the dialog closes, a failure alert is shown, and download_at
                        // stays null, so the next tap offers the download again.
                        progressDialog.dismiss()
                        AlertDialogFragment.show4xxDialog(
                            requireContext(),
                            getText(R.string.download_failure).toString(),
                            getText(R.string.error_title).toString()
                        )
                    }, {
                        // Marks the entry as downloaded with the current date in yyyy/MM/dd form,
                        // which turns later taps into viewer navigation.
                        magazineItem.download_at = AppUtil.getNow("yyyy/MM/dd")
                        // The database write runs on the io scheduler; the row swap and dialog
                        // dismissal wait for it and then run on the main thread.
                        Application.database.bookLibraryDao().updateRecord(magazineItem)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                // The entry is found by id, since a reload may have rebuilt the list
                                // since the click.
                                bookList.replaceAll { if (it.item.id == magazineItem.id) CollectionViewItem(requireContext(), magazineItem) else it }
                                groupAdapter.update(bookList)
                                progressDialog.dismiss()
                            }
                        // The contents request runs alongside the database update; each returned
                        // table-of-contents entry is stored through addToc.
                        HttpClient.downloadContents(requireContext(), magazineItem, userAuthParam) { tocList ->
                            tocList.forEach {
                                BookLibraryManager.addToc(it)
                            }
                        }
                    })
            }
        }
    }

    /**
     * Rebuilds the rows from the stored entries only when they differ from the current rows, then
     * hides the loading frame.
     */
    private fun reload(view: View) {
        try {
            // Each call starts a new coroutine scope on the main thread that is not tied to the
            // fragment's lifecycle.
            CoroutineScope(Job() + Dispatchers.Main).launch {
                val allLibraries  = BookLibraryManager.getAllItems()
                // Example: 3 stored entries against 3 rows with one entry changed fails diffItem
                // and rebuilds; 4 against 3 rebuilds on size alone; an exact match keeps the
                // current rows.
                if (allLibraries.size != bookList.size ||  !diffItem(allLibraries, bookList)) {
                    bookList.clear()
                    bookList = allLibraries.map {
                        CollectionViewItem(requireContext(), it)
                    }.toMutableList()
                    groupAdapter.update(bookList)
                }
                try {
                    // The frame is hidden whether or not the rows changed, ending the spinner
                    // shown by onViewCreated.
                    binding.progressframe.visibility = View.GONE
                } catch (e: NullPointerException) {
                    // the view may already be destroyed
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * True when every entity in items1 equals, by its equals method, the item of some row;
     * duplicates are not counted, so reload also compares the sizes.
     */
    private fun diffItem(items1: List<BookLibraryEntity>, items2: List<CollectionViewItem>): Boolean {
        val item2 = items2.map { it.item }
        return items1.all { it in item2 }
    }

    companion object {
        fun newInstance() = CollectionViewFragment()
    }

    /**
     * runBlocking holds the calling main thread until the id query returns.
     */
    private fun isBLDataExist(): Boolean = runBlocking {
        BookLibraryManager.getAllID().isNotEmpty()
    }

    fun showDialog(context: Context) {
        try {
            // The cast needs an activity context; any other context is only logged, and no dialog
            // is shown.
            val fragmentManager = (context as FragmentActivity).supportFragmentManager
            progressDialog.show(fragmentManager, "TAG")
        } catch (e: ClassCastException) {
            Log.e("TAG", "Can't get fragment manager")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProvider(this) returns the same instance for this fragment, so the second
        // lookup in onViewCreated gets that object again.
        viewModel = ViewModelProvider(this).get(CollectionViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the activity route menu clicks, including the Up arrow, to onOptionsItemSelected.
        setHasOptionsMenu(true)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A running download stops with the screen; its callbacks need the view's context.
        disposable.dispose()
        // Dropping the binding stops the destroyed view from being held; later binding access
        // throws until onCreateView runs again.
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item except the table-of-contents icon, the Up arrow included, closes the whole
        // activity.
        if (item.itemId != R.id.menu_icon_toc) {
            requireActivity().finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Sends the screen-view event on every resume, not only the first.
        Analytics.sendFragmentViewEvent(getString(R.string.analytics_digital_fenvemex))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar!!.title =
                getString(R.string.main_nav_menu_magazines)
        viewModel = ViewModelProvider(this).get(CollectionViewModel::class.java)
        // 一覧に表示するアイテムを登録
        binding.collectionRecyclerView.adapter = groupAdapter
        // Stored entries are shown at once; with none, the loading frame stays visible until the
        // server reply triggers reload.
        if (isBLDataExist()) {
            reload(view)
        } else {
            binding.progressframe.visibility = View.VISIBLE
        }

        // Sends the app's version code along with the user's credentials; the callback stores each
        // returned entry before reloading the list.
        HttpClient.getBLList(
            this@CollectionViewFragment.requireActivity().applicationContext,
            userHash,
            userToken,
            AppUtil.getVersionCode(requireContext()).toString(),
        ) { userList ->
            userList.forEach {
                BookLibraryManager.set(it)
            }
            reload(view)
        }
    }
}
