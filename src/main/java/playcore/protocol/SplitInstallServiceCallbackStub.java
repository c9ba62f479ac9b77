/*
 * Receives split install replies as binder transactions and dispatches them by code. At runtime
 * the stub must be a SplitInstallSessionHandler, because every handled code casts this to that
 * type; any other subclass throws ClassCastException on its first handled reply. Each handled
 * reply reads its arguments, releases the handler's client connection and logs through the shared
 * SplitInstallServiceClient logger. Only code 2 and code 6 settle the handler's completion: code 2
 * with a session id and code 6 with a SplitInstallException. Unknown codes return false.
 */
package playcore.protocol;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import splitinstall.SplitInstallServiceClient;
import splitinstall.SplitInstallSessionHandler;

public abstract class SplitInstallServiceCallbackStub extends BinderStub implements SplitInstallServiceCallback {

    public SplitInstallServiceCallbackStub() {
        super("com.google.android.play.core.splitinstall.protocol.ISplitInstallServiceCallback");
    }

    /**
     * Reads each reply's arguments in the order the sender wrote them. Code 7 reads a typed list
     * of Bundles, and every other handled code reads a single Bundle, preceded by a session id int
     * for codes 2 to 5. Returning true marks the code as handled and false reports it as
     * unhandled.
     */
    @Override
    public final boolean onTransact(int code, Parcel in) {
        switch (code) {
            case 2: {
                // The session id comes first in the parcel, so it must be read before the Bundle;
                // swapping the two reads would misparse both.
                int sessionId = in.readInt();
                Bundle extraData = ParcelHelper.readParcelable(in, Bundle.CREATOR);

                SplitInstallSessionHandler sessionHandler = (SplitInstallSessionHandler) this;
                // The connection is released before the completion is settled, so anything waiting
                // on the completion runs after the release.
                sessionHandler.client.connection.release();

                SplitInstallServiceClient.logger.log(Log.INFO, "onStartInstall(%d)", new Object[]{sessionId});
                // Completes the pending request with the id read above; for example, a reply
                // carrying 7 makes 7 the result.
                sessionHandler.completion.setResult(sessionId);
                return true;
            }
            // Codes 3, 4 and 5 carry a session id just as code 2 does, but they only log it and
            // leave the completion unsettled.
            case 3: {
                int sessionId = in.readInt();
                Bundle extraData = ParcelHelper.readParcelable(in, Bundle.CREATOR);

                SplitInstallSessionHandler sessionHandler = (SplitInstallSessionHandler) this;
                sessionHandler.client.connection.release();

                SplitInstallServiceClient.logger.log(Log.INFO, "onCompleteInstall(%d)", new Object[]{sessionId});
                return true;
            }
            case 4: {
                int sessionId = in.readInt();
                Bundle extraData = ParcelHelper.readParcelable(in, Bundle.CREATOR);

                SplitInstallSessionHandler sessionHandler = (SplitInstallSessionHandler) this;
                sessionHandler.client.connection.release();

                SplitInstallServiceClient.logger.log(Log.INFO, "onCancelInstall(%d)", new Object[]{sessionId});
                return true;
            }
            case 5: {
                int sessionId = in.readInt();
                Bundle extraData = ParcelHelper.readParcelable(in, Bundle.CREATOR);

                SplitInstallSessionHandler sessionHandler = (SplitInstallSessionHandler) this;
                sessionHandler.client.connection.release();

                SplitInstallServiceClient.logger.log(Log.INFO, "onGetSession(%d)", new Object[]{sessionId});
                return true;
            }
            case 6: {
                // Error replies carry no session id, only a Bundle.
                Bundle extraData = ParcelHelper.readParcelable(in, Bundle.CREATOR);

                SplitInstallSessionHandler sessionHandler = (SplitInstallSessionHandler) this;
                sessionHandler.client.connection.release();

                // Bundle.getInt returns 0 when the key is absent, so a Bundle without error_code
                // produces SplitInstallException(0).
                int errorCode = extraData.getInt("error_code");
                // Logged at Log.ERROR, where the other replies use Log.INFO.
                SplitInstallServiceClient.logger.log(Log.ERROR, "onError(%d)", new Object[]{errorCode});

                // Fails the pending completion, so a caller waiting on it receives this exception
                // instead of a session id.
                sessionHandler.completion.setException(new splitinstall.SplitInstallException(errorCode));

                return true;
            }
            // This is the only reply whose payload is a typed list of Bundles rather than a single
            // Bundle, and it has no session id.
            case 7: {
                in.createTypedArrayList(Bundle.CREATOR);

                SplitInstallSessionHandler sessionHandler = (SplitInstallSessionHandler) this;
                sessionHandler.client.connection.release();

                SplitInstallServiceClient.logger.log(Log.INFO, "onGetSessionStates", new Object[0]);
                return true;
            }
            // Codes 8 to 13 each carry one Bundle and no session id; each only releases the
            // connection and logs its own name.
            case 8: {
                Bundle extraData = ParcelHelper.readParcelable(in, Bundle.CREATOR);

                SplitInstallSessionHandler sessionHandler = (SplitInstallSessionHandler) this;
                sessionHandler.client.connection.release();

                SplitInstallServiceClient.logger.log(Log.INFO, "onDeferredUninstall", new Object[0]);
                return true;
            }
            case 9: {
                Bundle extraData = ParcelHelper.readParcelable(in, Bundle.CREATOR);

                SplitInstallSessionHandler sessionHandler = (SplitInstallSessionHandler) this;
                sessionHandler.client.connection.release();

                SplitInstallServiceClient.logger.log(Log.INFO, "onDeferredInstall", new Object[0]);
                return true;
            }
            case 10: {
                Bundle extraData = ParcelHelper.readParcelable(in, Bundle.CREATOR);

                SplitInstallSessionHandler sessionHandler = (SplitInstallSessionHandler) this;
                sessionHandler.client.connection.release();

                SplitInstallServiceClient.logger.log(Log.INFO, "onGetSplitsForAppUpdate", new Object[0]);
                return true;
            }
            case 11: {
                Bundle extraData = ParcelHelper.readParcelable(in, Bundle.CREATOR);

                SplitInstallSessionHandler sessionHandler = (SplitInstallSessionHandler) this;
                sessionHandler.client.connection.release();

                SplitInstallServiceClient.logger.log(Log.INFO, "onCompleteInstallForAppUpdate", new Object[0]);
                return true;
            }
            case 12: {
                Bundle extraData = ParcelHelper.readParcelable(in, Bundle.CREATOR);

                SplitInstallSessionHandler sessionHandler = (SplitInstallSessionHandler) this;
                sessionHandler.client.connection.release();

                SplitInstallServiceClient.logger.log(Log.INFO, "onDeferredLanguageInstall", new Object[0]);
                return true;
            }
            case 13: {
                Bundle extraData = ParcelHelper.readParcelable(in, Bundle.CREATOR);

                SplitInstallSessionHandler sessionHandler = (SplitInstallSessionHandler) this;
                sessionHandler.client.connection.release();

                SplitInstallServiceClient.logger.log(Log.INFO, "onDeferredLanguageUninstall", new Object[0]);
                return true;
            }
            // Codes outside 2 to 13 are left unread and reported as unhandled.
            default:
                return false;
        }
    }
}
