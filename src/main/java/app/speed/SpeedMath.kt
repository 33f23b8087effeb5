package app.speed

import java.util.concurrent.LinkedBlockingQueue

/** Speed smoothing for the transfer indicators of the history page. */
object SpeedMath {
    /**
     * Adds [sample] (bytes per second) to the recent [samples], dropping the oldest ones when the
     * queue is full, and returns the average of what the queue then holds, so one slow or fast
     * chunk does not make the label jump. A queue that still refuses the sample is averaged as is.
     */
    @JvmStatic
    fun average(samples: LinkedBlockingQueue<Long>, sample: Long): Long {
        while (!samples.offer(sample)) {
            if (samples.poll() == null) {
                break
            }
        }
        val snapshot = samples.toList()
        if (snapshot.isEmpty()) {
            return sample
        }
        return snapshot.sum() / snapshot.size
    }
}
