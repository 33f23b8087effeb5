/*
 * Holds one app's listing data, orders entries by name ignoring case, and builds an APK file name
 * from the name and version.
 */
package apps

import android.graphics.Bitmap

import java.io.File
import java.util.Locale

class AppEntry(val name : String , val packageName : String?, val version :String? , val icon : Bitmap?, val cacheFile : File?, val size: Long, val hidden: Boolean, lastUpdateTime: Long) : Comparable<AppEntry> {
    override fun compareTo(other: AppEntry): Int {
        return this.name.lowercase(Locale.ROOT).compareTo(other.name.lowercase(Locale.ROOT))
    }

    var file : File? = null

    fun apkFileName(): String {
        // Name "Foo" with version "1.2" gives "Foo-1.2.apk".
        return (name + '-' + version + ".apk")
    }


}
