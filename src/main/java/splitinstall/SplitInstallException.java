package splitinstall;

/** A split install request failed with the service's error code. */
public class SplitInstallException extends RuntimeException {

    public final int errorCode;

    public SplitInstallException(int errorCode) {
        super("Split install error " + errorCode);
        this.errorCode = errorCode;
    }
}
