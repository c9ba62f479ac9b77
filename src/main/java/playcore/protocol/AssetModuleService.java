/*
 * Declares the asset module service calls as a binder interface: each call names the calling
 * package and carries its request data in Bundles. Each call also takes an AssetPackCallback, and
 * every method returns void, so any reply can come back only through that callback.
 */
package playcore.protocol;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface AssetModuleService extends IInterface {
    void startDownload(String packageName, Bundle bundle, Bundle extraData, AssetPackCallback callback);

    void cancelDownload(String packageName, Bundle bundle, Bundle extraData, AssetPackCallback callback);

    void getSession(String packageName, Bundle bundle, AssetPackCallback callback);

    void getSplitsForAppUpdate(String packageName, List<Bundle> list, Bundle bundle, AssetPackCallback callback);

    void removeSession(String packageName, Bundle bundle, AssetPackCallback callback);

    void verifyDownload(String packageName, Bundle bundle, Bundle extraData, AssetPackCallback callback);

    void getDownloadInfo(String packageName, Bundle bundle, Bundle extra, AssetPackCallback callback);
}
