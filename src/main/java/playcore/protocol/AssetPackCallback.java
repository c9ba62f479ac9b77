/*
 * Binder interface through which the asset module service reports progress, cancellation,
 * completion and a list of session-state Bundles.
 */
package playcore.protocol;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface AssetPackCallback extends IInterface {
    void onProgress(Bundle bundle, Bundle extras);

    void onCancelled(Bundle bundle);

    void onCompleted(Bundle bundle, Bundle bundles);

    void onSessionStates(List<Bundle> sessionStates);
}
