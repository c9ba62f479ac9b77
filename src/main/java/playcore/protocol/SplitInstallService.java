/*
 * Binder interface with one call, startInstall, which takes a list of request Bundles, one extra
 * Bundle and a callback for replies.
 */
package playcore.protocol;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface SplitInstallService extends IInterface {
    void startInstall(String packageName, List<Bundle> list, Bundle bundle, SplitInstallServiceCallback serviceCallback);
}
