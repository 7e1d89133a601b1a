package app.ui.callbacks

import android.app.Application

/**
 * Holds the selection state with defaults of zero and false.
 */
class StateViewModel(app: Application) : u0.a(app) {

    val totalCount: u0.m_2<Long> = u0.m_2<Long>().apply { i(0L) }

    val selected: u0.m_2<Boolean> = u0.m_2<Boolean>().apply { i(false) }
}
