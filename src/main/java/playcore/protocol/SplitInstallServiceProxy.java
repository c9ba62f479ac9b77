/*
 * Client-side proxy for SplitInstallService. startInstall writes the package name, the request
 * list, the Bundle and the callback binder into one Parcel and sends it as transaction 2.
 */
package playcore.protocol;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import ipc.BaseProxy;

import java.util.List;

public final class SplitInstallServiceProxy extends BaseProxy implements SplitInstallService {

    public SplitInstallServiceProxy(IBinder binder) {
        super(binder, "com.google.android.play.core.splitinstall.protocol.ISplitInstallService");
    }

    @Override
    public final void startInstall(String packageName, List<Bundle> list, Bundle bundle, SplitInstallServiceCallback serviceCallback) {
        Parcel data = obtainData();
        data.writeString(packageName);
        // writeTypedList writes the element count and then each element, matching a typed-list
        // read on the other side.
        data.writeTypedList(list);
        // Marks the bundle as present before writing it
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        // The callback is cast to IBinder, so only a callback that is itself an IBinder can be
        // passed here.
        data.writeStrongBinder((IBinder) serviceCallback);
        transact(2, data);
    }
}
