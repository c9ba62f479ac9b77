/*
 * Shows the news list in a Groupie RecyclerView and opens a tapped item either inside the app or
 * in an external viewer. onViewCreated shows the progress frame, asks NotificationsViewModel to
 * load news, and rebuilds the adapter items on each newsList emission. A ReloadNews event from the
 * ViewModel hides the progress frame again. A click marks the item read in the database, then
 * checks the URL host against Constants.INTERNAL_HOSTS. A match navigates to newsDetailFragment;
 * otherwise a ViewExternalHost event is posted, which this fragment's own subscriber turns into an
 * ACTION_VIEW intent.
 */
package jp.fenvemex.sp.macourreader.ui.notifications

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener
import jp.fenvemex.sp.macourreader.AppLog
import jp.fenvemex.sp.macourreader.Constants
import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.databinding.FragmentNotificationsBinding
import jp.fenvemex.sp.macourreader.event.ReloadNews
import jp.fenvemex.sp.macourreader.event.ViewExternalHost
import jp.fenvemex.sp.macourreader.event.showLoading
import jp.fenvemex.sp.macourreader.manager.BaseManager
import jp.fenvemex.sp.macourreader.manager.UserDataManager
import jp.fenvemex.sp.macourreader.utilts.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class NotificationsFragment : Fragment(), OnItemClickListener {

    private lateinit var notificationsViewModel: NotificationsViewModel
    /**
     * Backing field for the view binding; it is non-null only between onCreateView and
     * onDestroyView.
     */
    private var _binding : FragmentNotificationsBinding? = null

    /**
     * Non-null accessor; reading it before onCreateView or after onDestroyView throws.
     */
    private val binding get() = _binding!!
    /**
     * Created once per fragment instance, so it outlives view recreation and is attached again to
     * each new RecyclerView in onViewCreated.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    /*
     * このフラグメントのビューツリーを構築します。
     *
     * @param inflater XMLレイアウトファイルからViewInflaterのオブジェクトを取得します。
     * @param container ビューの親
     * @param savedInstanceState このバンドルはこのフラグメントの前回の状態で再構築されるもの
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentNotificationsBinding.inflate(inflater, container,false)

        //通知リストの仕切り線を引きます
        _binding?.apply {
            binding.newsRecyclerView.addItemDecoration(
                DividerItemDecoration(newsRecyclerView.context,LinearLayoutManager(activity).orientation)
            )
        }

        // The fragment itself receives item clicks through OnItemClickListener.
        groupAdapter.setOnItemClickListener(this)
        return binding.root
    }

    //通知ページのアイテムをクリックした時の処理
    override fun onItemClick(item: Item<*>, view: View) {
        //クリックされたアイテム（お知らせ）のインデックス
        val position = groupAdapter.getAdapterPosition(item)
        //クリックされたアイテム（お知らせ）
        val newsItem = notificationsViewModel.newsList.value!![position]

        //クリックされたアイテムの既読フラグを1にします
        CoroutineScope(Dispatchers.Default).launch {
            // The entity in the published list is changed in place and written on
            // Dispatchers.Default, so the navigation below runs at once without waiting for the
            // write.
            newsItem.read=1
            val result = notificationsViewModel.newsDao.updateReadFlag(newsItem)
            result.subscribe { AppLog.d("update ok!!!!") }
        }
        val uri = Uri.parse(newsItem.url)

        //これが内部リンクか外部リンクかを判定するロジック
        var isInternalHost: Boolean = false
        for(host in Constants.INTERNAL_HOSTS){
            if(uri.host!!.startsWith(host!!)){
                isInternalHost = true
                break
            }
        }

        //普通のリンクな場合
        if(!isInternalHost){
            // External links go through EventBus to onEvent(ViewExternalHost) rather than starting
            // an intent here.
            EventBus.getDefault().post(ViewExternalHost(newsItem.url))

        } else {
            //内部リンクの場合
            val args = bundleOf("url" to newsItem.url)
            // Internal links stay in the app, and newsDetailFragment receives the URL under the
            // "url" key.
            Navigation.findNavController(view).navigate(R.id.newsDetailFragment,args,null,null)
        }
    }


    /*
     * このフラグメントがアクティビティにアタッチされた後に呼び出されます。
     *
     * @param savedInstanceState このバンドルはこのフラグメントの前回の状態で再構築されるもの。
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This yields the same instance that onViewCreated already fetched, since both calls use
        // this fragment as the ViewModelStoreOwner.
        notificationsViewModel = ViewModelProvider(this).get(NotificationsViewModel::class.java)
    }

    /*
     * このフラグメントが最初に作成されたときに呼び出されます。
     * @param savedInstanceState このバンドルはこのフラグメントの前回の状態で再構築される
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    /*
     * このフラグメントのビューが破棄される前に呼び出されます。
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view's binding; binding must not be read until the next
        // onCreateView.
        _binding = null
    }

    /*
     * このフラグメントが到達可能、つまり画面に表示されたときに呼び出されます。
     */
    override fun onResume() {
        super.onResume()
        // Registration lasts only while the fragment is resumed, so the progress frame events are
        // handled only in the foreground. It is paired with unregister in onPause because EventBus
        // rejects registering the same subscriber twice.
        EventBus.getDefault().register(this)
        //アナリティクスイベントを送信します
        Analytics.sendFragmentViewEvent(getString(R.string.analytics_notics))
    }

    /*
     * このフラグメントが再び休止するときに呼び出されます。
     */
    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    /*
     * このフラグメントのビューに追加の初期化処理を加えます。
     *** @param savedInstanceState このバンドルはこのフラグメントの前回の状態で再構築される
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //ViewModelをアサインします
        val vm = ViewModelProvider(this).get(NotificationsViewModel::class.java)
        val apiToken = BaseManager.apiToken(requireContext())
        val userHash = UserDataManager.getUserHash()!!
        // The progress frame stays visible until a ReloadNews event arrives after the server fetch
        // finishes.
        binding.progressframe.visibility = View.VISIBLE
        //サービスからお知らせ一覧の好意詳細を取得します
        vm.getNews(requireContext(), userHash, apiToken)
        notificationsViewModel = vm
        //ビューにRecyclerViewアダプタを設定します
        binding.newsRecyclerView.adapter = groupAdapter
        binding.newsRecyclerView.viewTreeObserver.addOnGlobalLayoutListener( object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on the first layout pass and does nothing else.
                binding.newsRecyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        } )
        //お知らせ一覧が通知された場合の処理を設定します
        notificationsViewModel.newsList.observe(viewLifecycleOwner, Observer {
            // Each emission replaces the adapter contents with one NewsViewItem per entity, in
            // list order. onItemClick relies on that order when it maps an adapter position back
            // to an entity.
            it.let {
                val items = mutableListOf<NewsViewItem>()
                it.forEach { entity ->
                    items.add(
                        NewsViewItem(
                            requireContext(),
                            entity
                        )
                    )
                }
                //お知らせ一覧をリストにアサインします
                groupAdapter.update(items)
            }
        })
        (activity as AppCompatActivity).supportActionBar?.show()
    }

    //View通信イベント（外部リンクを開きます）
    @Subscribe
    fun onEvent(event: ViewExternalHost) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(event.url)
        // Hides the progress frame after handing the URL to whichever app handles ACTION_VIEW.
        startActivity(intent)
        //ローディング中断
        binding.progressframe.visibility = View.GONE
    }

    //ロード中フラグングを表示します
    @Subscribe
    fun onEvent(event: showLoading) {
        // Shows the progress frame whenever another component posts showLoading while this
        // fragment is resumed.
        binding.progressframe.visibility = View.VISIBLE
    }

    //お知らせ一覧が更新された場合、ロード中フラグを非表示にします
    @Subscribe
    fun onEvent(event: ReloadNews) {
        binding.progressframe.visibility = View.GONE
    }
}
