package splitinstall;

import com.google.android.gms.tasks.TaskCompletionSource;

import playcore.protocol.SplitInstallServiceCallbackStub;

/** The callback of one startInstall call: its replies complete or fail the call's task. */
public class SplitInstallSessionHandler extends SplitInstallServiceCallbackStub {

    public final SplitInstallServiceClient client;
    public final TaskCompletionSource<Integer> completion;

    public SplitInstallSessionHandler(SplitInstallServiceClient client, TaskCompletionSource<Integer> completion) {
        this.client = client;
        this.completion = completion;
    }
}
