package splitinstall;

import android.content.Context;
import android.content.ServiceConnection;
import android.util.Log;

import java.util.Locale;

/** Client of the split install service: holds the connection that a pending call keeps bound. */
public class SplitInstallServiceClient {

    public static final Logger logger = new Logger("SplitInstallService");

    public final Connection connection;

    public SplitInstallServiceClient(Connection connection) {
        this.connection = connection;
    }

    /** Writes formatted lines to the Android log at the given priority (Log.INFO, Log.ERROR, ...). */
    public static final class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        public void log(int level, String format, Object[] args) {
            Log.println(level, tag, String.format(Locale.US, format, args));
        }
    }

    /** The binding to the service; a reply releases it. */
    public static final class Connection {
        private final Context context;
        private final ServiceConnection serviceConnection;

        public Connection(Context context, ServiceConnection serviceConnection) {
            this.context = context;
            this.serviceConnection = serviceConnection;
        }

        public void release() {
            context.unbindService(serviceConnection);
        }
    }
}
