package cn.selvalio.rlm.widget.view.livechart

// synchronized(scrollState) locks on the boxed Int, as the scroll view is written; Kotlin 2 refuses
// that form of kotlin.synchronized, so the box is made here.
internal inline fun <R> synchronized(lock: Int, block: () -> R): R = kotlin.synchronized(lock as Any, block)
