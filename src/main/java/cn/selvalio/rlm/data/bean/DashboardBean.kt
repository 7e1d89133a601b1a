package cn.selvalio.rlm.data.bean

// The dashboard a resource list or search result hands to the dashboard screen.
typealias DashboardBean = app.model.DashboardItem
