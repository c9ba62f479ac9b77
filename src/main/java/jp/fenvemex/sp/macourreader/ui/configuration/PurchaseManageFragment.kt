/*
 * Shows the subscription management screen: links to legal documents, the available subscription
 * plans marked as purchased or not, and rows to restore or manage purchases. Plan data goes from
 * PurchaseManager.purchaseInfo into PurchaseManageViewModel, and loadItems() observes that
 * LiveData to rebuild the adapter rows using the course_standard and course_premium flags. Row
 * clicks are handled by adapter position, so the row order built in loadItems() and the positions
 * in onItemClick must stay in step. EventBus events, registered in onResume and unregistered in
 * onDestroy, hide the loading overlay or refresh the payment state and reload the list.
 */
package jp.fenvemex.sp.macourreader.ui.configuration

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomnavigation.BottomNavigationView

import jp.fenvemex.sp.macourreader.AppLog
import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.databinding.PurchaseManageFragmentBinding
import jp.fenvemex.sp.macourreader.event.HideProcessView
import jp.fenvemex.sp.macourreader.event.ReloadPaymentState
import jp.fenvemex.sp.macourreader.http.HttpClient
import jp.fenvemex.sp.macourreader.http.UserAuth
import jp.fenvemex.sp.macourreader.manager.BaseManager
import jp.fenvemex.sp.macourreader.manager.UserDataManager
import jp.fenvemex.sp.macourreader.manager.UserPaymentManager
import jp.fenvemex.sp.macourreader.ui.dialog.AlertDialogFragment
import jp.fenvemex.sp.macourreader.utilts.Analytics
import jp.fenvemex.sp.macourreader.utilts.AppUUID

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.databinding.BindableItem

import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PurchaseManageFragment : Fragment(), OnItemClickListener {

    companion object {
        fun newInstance() = PurchaseManageFragment()
    }

    private var _binding: PurchaseManageFragmentBinding? = null
    /**
     * Valid only while _binding is set, from onCreateView onward; reading it while _binding is
     * null throws.
     */
    private val binding get() = _binding!!

    private val purchaseManager = PurchaseManager.getInstance()


    private lateinit var viewModel: PurchaseManageViewModel
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    override fun onItemClick(item: Item<*>, view: View) {
        // Positions assume both plan rows are present: 0 header, 1 and 2 documents, 3 header, 4
        // and 5 plans, 6 header, 7 restore, 8 manage. If fewer plan rows are present, the later
        // positions shift.
        val position = groupAdapter.getAdapterPosition(item)
        // Row positions follow the list built in loadItems()
        when(position){
            1, 2 -> {
                // Turns the position into the web view's view_type, so the privacy row at position
                // 2 becomes 102.
                val localEventViewId = position + 100
                val webViewBundle = bundleOf("view_type" to localEventViewId, "title" to (item as PurchaseTwoLineItem).getTitle())
                NavHostFragment.findNavController(this)
                        .navigate(R.id.navigationWebviewFragment, webViewBundle, null, null)
            }
            4,5 -> {
                // The overlay shown here is hidden again by the HideProcessView and
                // ReloadPaymentState handlers in this class.
                switchLoadingView(true)
                purchaseManager.startBillingFlow(requireActivity(), (item as PurchaseItem).getProductDetails())

            }
            7 -> {
                switchLoadingView(true)
                purchaseManager.purchaseRestore {
                    // An empty u_id means nothing was restored, so only the failure dialog is
                    // shown.
                    if(it.u_id.isNotEmpty()){
                        AppUUID.resetsID(requireContext(), it.u_id)
                        // Blocks until the cached hash is cleared and the restored hash is stored,
                        // so this finishes before the course lookup below starts.
                        runBlocking {
                            UserDataManager.userHash = null
                            UserDataManager.set(UserDataManager.DataKey.UserHash, it.user_hash)
                        }
                        val ua = UserAuth(it.user_hash, BaseManager.apiToken(requireContext()))
                        // The course flags are refreshed from the returned user info before the
                        // list is rebuilt, so the plan rows show the restored purchase state.
                        HttpClient.getUserCourse(requireContext(), ua) { userInfo ->
                            UserPaymentManager.setUserInfo(userInfo)
                            course_standard = UserPaymentManager.inStandardCourse
                            course_premium = UserPaymentManager.inPremiumCourse
                            loadItems()
                            AlertDialogFragment.showPaymentRestore(requireContext())
                        }
                    } else {
                        AlertDialogFragment.showPaymentRestore(requireContext(), requireContext().getString(R.string.restore_failed))
                    }
                    AppLog.purchase(it.toString())
                    // Hides the overlay after both the success and the failure branch.
                    switchLoadingView(false)
                }
            }
            8 -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")))
            }
        }
    }

    /**
     * Purchase flags read by loadItems(). They are refreshed from UserPaymentManager when the view
     * is created, after a restore and on ReloadPaymentState.
     */
    var course_standard: Boolean = false
    var course_premium: Boolean = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = PurchaseManageFragmentBinding.inflate(inflater, container, false)

        // Adds a divider between list rows, oriented to match a vertical LinearLayoutManager.
        _binding?.apply {
            purchaseRecyclerView.context.apply {
                DividerItemDecoration(this, LinearLayoutManager(activity).orientation).also {
                    this@PurchaseManageFragment.binding.purchaseRecyclerView.addItemDecoration(it)
                }
            }
        }
        groupAdapter.setOnItemClickListener(this)
        val root: View = binding.root
        setupTitle(getString(R.string.config_purchase_manager))
        root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorBackground))
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(PurchaseManageViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment's lifecycle, so the callback goes away with the fragment. It pops
        // this screen, then navigates to the destination currently selected in the bottom
        // navigation.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            NavHostFragment.findNavController(this@PurchaseManageFragment).popBackStack()
            NavHostFragment.findNavController(this@PurchaseManageFragment).navigateUp()
            val navView: BottomNavigationView = requireActivity().findViewById(R.id.nav_view)
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment_activity_main)
                .navigate(navView.selectedItemId, null, null, null)
        }
    }

    override fun onDestroy() {
        // Pairs with the register call in onResume.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onEvent(event: HideProcessView) {
        switchLoadingView(false)
    }


    @Subscribe
    fun onEvent(event: ReloadPaymentState) {
        // Clears both flags before reading the new state, so a stale value never survives the
        // update.
        course_premium = false
        course_standard = false
        UserPaymentManager.setUserInfo(event.userInfo)
        course_standard = UserPaymentManager.inStandardCourse
        course_premium = UserPaymentManager.inPremiumCourse
        switchLoadingView(false)
        loadItems()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Analytics.sendFragmentViewEvent(getString(R.string.analytics_purcahse_list))
        // EventBus throws a RuntimeException when the subscriber is already registered. That
        // happens on every resume after the first, because unregistering only happens in
        // onDestroy. That case is ignored, while other throwables are rethrown.
        try {
            EventBus.getDefault().register(this)
        }catch (e: RuntimeException) {
            /* noop */
        }catch (e: Throwable) {
            throw e
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(PurchaseManageViewModel::class.java).apply {
            // If there is no purchase info, this returns from onViewCreated itself, which skips
            // attaching the adapter and loading the rows.
            val purchaseList = purchaseManager.purchaseInfo ?: return
            setItems(purchaseList)
        }
        Log.d("bundle", arguments.toString())
        course_standard = UserPaymentManager.inStandardCourse
        course_premium = UserPaymentManager.inPremiumCourse
        binding.purchaseRecyclerView.adapter = groupAdapter
        // The overlay stays up until the first global layout pass of the list.
        switchLoadingView(true)

        binding.purchaseRecyclerView.apply {
            this.viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    switchLoadingView(false)
                    // Removes the listener, so the overlay is hidden only once and not on every
                    // later layout.
                    binding.purchaseRecyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }

        loadItems()
        binding.purchaseRecyclerView.visibility = View.VISIBLE

    }

    /**
     * Each emission of the view model's list rebuilds every row. The fixed rows come first, then
     * the matching plans, then the restore and manage rows.
     */
    internal fun loadItems(){
        viewModel.purchaseItems.observe(viewLifecycleOwner) { list ->
            val purchaseItemList = ArrayList<PurchaseItem>()
            for (entity in list) {
                // Products other than the two plan ids stay unpurchased here, and they are dropped
                // below anyway.
                var isPurchased = false
                if (entity.productId == "jp.fenvemex.sp.macourreader.sub_standard") {
                    isPurchased = course_standard
                } else if (entity.productId == "jp.fenvemex.sp.macourreader.sub_premium") {
                    isPurchased = course_premium
                }
                purchaseItemList.add(PurchaseItem(requireContext(), entity, isPurchased))
            }
            val items = mutableListOf<BindableItem<*>>(
                ConfigurationHeaderItem(getString(R.string.subscription_header_section_name)),
                PurchaseTwoLineItem(requireContext(), getString(R.string.agreement_title), "", true),
                PurchaseTwoLineItem(requireContext(), getString(R.string.privacy_title), "", true),
                ConfigurationHeaderItem(getString(R.string.subscription_plan_section_name))
            )
            for (item in purchaseItemList) {
                // Only the standard and premium plans are kept, in the order the list delivers
                // them.
                if (item.getSku() != "jp.fenvemex.sp.macourreader.sub_standard"
                        && item.getSku() != "jp.fenvemex.sp.macourreader.sub_premium") {
                    continue
                }
                items.add(item)
            }
            items.add(ConfigurationHeaderItem(getString(R.string.subscription_footer_section_name)))
            items.add(PurchaseTwoLineItem(requireContext(), getString(R.string.subscription_restore_title),
                    getString(R.string.subscription_restore_note), true))
            items.add(PurchaseTwoLineItem(requireContext(), getString(R.string.subscription_manage_title),
                    getString(R.string.subscription_manage_note), true))
            // Groupie computes the differences against the current rows, so only the rows that
            // changed are rebound.
            groupAdapter.update(items)
        }
    }

    fun setupTitle(title: String) {
        (activity as AppCompatActivity?)!!.apply {
            this.supportActionBar!!.title = title
        }
    }

    fun switchLoadingView(flag: Boolean){
        if(flag) {
            binding.progressframe.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the overlay's layout space.
            binding.progressframe.visibility = View.INVISIBLE
        }
    }

}
