package subscribe

import android.os.SystemClock
import cn.selvalio.rlm.data.event.EventType
import cn.selvalio.rlm.services.MetricMonitorService
import io.grpc.ConnectivityState
import log.Logger
import org.greenrobot.eventbus.EventBus
import app.event.MetricStatusEvent

/**
 * Follows the gRPC channel's state: connecting, ready and failure are posted as subscription
 * events with the time since subscribing, then it waits for the next change until shutdown.
 */
class ChannelStateListener(private val service: MetricMonitorService) : Runnable {
    override fun run() {
        // false only reads the state; it does not start connecting from idle.
        val state = service.grpcChannel.getState(false)
        Logger.debug("ChannelStateListener", "[channel state]:$state")
        val type = when (state) {
            ConnectivityState.CONNECTING -> EventType.EVENT_SUBSCIRBE_METRIC_CONNECTING
            ConnectivityState.READY -> EventType.EVENT_SUBSCIRBE_METRIC_READY
            ConnectivityState.TRANSIENT_FAILURE -> EventType.EVENT_SUBSCIRBE_METRIC_FAILED
            else -> null
        }
        // IDLE and SHUTDOWN post nothing.
        type?.let {
            // The duration is only right if subscribedAt was also taken from elapsedRealtime.
            EventBus.getDefault().post(MetricStatusEvent(it, SystemClock.elapsedRealtime() - service.subscribedAt))
        }
        if (state != ConnectivityState.SHUTDOWN) {
            // The callback fires once per change, so it is registered again each time; it runs at
            // once if the state has already moved on.
            service.grpcChannel.notifyWhenStateChanged(state, this)
        }
    }
}
