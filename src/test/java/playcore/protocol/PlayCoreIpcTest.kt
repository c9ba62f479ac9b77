/*
 * Tests the binder layer for the split install and asset pack services by passing real Parcels
 * through Binder transactions under Robolectric. A local Service binder plays the remote end: it
 * checks the interface token and hands each call's code and data to a lambda, which must read
 * while onTransact runs. Callback replies go to a SplitInstallSessionHandler. The handler settles
 * the shared TaskCompletionSource and unbinds the ServiceConnection, which releases counts. A
 * separate test checks that asInterface tells a local stub from a remote binder.
 */
package playcore.protocol

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import androidx.core.os.bundleOf
import com.google.android.gms.tasks.TaskCompletionSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import splitinstall.SplitInstallException
import splitinstall.SplitInstallServiceClient
import splitinstall.SplitInstallSessionHandler

@RunWith(RobolectricTestRunner::class)
class PlayCoreIpcTest {
    // The service side of a binder: reads each call's data while the call lasts.
    private class Service(val descriptor: String, val read: (Int, Parcel) -> Unit) : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // This throws when the caller wrote a different interface token, so a proxy sending
            // the wrong descriptor fails here.
            data.enforceInterface(descriptor)
            read(code, data)
            // Returning true tells the caller that the code was handled.
            return true
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {}
        override fun onServiceDisconnected(name: ComponentName) {}
    }
    private val completion = TaskCompletionSource<Int>()
    /**
     * The handler owns the completion and a client built on this connection, and reply feeds it
     * transactions as if they came from the service.
     */
    private val handler = SplitInstallSessionHandler(
        SplitInstallServiceClient(SplitInstallServiceClient.Connection(app, serviceConnection)), completion)

    /**
     * Unbinds are counted by identity for this one connection, so each release adds exactly one.
     */
    private fun releases() = shadowOf(app).unboundServiceConnections.count { it === serviceConnection }

    /**
     * Mimics the service calling back: the callback interface token comes first, then the payload
     * from write, sent one-way with no reply parcel.
     */
    private fun reply(code: Int, write: Parcel.() -> Unit): Boolean {
        val data = Parcel.obtain()
        data.writeInterfaceToken("com.google.android.play.core.splitinstall.protocol.ISplitInstallServiceCallback")
        data.write()
        // The parcel is recycled only after transact returns, because the handler reads it during
        // the call.
        return handler.transact(code, data, null, IBinder.FLAG_ONEWAY).also { data.recycle() }
    }

    @Test
    fun startInstallSendsItsArgumentsInTheOrderTheServiceReadsThem() {
        var read: List<Any?> = emptyList()
        // The lambda reads in the order the proxy must write: the package name, the module bundles
        // as a typed list, the options bundle, then the callback as a strong binder.
        val service = Service("com.google.android.play.core.splitinstall.protocol.ISplitInstallService") { code, data ->
            read = listOf(code, data.readString(), data.createTypedArrayList(Bundle.CREATOR)!!.map { it.getString("module_name") },
                ParcelHelper.readParcelable(data, Bundle.CREATOR)!!.getInt("playcore_version_code"), data.readStrongBinder())
        }
        SplitInstallServiceProxy(service).startInstall("app.pkg", listOf(bundleOf("module_name" to "viewer")),
            bundleOf("playcore_version_code" to 11003), handler)
        // The code must be 2, and the last element checks that the binder sent is the handler
        // itself.
        assertEquals(listOf(2, "app.pkg", listOf("viewer"), 11003, handler), read)
    }

    @Test
    fun callbackRepliesCompleteFailOrOnlyReleaseThePendingTask() {
        // Code 3 with two ints releases the connection once but leaves the task pending.
        assertTrue(reply(3) { writeInt(5); writeInt(0) })
        assertEquals(1, releases())
        assertFalse(completion.task.isComplete)

        // Code 2 with the same payload completes the task with the first int, 5, and releases a
        // second time.
        assertTrue(reply(2) { writeInt(5); writeInt(0) })
        assertEquals(2, releases())
        assertEquals(5, completion.task.result)

        // An unknown code returns false and releases nothing more.
        assertFalse(reply(99) {})
        assertEquals(2, releases())
    }

    @Test
    fun errorReplyFailsThePendingTaskWithTheErrorCode() {
        // The error bundle goes in as a typed object, and its error_code of -6 reaches the task as
        // the exception's errorCode.
        assertTrue(reply(6) { writeTypedObject(bundleOf("error_code" to -6), 0) })
        assertEquals(1, releases())
        assertEquals(-6, (completion.task.exception as SplitInstallException).errorCode)
    }

    @Test
    fun asInterfaceReturnsTheLocalServiceOrAProxyForARemoteOne() {
        // This stub has empty bodies and exists only to be passed back through asInterface.
        val local = object : AssetModuleServiceStub() {
            override fun startDownload(p: String, b: Bundle, e: Bundle, c: AssetPackCallback) {}
            override fun cancelDownload(p: String, b: Bundle, e: Bundle, c: AssetPackCallback) {}
            override fun getSession(p: String, b: Bundle, c: AssetPackCallback) {}
            override fun getSplitsForAppUpdate(p: String, l: List<Bundle>, b: Bundle, c: AssetPackCallback) {}
            override fun removeSession(p: String, b: Bundle, c: AssetPackCallback) {}
            override fun verifyDownload(p: String, b: Bundle, e: Bundle, c: AssetPackCallback) {}
            override fun getDownloadInfo(p: String, b: Bundle, e: Bundle, c: AssetPackCallback) {}
        }
        // A binder that is itself the stub comes back as it is, with no proxy around it.
        assertSame(local, AssetModuleServiceStub.asInterface(local))

        // A plain Binder is not the stub, so asInterface wraps it in a proxy that keeps that same
        // binder.
        val remote = Binder()
        val proxy = AssetModuleServiceStub.asInterface(remote)
        assertTrue(proxy is AssetModuleServiceProxy)
        assertSame(remote, proxy.asBinder())
    }

    @Test
    fun extractionProxySendsEachNotificationUnderItsCode() {
        val calls = mutableListOf<String>()
        // The lambda reads every bundle left in the parcel, so a call carrying two bundles lists
        // both names in order.
        val callback = Service("com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback") { code, data ->
            val names = mutableListOf<String?>()
            while (data.dataAvail() > 0) names += ParcelHelper.readParcelable(data, Bundle.CREATOR)!!.getString("name")
            calls += "$code:" + names.joinToString(",")
        }
        val proxy = AssetPackExtractionServiceProxy(callback)
        proxy.notifyChunkTransferred(bundleOf("name" to "chunk"), bundleOf("name" to "extras"))
        proxy.notifyExtractionComplete(bundleOf("name" to "done"))
        proxy.notifyExtractionError(bundleOf("name" to "failed"))
        // Chunk transfer, completion and error arrive under codes 2, 3 and 4, and the chunk call
        // sends both of its bundles.
        assertEquals(listOf("2:chunk,extras", "3:done", "4:failed"), calls)
    }
}
