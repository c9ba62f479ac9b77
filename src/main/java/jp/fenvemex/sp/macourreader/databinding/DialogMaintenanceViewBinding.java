/*
 * Wraps the dialog_maintenance_view layout: a RelativeLayout root holding a bottom LinearLayout, a
 * WebView and a reload Button. inflate creates the layout and hands the root to bind, which looks
 * up each required child and throws if any one is missing. Callers reach the views through the
 * public final fields and the layout root through getRoot.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.fenvemex.sp.macourreader.R;

import androidx.viewbinding.ViewBindings;

public final class DialogMaintenanceViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout dialogMaintenanceView;

    @NonNull
    public final LinearLayout maintenBottom;

    @NonNull
    public final WebView maintenWeb;

    @NonNull
    public final Button maintenanceReload;

    private DialogMaintenanceViewBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout dialogMaintenanceView, @NonNull LinearLayout maintenBottom,
            @NonNull WebView maintenWeb, @NonNull Button maintenanceReload) {
        this.rootView = rootView;
        this.dialogMaintenanceView = dialogMaintenanceView;
        this.maintenBottom = maintenBottom;
        this.maintenWeb = maintenWeb;
        this.maintenanceReload = maintenanceReload;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMaintenanceViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMaintenanceViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false and then added by hand, so bind receives
        // the layout root rather than the parent. If attachToParent is true and parent is null,
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_maintenance_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMaintenanceViewBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup, id records the view being searched for, so breaking out of the block
        // names the first view that was not found.
        missingId: {
            // The root itself is this view; any other view type throws ClassCastException here.
            RelativeLayout dialogMaintenanceView = (RelativeLayout) rootView;

            id = R.id.maintenBottom;
            LinearLayout maintenBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.maintenBottom);
            if (maintenBottom == null) {
                break missingId;
            }

            id = R.id.maintenWeb;
            WebView maintenWeb = (WebView) ViewBindings.findChildViewById(rootView, R.id.maintenWeb);
            if (maintenWeb == null) {
                break missingId;
            }

            id = R.id.maintenance_reload;
            Button maintenanceReload = (Button) ViewBindings.findChildViewById(rootView, R.id.maintenance_reload);
            if (maintenanceReload == null) {
                break missingId;
            }

            return new DialogMaintenanceViewBinding((RelativeLayout) rootView, dialogMaintenanceView,
                    maintenBottom, maintenWeb, maintenanceReload);
        }
        // The message uses the resource's full name, for example package:id/maintenWeb, rather
        // than the numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
