package playcore.protocol;

import android.os.Bundle;
import android.os.Parcel;

import splitinstall.SplitInstallServiceClient;
import splitinstall.SplitInstallSessionHandler;

/**
 * Decodes replies by transaction code. This object must be a SplitInstallSessionHandler, or every
 * known code fails at the cast.
 */
public abstract class SplitInstallServiceCallbackStub extends BinderStub implements SplitInstallServiceCallback {

    public SplitInstallServiceCallbackStub() {
        super("com.google.android.play.core.splitinstall.protocol.ISplitInstallServiceCallback");
    }

    @Override
    public final boolean onTransact(int code, Parcel in) {
        switch (code) {
            case 2: {
                int sessionId = in.readInt();
                Bundle extraData = ParcelHelper.readParcelable(in, Bundle.CREATOR);

                SplitInstallSessionHandler sessionHandler = (SplitInstallSessionHandler) this;
                // Release comes before setResult, so the connection is freed even if completing
                // the task throws.
                sessionHandler.client.connection.release();

                SplitInstallServiceClient.logger.log(4, "onStartInstall(%d)", new Object[]{sessionId});
                // Only this reply completes the pending task with a value, the session id.
                sessionHandler.completion.setResult(sessionId);
                return true;
            }
            // Codes 3 to 5 and 7 to 13 only release the connection and log. They leave the pending
            // task as it is.
            case 3: {
                int sessionId = in.readInt();
                Bundle extraData = ParcelHelper.readParcelable(in, Bundle.CREATOR);

                SplitInstallSessionHandler sessionHandler = (SplitInstallSessionHandler) this;
                sessionHandler.client.connection.release();

                SplitInstallServiceClient.logger.log(4, "onCompleteInstall(%d)", new Object[]{sessionId});
                return true;
            }
            case 4: {
                int sessionId = in.readInt();
                Bundle extraData = ParcelHelper.readParcelable(in, Bundle.CREATOR);

                SplitInstallSessionHandler sessionHandler = (SplitInstallSessionHandler) this;
                sessionHandler.client.connection.release();

                SplitInstallServiceClient.logger.log(4, "onCancelInstall(%d)", new Object[]{sessionId});
                return true;
            }
            case 5: {
                int sessionId = in.readInt();
                Bundle extraData = ParcelHelper.readParcelable(in, Bundle.CREATOR);

                SplitInstallSessionHandler sessionHandler = (SplitInstallSessionHandler) this;
                sessionHandler.client.connection.release();

                SplitInstallServiceClient.logger.log(4, "onGetSession(%d)", new Object[]{sessionId});
                return true;
            }
            case 6: {
                // An error reply carries no session id, only the Bundle.
                Bundle extraData = ParcelHelper.readParcelable(in, Bundle.CREATOR);

                SplitInstallSessionHandler sessionHandler = (SplitInstallSessionHandler) this;
                sessionHandler.client.connection.release();

                // extraData is dereferenced here, so this reply must include a Bundle. A missing
                // "error_code" key reads as 0.
                int errorCode = extraData.getInt("error_code");
                // Logged at level 6, where the other replies use 4.
                SplitInstallServiceClient.logger.log(6, "onError(%d)", new Object[]{errorCode});

                // Fails the pending task with the service's error code.
                sessionHandler.completion.setException(new splitinstall.SplitInstallException(errorCode));

                return true;
            }
            case 7: {
                // The session state list is read and then dropped.
                in.createTypedArrayList(Bundle.CREATOR);

                SplitInstallSessionHandler sessionHandler = (SplitInstallSessionHandler) this;
                sessionHandler.client.connection.release();

                SplitInstallServiceClient.logger.log(4, "onGetSessionStates", new Object[0]);
                return true;
            }
            case 8: {
                Bundle extraData = ParcelHelper.readParcelable(in, Bundle.CREATOR);

                SplitInstallSessionHandler sessionHandler = (SplitInstallSessionHandler) this;
                sessionHandler.client.connection.release();

                SplitInstallServiceClient.logger.log(4, "onDeferredUninstall", new Object[0]);
                return true;
            }
            case 9: {
                Bundle extraData = ParcelHelper.readParcelable(in, Bundle.CREATOR);

                SplitInstallSessionHandler sessionHandler = (SplitInstallSessionHandler) this;
                sessionHandler.client.connection.release();

                SplitInstallServiceClient.logger.log(4, "onDeferredInstall", new Object[0]);
                return true;
            }
            case 10: {
                Bundle extraData = ParcelHelper.readParcelable(in, Bundle.CREATOR);

                SplitInstallSessionHandler sessionHandler = (SplitInstallSessionHandler) this;
                sessionHandler.client.connection.release();

                SplitInstallServiceClient.logger.log(4, "onGetSplitsForAppUpdate", new Object[0]);
                return true;
            }
            case 11: {
                Bundle extraData = ParcelHelper.readParcelable(in, Bundle.CREATOR);

                SplitInstallSessionHandler sessionHandler = (SplitInstallSessionHandler) this;
                sessionHandler.client.connection.release();

                SplitInstallServiceClient.logger.log(4, "onCompleteInstallForAppUpdate", new Object[0]);
                return true;
            }
            case 12: {
                Bundle extraData = ParcelHelper.readParcelable(in, Bundle.CREATOR);

                SplitInstallSessionHandler sessionHandler = (SplitInstallSessionHandler) this;
                sessionHandler.client.connection.release();

                SplitInstallServiceClient.logger.log(4, "onDeferredLanguageInstall", new Object[0]);
                return true;
            }
            case 13: {
                Bundle extraData = ParcelHelper.readParcelable(in, Bundle.CREATOR);

                SplitInstallSessionHandler sessionHandler = (SplitInstallSessionHandler) this;
                sessionHandler.client.connection.release();

                SplitInstallServiceClient.logger.log(4, "onDeferredLanguageUninstall", new Object[0]);
                return true;
            }
            default:
                return false;
        }
    }
}
