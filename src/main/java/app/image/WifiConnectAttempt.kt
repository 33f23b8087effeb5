package app.image

/**
 * Runs once the Wi-Fi join was started: waits (up to 15 s) for the sender's network, then scans
 * for its host or retries the join (TaskRunnable2 kind 2 with activity, record, host scan, retry
 * counter and the join task).
 */
typealias WifiConnectAttempt = TaskRunnable2
