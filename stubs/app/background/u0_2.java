// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.background;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import app.task.d10;

/** Stored ad settings: the lock, the current app settings, the editor and the change listeners. */
public class u0_2 {
    public final Object a = new Object();
    public d10 l = new d10(null, 0L);
    public SharedPreferences.Editor g;
    public final List<Runnable> c = new ArrayList<>();

    /** Waits until loaded; the stand-in is loaded from the start. */
    public void i() {
    }

    /** Notes a change; nothing else to update in this stand-in. */
    public void j() {
    }
}
