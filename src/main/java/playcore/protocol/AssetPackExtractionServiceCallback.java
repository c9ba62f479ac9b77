package playcore.protocol;

import android.os.Bundle;
import android.os.IInterface;

/** Receives the results of an asset pack extraction. */
public interface AssetPackExtractionServiceCallback extends IInterface {
    void notifyExtractionComplete(Bundle bundle);

    void notifyChunkTransferred(Bundle bundle, Bundle extras);

    void notifyExtractionError(Bundle bundle);
}
