/*
 * Click listener that ignores every click; the shared INSTANCE can be attached wherever a listener
 * is needed but nothing should happen.
 */
package app.transfer;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
        public static final NoOpClickListener INSTANCE=new NoOpClickListener();

        public NoOpClickListener() {
        }

        @Override
        public final void onClick(View v) {
        }
    }
