package app.transfer;

import com.zennolin.MainActivity;

/**
 * No-argument callback that runs the activity's startup routine.
 */
public final class StartupAction extends ed.i_2 implements dd.a_2 {
        public final MainActivity activity;
        @Override public Object a() {
            MainActivity.runStartup(activity);
            return xc.l_2.a;
        }

        public StartupAction( MainActivity activity) {
            super(0);
            this.activity = activity;
        }
    }
