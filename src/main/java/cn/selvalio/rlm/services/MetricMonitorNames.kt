package cn.selvalio.rlm.services

import cn.selvalio.rlm.UlarmApplication

// The getter form MetricMonitorService reads the application's executors in.

internal fun UlarmApplication.getAppExecutors() = appExecutors
