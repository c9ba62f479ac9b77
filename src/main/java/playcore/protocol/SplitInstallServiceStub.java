/*
 * Abstract base for SplitInstallService implementations; it passes a null descriptor to BinderStub
 * and defines FLAG_NONE as 0.
 */
package playcore.protocol;

public abstract class SplitInstallServiceStub extends BinderStub implements SplitInstallService {

    protected SplitInstallServiceStub() {
        super(null);
    }

    public static final int FLAG_NONE = 0;
}
