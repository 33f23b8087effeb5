package app.transfer

import android.graphics.Bitmap
import android.util.Base64
import app.text.mapToLines
import java.nio.Buffer
import java.nio.ByteBuffer

class User(
    @JvmField var userId: String = "",
    @JvmField
    var name: String = "",
    @JvmField
    var version: Int = -1,
    @JvmField
    var createdAt: Long = -1,
    @JvmField
    var updatedAt: Long = -1,
    @JvmField
    var pinned: Boolean = false,
    var avatar: Bitmap? = null
) {
    /*
     * The row of the user database's `User` table (UserDB_Impl, UserDaoImpl): userId is column
     * id, createdAt is chatOrder (when the last message was stored; -1 hides the user from the
     * chat list), updatedAt is lastOnline and pinned is isGroup. The fields are public for the
     * DAO and the Java callers; the accessors below serve the callers that use them.
     */

    /** The same value as [userId]. */
    var id: String
        get() = userId
        set(value) {
            userId = value
        }

    /** When the user was last seen online, -1 if never; stored as [updatedAt]. */
    var lastOnline: Long
        get() = updatedAt
        set(value) {
            updatedAt = value
        }

    /** The peer's network address while it is connected; not stored. */
    @JvmField var address: String = ""

    /** The peer's Android API level when it reported one, else 0; not stored. */
    @JvmField var sdkVersion: Int = 0

    fun getUserId(): String = userId

    fun setUserId(value: String) {
        userId = value
    }

    fun getName(): String = name

    fun setName(value: String) {
        name = value
    }

    fun getVersion(): Int = version

    fun setVersion(value: Int) {
        version = value
    }

    fun getCreatedAt(): Long = createdAt

    fun setCreatedAt(value: Long) {
        createdAt = value
    }

    fun getUpdatedAt(): Long = updatedAt

    fun setUpdatedAt(value: Long) {
        updatedAt = value
    }

    fun getPinned(): Boolean = pinned

    fun setPinned(value: Boolean) {
        pinned = value
    }

    fun toMap(): HashMap<String, Any?> {
        var profileStr: String? = null
        avatar?.let {
            check(it.config == Bitmap.Config.ARGB_8888) { "bitmap config must be ARGB_8888." }
            // Layout: width and height as ints, followed by the raw ARGB_8888 pixels
            val buffer = ByteBuffer.allocateDirect(it.height * it.width * 4 + 8)
            buffer.putInt(it.width)
            buffer.putInt(it.height)
            it.copyPixelsToBuffer(buffer)
            val bytes = buffer.array()
            val arrayOffset = buffer.arrayOffset()
            profileStr = Base64.encodeToString(
                bytes.sliceArray(arrayOffset until buffer.capacity() + arrayOffset),
                Base64.NO_WRAP
            )
        }
        // With no avatar the profile entry is an empty string, which fromMap treats as no picture.
        return hashMapOf(
            "user-id" to id,
            "name" to name,
            "version" to this@User.version,
            "sdk" to sdkVersion,
            "profile" to (profileStr ?: "")
        )
    }

    override fun toString(): String {
        return hashMapOf(
            "user-id" to id,
            "name" to name,
            "version" to this@User.version,
        ).mapToLines()
    }

    /**
     * Equality depends on id alone, so two users with different names or avatars compare equal.
     */
    override fun equals(other: Any?) =
        when {
            this === other -> true
            other?.javaClass != User::class.java -> false
            id != (other as User).id -> false
            else -> true
        }

    /**
     * Consistent with equals since both use id only; an id that is not a decimal Int string
     * throws.
     */
    override fun hashCode() = this.id.toInt()

    companion object {
        @JvmStatic
        fun fromMap(userInfo: Map<String, String>): User {
            val userId = userInfo["user-id"]
            val name = userInfo["name"]
            val version = userInfo["version"]
            val profileData = userInfo["profile"]
            var avatar: Bitmap? = null
            if (!(profileData == null || profileData.isBlank())) {
                try {
                    val profileBytes = Base64.decode(profileData, Base64.NO_WRAP)
                    // Layout: width and height as ints, followed by the raw ARGB_8888 pixels
                    val buffer = ByteBuffer.allocateDirect(profileBytes.size)
                    buffer.put(profileBytes)
                    (buffer as Buffer).position(0)
                    val width = buffer.int
                    val height = buffer.int
                    // Rejects non-positive sizes and pixel data shorter than the header claims;
                    // the Long product keeps large dimensions from overflowing Int.
                    require(width > 0 && height > 0 && width.toLong() * height * 4 <= buffer.remaining()) {
                        "profile dimensions do not match pixel data."
                    }
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    bitmap.copyPixelsFromBuffer(buffer)
                    avatar = bitmap
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }

            // A map without "user-id" throws here; missing name or version fall back to "" and -1.
            return User(userId!!, name ?: "", version?.toInt() ?: -1, -1, -1, false, avatar).also { it.sdkVersion = userInfo["sdk"]?.toIntOrNull() ?: 0 }
        }
    }
}
