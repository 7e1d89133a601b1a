/*
 * Maps each dashboard data kind to a fixed integer code.
 */
package cn.selvalio.rlm.data

enum class DashboardDataType(val type: Int) {
    NUMBER(1),
    SPEED(2),
    STRING(3),
    LOCATION(4),
    VIDEO(5)
}
