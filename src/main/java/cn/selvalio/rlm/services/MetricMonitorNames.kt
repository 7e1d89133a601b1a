package cn.selvalio.rlm.services

import cn.selvalio.rlm.UlarmApplication

// The getter form MetricMonitorService reads the application's executors in.

internal fun UlarmApplication.getAppExecutors() = appExecutors

// synchronized(awaitingFirstResponse) locks on the boxed Boolean, as the service is written; Kotlin 2
// refuses that form of kotlin.synchronized, so the box is made here.
internal inline fun <R> synchronized(lock: Boolean, block: () -> R): R = kotlin.synchronized(lock as Any, block)
