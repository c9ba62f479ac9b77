package playcore.protocol;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import ipc.BaseProxy;

import java.util.List;

/**
 * Sends asset pack requests to the service binder: codes 2 to 8 in the order AssetModuleService
 * declares them; each Bundle with its presence marker, the callback binder last.
 */
final class AssetModuleServiceProxy extends BaseProxy implements AssetModuleService {

    AssetModuleServiceProxy(IBinder binder) {
        super(binder, "com.google.android.play.core.assetpacks.protocol.IAssetModuleService", 6);
    }

    private void send(int code, String packageName, AssetPackCallback callback, Bundle... bundles) {
        Parcel data = obtainData();
        data.writeString(packageName);
        for (Bundle bundle : bundles) {
            data.writeTypedObject(bundle, ParcelHelper.flag);
        }
        data.writeStrongBinder(callback.asBinder());
        transact(code, data);
    }

    @Override
    public void startDownload(String packageName, Bundle bundle, Bundle extraData, AssetPackCallback callback) {
        send(2, packageName, callback, bundle, extraData);
    }

    @Override
    public void cancelDownload(String packageName, Bundle bundle, Bundle extraData, AssetPackCallback callback) {
        send(3, packageName, callback, bundle, extraData);
    }

    @Override
    public void getSession(String packageName, Bundle bundle, AssetPackCallback callback) {
        send(4, packageName, callback, bundle);
    }

    @Override
    public void getSplitsForAppUpdate(String packageName, List<Bundle> list, Bundle bundle, AssetPackCallback callback) {
        Parcel data = obtainData();
        data.writeString(packageName);
        data.writeTypedList(list);
        data.writeTypedObject(bundle, ParcelHelper.flag);
        data.writeStrongBinder(callback.asBinder());
        transact(5, data);
    }

    @Override
    public void removeSession(String packageName, Bundle bundle, AssetPackCallback callback) {
        send(6, packageName, callback, bundle);
    }

    @Override
    public void verifyDownload(String packageName, Bundle bundle, Bundle extraData, AssetPackCallback callback) {
        send(7, packageName, callback, bundle, extraData);
    }

    @Override
    public void getDownloadInfo(String packageName, Bundle bundle, Bundle extra, AssetPackCallback callback) {
        send(8, packageName, callback, bundle, extra);
    }
}
