/*
 * Abstract base for asset module service implementations, which passes the service's descriptor
 * string to BinderStub. asInterface turns a raw IBinder into an AssetModuleService.
 */
package playcore.protocol;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AssetModuleServiceStub extends BinderStub implements AssetModuleService {

    protected AssetModuleServiceStub() {
        super("com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
    }

    public static AssetModuleService asInterface(IBinder binder) {
        // A null binder yields null rather than a proxy.
        if (binder == null) return null;

        IInterface iInterface = binder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleService");

        // queryLocalInterface returns an object only for a binder in this process; otherwise calls
        // go through an AssetModuleServiceProxy.
        if (iInterface instanceof AssetModuleService) {
            return (AssetModuleService) iInterface;
        }

        return new AssetModuleServiceProxy(binder);
    }
}
