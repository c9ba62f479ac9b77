/*
 * Shows a simple screen that reads an integer "view_type" from its arguments, prints it in a text
 * view and uses it in the action bar title. It also sends a screen-view analytics event on each
 * resume.
 */
package jp.fenvemex.sp.macourreader.ui.configuration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.utilts.Analytics

class NavigationNativeFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_navigation_native, container, false)
    }

    override fun onResume() {
        super.onResume()
        Analytics.sendFragmentViewEvent(getString(R.string.analytics_config_native))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments this is null and prints as "null" below; with arguments that lack the
        // key, Bundle.getInt gives 0.
        val viewType = arguments?.getInt("view_type")
        val textView = view.findViewById<TextView>(R.id.texttest)
        textView.text = viewType.toString()
        setupTitle("${viewType}の[TITLE]")
    }

    fun setupTitle(title: String) {
        (activity as AppCompatActivity).run {
            // Requires the host activity to be an AppCompatActivity with a support action bar;
            // otherwise the cast or the !! throws.
            supportActionBar!!.title = title
        }
    }
}
