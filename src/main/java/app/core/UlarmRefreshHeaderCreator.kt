/*
 * A factory the refresh layout calls to build its header. It inflates view_loading_header and
 * wraps the resulting view in UlarmRefreshHeader, producing a fresh instance on every call.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater

import cn.selvalio.rlm.R
import cn.selvalio.rlm.widget.view.UlarmRefreshHeader

import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout

object UlarmRefreshHeaderCreator : DefaultRefreshHeaderCreator {
    override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        // The view is inflated with a null parent, so the layout params of the XML root are not
        // applied and the wrapper receives a detached view.
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_loading_header, null)
        return UlarmRefreshHeader(view)
    }
}
