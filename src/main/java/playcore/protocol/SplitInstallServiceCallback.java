/*
 * Binder interface for split install replies; it declares no methods, so its stub decodes replies
 * from raw transaction codes.
 */
package playcore.protocol;

import android.os.IInterface;

public interface SplitInstallServiceCallback extends IInterface {

}
