package ui.util;

import java.util.Date;

public final class TimeUtils {

    /**
     * Wall-clock time, the same as System.currentTimeMillis, so it jumps when the device clock is
     * changed.
     */
    public static long currentTimeMillis() {
        return new Date().getTime();
    }

    /** Same as {@link #currentTimeMillis}, under the name the Files page uses for ids. */
    public static long now() {
        return currentTimeMillis();
    }
}
