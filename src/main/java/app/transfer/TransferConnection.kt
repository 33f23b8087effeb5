package app.transfer

import com.zennolin.MainActivity

/** Ends the connection a phone clone ran over, on the side this phone had. */
object TransferConnection {
    /** This phone hosted (the sender): the session server stops and the hotspot goes off. */
    @JvmStatic
    fun closeServer(activity: MainActivity) {
        activity.transferService?.getActivityProvider()?.let { server ->
            synchronized(server) { server.cloneQueues.clear() }
            server.mode = "0"
        }
        // Stops the session server and turns the hotspot off.
        activity.setEnabled(false)
    }

    /** This phone had joined the host (the receiver): the upload side lets go of the host. */
    @JvmStatic
    fun closeClient(activity: MainActivity) {
        try {
            activity.transferService?.getServiceProvider()?.disconnect()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        activity.applyPaused(false)
    }
}
