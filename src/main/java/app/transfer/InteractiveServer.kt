package app.transfer

import com.zennolin.MainActivity

/**
 * The command channel between the two ends of a session: a command (such as "resume") with its
 * payload goes to the peer at an address, through the activity's [MainActivity.sendRequest]
 * (a /shareInfo record when this phone hosts, a POST /uploadInfo record when it is the client).
 */
object InteractiveServer {
    @JvmStatic
    fun send(activity: MainActivity, address: String?, command: String, payload: String) {
        activity.sendRequest(address, command, payload, null)
    }
}
