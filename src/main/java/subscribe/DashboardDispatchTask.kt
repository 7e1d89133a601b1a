package subscribe

import cn.selvalio.rlm.data.bean.DashboardSubscribeBean
import cn.selvalio.rlm.services.MetricMonitorService

/**
 * Hands one dashboard update to the service's current listener; posted to the main thread.
 */
class DashboardDispatchTask(
    private val service: MetricMonitorService,
    private val data: DashboardSubscribeBean
) : Runnable {
    /**
     * Only forwards; dispatch decides when this runs which listener gets the data.
     */
    override fun run() {
        service.dispatch(data)
    }
}
