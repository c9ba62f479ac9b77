/*
 * Turns extraction callback calls into binder transactions. Each method takes a Parcel from
 * BaseProxy and writes its Bundles. It then sends the Parcel under a fixed code: 2 for a
 * transferred chunk, 3 for completion and 4 for an error.
 */
package playcore.protocol;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import ipc.BaseProxy;

public final class AssetPackExtractionServiceProxy extends BaseProxy implements AssetPackExtractionServiceCallback {

    public AssetPackExtractionServiceProxy(IBinder binder) {
        super(binder, "com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback");
    }

    @Override
    public final void notifyExtractionComplete(Bundle bundle) {
        Parcel data = obtainData();
        // The 1 is the AIDL-style non-null marker that the receiver reads before unparceling the
        // Bundle; dropping it would misalign every following read.
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        transact(3, data);
    }

    @Override
    public final void notifyChunkTransferred(Bundle bundle, Bundle extras) {
        Parcel data = obtainData();
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        // Each Bundle gets its own marker, written in argument order: bundle first, then extras.
        data.writeInt(1);
        extras.writeToParcel(data, 0);
        transact(2, data);
    }

    @Override
    public final void notifyExtractionError(Bundle bundle) {
        Parcel data = obtainData();
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        transact(4, data);
    }
}
