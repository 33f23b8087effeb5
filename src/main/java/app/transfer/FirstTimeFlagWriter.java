package app.transfer;

import android.content.SharedPreferences;

/**
 * Writes the "ft" preference. NameConfirmListener passes false once a valid name is confirmed.
 */
public final class FirstTimeFlagWriter extends ed.i_2 implements dd.l_2 {
        public final boolean enabled;

        public FirstTimeFlagWriter(boolean enabled) {
            super(1);
            this.enabled = enabled;
        }

        @Override
        public Object j(Object receiver) {

            SharedPreferences.Editor editor = (SharedPreferences.Editor) receiver;
            editor.putBoolean("ft", this.enabled);
            return xc.l_2.a;
        }

    }
