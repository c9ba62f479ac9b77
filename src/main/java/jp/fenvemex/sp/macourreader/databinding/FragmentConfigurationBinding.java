/*
 * Wraps the fragment_configuration layout: a ConstraintLayout root containing a background
 * TextView, a ProgressBar inside a FrameLayout, and a RecyclerView. inflate creates the tree and
 * passes its root to bind. bind looks up the four children in turn and stops at the first one that
 * is missing, reporting that view's resource name in a NullPointerException. On success, callers
 * use the public final fields for the children and getRoot for the layout.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import jp.fenvemex.sp.macourreader.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentConfigurationBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView bgView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final FrameLayout progressframe;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentConfigurationBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView bgView, @NonNull ProgressBar progress,
            @NonNull FrameLayout progressframe, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.progress = progress;
        this.progressframe = progressframe;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfigurationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so bind gets the layout's own root. The later addView
        // attaches it to parent and throws NullPointerException if attachToParent is true while
        // parent is null.
        View root = inflater.inflate(R.layout.fragment_configuration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConfigurationBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup. For example, if progressframe is absent, bgView and
        // progress have already been found, id holds R.id.progressframe, and the break skips the
        // constructor so that name is reported.
        missingId: {
            id = R.id.bgView;
            TextView bgView = (TextView) ViewBindings.findChildViewById(rootView, R.id.bgView);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress);
            if (progress == null) {
                break missingId;
            }

            id = R.id.progressframe;
            FrameLayout progressframe = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.progressframe);
            if (progressframe == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            // The layout id is recycler_view, while the field takes the name recyclerView.
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view);
            if (recyclerView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new FragmentConfigurationBinding((ConstraintLayout) rootView, bgView, progress,
                    progressframe, recyclerView);
        }
        // getResourceName turns the recorded integer id into its full resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
