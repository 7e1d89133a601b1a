package subscribe

import android.app.Service
import android.os.Binder

/**
 * Local binder handing the bound service itself to the client.
 */
class MetricServiceBinder(val service: Service) : Binder()
