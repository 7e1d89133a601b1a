/*
 * Lists subscription stream states; declaration order sets each constant's ordinal.
 */
package cn.selvalio.rlm.data.bean

enum class MetricSubscribeStatus {
    STATUS_IDLE, // 还没有连接上流
    STATUS_CONNECTING,
    STATUS_READY,
    STATUS_DISCONNECT,
    STATUS_ERROR, // 出现错误

    STATUS_RECV_FIRST_DATA,
}
