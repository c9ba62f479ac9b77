/*
 * Client proxy for the asset module service. Every call writes the interface token (through
 * BaseProxy.obtainData) and the package name. getSplitsForAppUpdate then adds a list. Each call
 * then writes its Bundles in argument order and the callback's binder, and sends the data one way
 * under the call's code. The codes and the field order are what the service reads, so they must
 * stay as they are.
 */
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
        // The service checks this descriptor against the token at the start of each call's data.
        super(binder, "com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
    }

    private Parcel withPackage(String packageName) {
        Parcel data = obtainData();
        data.writeString(packageName);
        return data;
    }

    private void send(int code, Parcel data, AssetPackCallback callback, Bundle... bundles) {
        for (Bundle bundle : bundles) {
            // writeTypedObject writes 1 and then the Bundle, or 0 for null, which is the layout
            // ParcelHelper.readParcelable expects.
            data.writeTypedObject(bundle, ParcelHelper.flag);
        }
        // callback must not be null, since its binder is taken here.
        data.writeStrongBinder(callback.asBinder());
        transact(code, data);
    }

    @Override
    public void startDownload(String packageName, Bundle bundle, Bundle extraData, AssetPackCallback callback) {
        // For example, startDownload sends code 2 carrying token, package, bundle, extraData and
        // callback binder, in that order.
        send(2, withPackage(packageName), callback, bundle, extraData);
    }

    @Override
    public void cancelDownload(String packageName, Bundle bundle, Bundle extraData, AssetPackCallback callback) {
        send(3, withPackage(packageName), callback, bundle, extraData);
    }

    @Override
    public void getSession(String packageName, Bundle bundle, AssetPackCallback callback) {
        send(4, withPackage(packageName), callback, bundle);
    }

    @Override
    public void getSplitsForAppUpdate(String packageName, List<Bundle> list, Bundle bundle, AssetPackCallback callback) {
        Parcel data = withPackage(packageName);
        // writeTypedList writes the count (-1 for a null list), then each element behind its
        // presence marker.
        data.writeTypedList(list);
        send(5, data, callback, bundle);
    }

    @Override
    public void removeSession(String packageName, Bundle bundle, AssetPackCallback callback) {
        send(6, withPackage(packageName), callback, bundle);
    }

    @Override
    public void verifyDownload(String packageName, Bundle bundle, Bundle extraData, AssetPackCallback callback) {
        send(7, withPackage(packageName), callback, bundle, extraData);
    }

    @Override
    public void getDownloadInfo(String packageName, Bundle bundle, Bundle extra, AssetPackCallback callback) {
        send(8, withPackage(packageName), callback, bundle, extra);
    }
}
