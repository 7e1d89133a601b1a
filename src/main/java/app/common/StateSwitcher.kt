/*
 * When run, empties a LoadingActivity's container, adds the view for the requested loading,
 * content, empty or error state and records that state in currentState. It changes views, so it
 * has to run on the main thread.
 */
package app.common

import android.graphics.drawable.AnimatedVectorDrawable
import cn.selvalio.rlm.widget.LoadingActivity

class StateSwitcher(val activity: LoadingActivity, val state: Int): Runnable {

    override fun run() {
        // Views must be detached first, because addView throws for a view that still has a parent.
        activity.containerLayout.removeAllViews()
        // agregar vista
        if (state == activity.stateLoading) {
            activity.containerLayout.addView(activity.loadingView, activity.matchParentParams)
            val animatedVectorDrawable: AnimatedVectorDrawable? =
                activity.loadingImage?.drawable as? AnimatedVectorDrawable
            animatedVectorDrawable?.start()

            activity.onRetry()
        } else if (state == activity.stateContent) {
            // With isLoadOnStart, the success view is rebuilt each time the content state is
            // shown; otherwise the existing one is reused.
            if (activity.isLoadOnStart) {
                activity.successView = activity.createSuccessView(activity.layoutInflater, activity.containerLayout)
            }
            activity.containerLayout.addView(activity.successView, activity.matchParentParams)
            activity.loadData()
        } else if (state == activity.stateEmpty) {
            activity.containerLayout.addView(activity.emptyView, activity.matchParentParams)
        } else if (state == activity.stateError) {
            activity.containerLayout.addView(activity.errorView, activity.matchParentParams)
        }
        // The state is recorded even when it matches none of the four, which leaves the container
        // empty.
        activity.currentState = state
    }
}
