/*
 * Supplies the refresh layout with a footer factory. Each call builds a new ClassicsFooter, sets
 * its accent and primary colors from resource ids and paints its background with common_bg_color.
 */
package app.core

import android.content.Context

import cn.selvalio.rlm.R

import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter

object ClassicsFooterCreator : DefaultRefreshFooterCreator {
    override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        val footer = ClassicsFooter(context)
                .setAccentColorId(R.color.basic_common_red)
                .setPrimaryColorId(R.color.all_background)
        // context.getColor resolves the actual color value, unlike the setters above, which take
        // resource ids.
        footer.setBackgroundColor(context.getColor(R.color.common_bg_color))
        return footer

    }

}
