/*
 * Handles a failed resource fetch for `ResourceListFragment`. It logs the throwable and shows the
 * empty-state text only when the list holds nothing. It then ends whichever gesture started the
 * request, refresh or load-more, as unsuccessful, and toasts the error message only while the
 * fragment is visible.
 */
package resources

import android.view.View
import android.widget.Toast
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.reactivex.rxjava3.functions.Consumer
import log.Logger
import app.common.ToastUtils

internal class ResourceErrorConsumer(
    private val fragment: ResourceListFragment,
    private val loadMore: Boolean,
    private val refreshLayout: RefreshLayout,
) :
    Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Logger.errorWithThrowable(fragment.tag, "Resources Error", t)
        // Rows loaded earlier stay on screen after a failure, so the empty text appears only if
        // nothing was loaded before.
        fragment.emptyText.visibility = if (fragment.resources.isEmpty()) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        if (loadMore) {
            refreshLayout.finishLoadMore(ResourceListFragment.defaultCode, false, false)
        } else {
            refreshLayout.finishRefresh(ResourceListFragment.defaultCode, false, false)
        }

        if (fragment.isVisible) {
            ToastUtils.makeToast(fragment.requireContext(), t.message, Toast.LENGTH_LONG)
                .show()
        }
    }

}
