/*
 * No-argument callback that runs MainActivity's static startup routine for the activity it holds,
 * so startup can be passed around as a Kotlin Function0.
 */
package app.transfer;

import com.zennolin.MainActivity;

public final class StartupAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public final MainActivity activity;
        @Override public Object invoke() {
            MainActivity.runStartup(activity);
            return kotlin.Unit.INSTANCE;
        }

        public StartupAction( MainActivity activity) {
            super(0);
            this.activity = activity;
        }
    }
