/*
 * Runnable that sets a progress card's bar to done divided by total. The division is done in
 * double and cast to float; for example, 25 of 100 gives 0.25.
 */
package app.transfer;

import app.binding.ProgressCardBinding;

public final class ProgressUpdater implements Runnable {
        public final Object view;
        public final long done;
        public final long total;
        @Override public final void run() {
            Object binding = this.view;
            long done=this.done;
            long total=this.total;
            ((ProgressCardBinding) binding).progressView.setProgress((float)((double)done / total));
        }
        public ProgressUpdater(Object view, long done, long total) {
            this.view =view;
            this.done = done;
            this.total = total;
        }
    }
