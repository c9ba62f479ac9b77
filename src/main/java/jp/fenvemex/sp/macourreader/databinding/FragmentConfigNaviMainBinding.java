/*
 * Wraps the fragment_config_navi_main layout, whose only exposed view is its FrameLayout root.
 * inflate builds the layout and bind wraps the root directly, without any child lookups.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.fenvemex.sp.macourreader.R;

public final class FragmentConfigNaviMainBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentConfigNaviMainBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConfigNaviMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfigNaviMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added by hand, so bind receives the FrameLayout root rather
        // than the parent.
        View root = inflater.inflate(R.layout.fragment_config_navi_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConfigNaviMainBinding bind(@NonNull View rootView) {
        // A null rootView fails here with the message rootView, before the cast to FrameLayout.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException.
        return new FragmentConfigNaviMainBinding((FrameLayout) rootView);
    }
}
