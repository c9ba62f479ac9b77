/*
 * Wraps the dialog_progress layout: a ConstraintLayout root holding a ProgressBar and a message
 * TextView. inflate builds the view tree and passes its root to bind, which looks up both children
 * and builds the object. If either child is missing, bind throws NullPointerException naming the
 * resource that was not found.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import jp.fenvemex.sp.macourreader.R;

import androidx.viewbinding.ViewBindings;

public final class DialogProgressBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView progressMessage;

    private DialogProgressBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progress,
            @NonNull TextView progressMessage) {
        this.rootView = rootView;
        this.progress = progress;
        this.progressMessage = progressMessage;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned root is the layout root itself. The
        // manual addView then attaches it, and that call throws NullPointerException when
        // attachToParent is true but parent is null.
        View root = inflater.inflate(R.layout.dialog_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProgressBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break leaves it pointing at the child that was
        // missing.
        missingId: {
            id = R.id.progress;
            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress);
            if (progress == null) {
                break missingId;
            }

            id = R.id.progress_message;
            TextView progressMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.progress_message);
            if (progressMessage == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here.
            return new DialogProgressBinding((ConstraintLayout) rootView, progress, progressMessage);
        }
        // The resource name, not the raw integer, goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
