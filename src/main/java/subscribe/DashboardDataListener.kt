package subscribe

/**
 * Receives each dashboard update the metric service dispatches, on the main thread.
 */
interface DashboardDataListener<T> {
    /**
     * Runs on the main thread, so slow work here holds up the UI.
     */
    fun onDashboardUpdate(dashboard: T)
}
