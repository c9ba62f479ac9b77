/*
 * Shows the settings screen as a grouped list. When the view is created, it blocks to fetch user
 * payment info, then loadItem fills a Groupie adapter with headers and entries. Tapping an entry
 * opens either the purchase manager or a web view destination, passing the row position and title
 * in a bundle. While resumed, the fragment listens on the EventBus for ReloadConfigItems, which
 * rebuilds the list. The binding exists only between onCreateView and onDestroyView.
 */
package jp.fenvemex.sp.macourreader.ui.configuration

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context
import android.content.res.Configuration

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import org.greenrobot.eventbus.EventBus

import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.databinding.FragmentConfigurationBinding
import jp.fenvemex.sp.macourreader.event.ReloadConfigItems
import jp.fenvemex.sp.macourreader.manager.BaseManager
import jp.fenvemex.sp.macourreader.manager.UserDataManager
import jp.fenvemex.sp.macourreader.manager.UserPaymentManager
import jp.fenvemex.sp.macourreader.utilts.Analytics

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.databinding.BindableItem

import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.Subscribe

class ConfigurationFragment : Fragment() {

    private var _binding: FragmentConfigurationBinding? = null

    /**
     * Non-null view of _binding; it throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private var appBarConfiguration: AppBarConfiguration? = null
    private lateinit var configurationViewModel: ConfigurationViewModel
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()


    /**
     * Rebuilds the whole list from scratch, so repeated reloads don't duplicate rows. It needs the
     * fragment attached, since it reads the context and string resources.
     */
    fun loadItem() {
        //Adapterのデータをリセットしておく
        groupAdapter.clear()

        //バージョン情報
        var versionCode = 0
        val pm = requireContext().packageManager
        try {
            val packageInfo = pm.getPackageInfo(requireContext().packageName, 0)
            //バージョンコードを取得
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toInt()
            } else {
                packageInfo.versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val versionName = BaseManager.getVersion(requireContext())!!
        val version = String.format("%s(%s)",versionName, versionCode)

        //link to the mypage or purchase manager
        val isValidUser = UserPaymentManager.isAndroidUser
        // When isAndroidUser is false, the purchase-manager row shows a notice string as its
        // subtitle; otherwise the subtitle is empty.
        val subTitle =
            if (isValidUser) "" else getString(R.string.could_not_support_the_user_to_purchase)

        //リストの定義
        val items: List<BindableItem<*>> = listOf(
            ConfigurationHeaderItem(getString(R.string.config_header_purchase)),
            ConfigurationListItem(
                requireContext(),
                getString(R.string.config_mypage),
                "",
                UserPaymentManager.showMypage
            ),
            ConfigurationListItem(
                requireContext(),
                getString(R.string.config_purchase_manager),
                subTitle,
                UserPaymentManager.isAndroidUser
            ),
            ConfigurationHeaderItem(getString(R.string.config_header_fenvemex_id)),
            ConfigurationListItem(
                requireContext(),
                getString(R.string.config_create_id)
            ),
            ConfigurationListItem(
                requireContext(),
                getString(R.string.config_login)
            ),
            ConfigurationHeaderItem(getString(R.string.config_header_support)),
            ConfigurationListItem(
                requireContext(),
                getString(R.string.config_support)
            ),
            ConfigurationListItem(
                requireContext(),
                getString(R.string.config_contact)
            ),
            ConfigurationListItem(
                requireContext(),
                getString(R.string.config_push)
            ),
            ConfigurationListItem(
                requireContext(),
                getString(R.string.config_version),
                version,
                false,
                true
            ),
        )


        //リストへのクリックリスナーの設定
        val nativeIndex = listOf(2)
        // Every item is added in list order, clickable or not, so adapter positions match the
        // indices above, and position 2 in nativeIndex is the purchase-manager row. The click
        // listener belongs to the adapter, not the item, so each call replaces the previous one
        // with the same handler.
        items.forEach {
            if (it.isClickable) {
                groupAdapter.add(it)
                // The handler casts to ConfigurationListItem, relying on headers returning false
                // from isClickable so Groupie doesn't attach the listener to them. It logs the
                // title, then puts the adapter position as view_type and the title into the
                // bundle.
                groupAdapter.setOnItemClickListener { item, view ->
                    val configItem = item as ConfigurationListItem
                    Analytics.sendSelectItem(configItem.getTitle())
                    val position = groupAdapter.getAdapterPosition(item)
                    val bundle = bundleOf(
                        "view_type" to position,
                        "title" to configItem.getTitle()
                    )
                    // Position 2 also carries payment_method and opens the purchase manager. Any
                    // other clicked row opens the web view destination with only view_type and
                    // title.
                    if (nativeIndex.contains(position)) {
                        val standardExpires = UserPaymentManager.standard_expires
                        val premiumExpires = UserPaymentManager.premium_expires
                        val paymentMethod = UserPaymentManager.payment_method
                        bundle.putAll(
                            bundleOf(
                                "payment_method" to paymentMethod,
                            )
                        )
                        findNavController().navigate(
                            R.id.purchaseManageFragment,
                            bundle,
                            null,
                            null
                        )
                    } else {
                        findNavController().navigate(
                            R.id.navigationWebviewFragment,
                            bundle,
                            null,
                            null
                        )
                    }
                }
            } else {
                groupAdapter.add(it)
            }
        }
        // Hides the spinner shown in onViewCreated. If loadItem throws before this point, the
        // spinner stays visible.
        switchLoadingView(false)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConfigurationBinding.inflate(inflater, container, false)
        if (_binding != null) {
            // A new LinearLayoutManager is built only to read its default vertical orientation, so
            // dividers are drawn between rows.
            val dividerItemDecoration = DividerItemDecoration(
                binding.recyclerView.context,
                (LinearLayoutManager(activity)).orientation
            )
            binding.recyclerView.addItemDecoration(dividerItemDecoration)
        }
        (activity as AppCompatActivity)
            .supportActionBar?.show()

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Night mode picks the dark theme and day mode the main theme. An undefined night mode
        // leaves the theme unchanged, as does a detached fragment.
        val themeId =
            when (newConfig.uiMode  and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO -> R.style.AppTheme_main
                Configuration.UI_MODE_NIGHT_YES -> R.style.AppTheme_main_dark
                else -> return
            }
        val activity = activity ?: return
        activity.setTheme(themeId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            setHasOptionsMenu(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding once the view is gone; any binding access after this throws.
        _binding = null
    }

    /**
     * EventBus calls this, by default on the posting thread, only while the fragment is
     * registered, which is between onResume and onPause.
     */
    @Subscribe
    fun onEvent(event: ReloadConfigItems) {
        loadItem()
    }

    override fun onPause() {
        // Paired with the register call in onResume.
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Throws a NullPointerException if no user hash is stored, before the fragment registers
        // for events.
        UserDataManager.userHash!!
        val context = requireContext()
        val apiToken = BaseManager.apiToken(context)
        EventBus.getDefault().register(this)

        Analytics.sendFragmentViewEvent(getString(R.string.analytics_config_top))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        switchLoadingView(true)
        configurationViewModel = ViewModelProvider(this).get(
            ConfigurationViewModel::class.java
        )
        binding.recyclerView.setAdapter(groupAdapter)

        // Get userInfo
        val userHash = UserDataManager.userHash!!
        val apiToken = BaseManager.apiToken(requireActivity().applicationContext)

        //ユーザー情報の取得をする
        runBlocking {
            // runBlocking holds the calling thread until getUserInfo returns, so loadItem below
            // reads the fetched payment fields.
            UserPaymentManager.getUserInfo(requireContext(), userHash, apiToken)
        }

        // Any exception while building the list is logged under the tag "config" instead of
        // crashing. The list may then be only partly filled, and the spinner stays up.
        try {
            loadItem()
        } catch (e: IllegalStateException) {
            Log.d("config", e.stackTraceToString())
        } catch (e: Exception) {
            Log.d("config", e.stackTraceToString())
        }
    }

    /**
     * Shows or hides the progress overlay; it needs a live binding.
     */
    fun switchLoadingView(isLoading: Boolean) {
        binding.progressframe.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

}
