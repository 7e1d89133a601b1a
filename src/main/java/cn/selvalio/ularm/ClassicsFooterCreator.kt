/*
 * Supplies the default load-more footer for every SmartRefreshLayout: a classic footer with grey
 * accent and white primary colors, registered by the application's init block.
 */
package cn.selvalio.ularm

import android.content.Context
import cn.selvalio.rlm.R
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

object ClassicsFooterCreator : DefaultRefreshFooterCreator {
    override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        return ClassicsFooter(context).setAccentColorId(R.color.grey_9B9B9B).setPrimaryColorId(R.color.white)
    }
}
