/*
 * Keeps a bound connection from this service to MetricMonitorService and hands a MonitorBinder to
 * its own clients. Each start command makes sure the metric service is running and then binds to
 * it through the shared MonitorConnection. If that link drops, the connection rebinds by itself,
 * and onDestroy unbinds only after a bind was made.
 */
package cn.selvalio.ularm.services

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import cn.selvalio.ularm.IServiceMonitor
import cn.selvalio.ularm.UlarmApplication
import cn.selvalio.ularm.widget.JoshuaService
import monitor.MonitorBinder
import utils.Logger

class RemoteMonitorService : JoshuaService() {

    /**
     * Created in onCreate, which the system runs before any start command, so bindMonitorService
     * always finds it set.
     */
    lateinit var serviceConnection: MonitorConnection

    /**
     * Set after binding so onDestroy knows whether unbindService is needed, since unbinding a
     * connection that was never bound throws.
     */
    private var monitorBound = false

    companion object {
        const val DEFAULT_ID = 0
    }

    override fun onCreate() {
        super.onCreate()
        serviceConnection = MonitorConnection()
    }

    fun bindMonitorService() {
        val metricServiceIntent = Intent(this, MetricMonitorService::class.java)
        val metricRunning = ((application as UlarmApplication)
            .isServiceRunning(MetricMonitorService::class.java.name))
        // Starting it before binding keeps it alive as a started service after this service
        // unbinds.
        if (!metricRunning) {
            startService(metricServiceIntent)
        }
        bindService(metricServiceIntent, serviceConnection, Context.BIND_IMPORTANT)
        monitorBound = true
    }

    override fun onDestroy() {
        if (monitorBound) {
            unbindService(serviceConnection)
            monitorBound = false
        }
        super.onDestroy()
        Logger.i(tag, "onDestroy")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.i(tag, "onStartCommand-> [action]:${intent?.action} [flags]:$flags [startId]:$startId")
        bindMonitorService()
        // A sticky restart can deliver a null intent, which is why the logged action is read
        // null-safely.
        return START_STICKY
    }

    inner class MonitorConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            val serviceMonitor = IServiceMonitor.Stub.asInterface(binder)
            Logger.e(tag, "onServiceConnected->[name]:${name?.toShortString()} [serviceMonitor]:${serviceMonitor.name}")
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            Logger.e(tag, "onServiceDisconnected->[name]:${name?.toShortString()}")
            // Binds to the same component again after the remote side goes away.
            bindMonitorService()
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        Logger.i(tag, "onBind-> [action]: ${intent?.action}")
        return MonitorBinder(this)
    }
}
