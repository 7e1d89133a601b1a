package app.core

import android.content.Context

import cn.selvalio.rlm.R

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

object ClassicsFooterCreator : DefaultRefreshFooterCreator {
    override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        // Accent and primary colors are given as resource ids, and the footer resolves them
        // itself.
        val footer = ClassicsFooter(context)
                .setAccentColorId(R.color.basic_common_red)
                .setPrimaryColorId(R.color.all_background)
        // The background is set apart from the primary color, so the footer area can differ from
        // the text and arrow colors.
        footer.setBackgroundColor(context.getColor(R.color.common_bg_color))
        return footer

    }

}
