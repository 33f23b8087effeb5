/*
 * Editor action that stages the "ft" boolean on the SharedPreferences.Editor it receives.
 * NameConfirmListener passes false through AppSettings.edit once a valid name is confirmed. Saving
 * the edit is the caller's job.
 */
package app.transfer;

import android.content.SharedPreferences;

public final class FirstTimeFlagWriter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        public final boolean enabled;

        public FirstTimeFlagWriter(boolean enabled) {
            super(1);
            this.enabled = enabled;
        }

        @Override
        public Object invoke(Object receiver) {

            SharedPreferences.Editor editor = (SharedPreferences.Editor) receiver;
            editor.putBoolean("ft", this.enabled);
            return kotlin.Unit.INSTANCE;
        }

    }
