package cn.selvalio.rlm.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.common.StateSwitcher
import cn.selvalio.rlm.R

/**
 * A JoshuaActivity whose container view shows one of four states: loading, content, empty or
 * error. Subclasses build the three state views; switching to loading calls onRetry, switching to
 * content calls loadData.
 */
abstract class LoadingActivity : JoshuaActivity() {

    /**
     * The four values passed to setState or to state; getInitialState may also return -1, which
     * shows none of them.
     */
    val stateLoading = 0
    val stateContent = 1
    val stateEmpty = 2
    val stateError = 3

    /** -1 until the first switch: the container is empty. */
    var currentState = -1

    lateinit var containerLayout: ViewGroup
    lateinit var loadingView: View
    var loadingImage: ImageView? = null
    lateinit var successView: View
    lateinit var emptyView: View
    lateinit var errorView: View

    val matchParentParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    /**
     * The setter is exported to Java as changeState so it does not clash with the setState(Int)
     * method below, which has the same JVM signature.
     */
    var state: Int
        get() = currentState
        @JvmName("changeState") set(value) = setState(value)

    /** The id of the view (inside getLayoutId's layout) that holds the state views. */
    abstract fun getContainerLayoutId2(): Int

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup): View

    abstract fun createEmptyView(inflater: LayoutInflater, container: ViewGroup): View

    abstract fun createErrorView(inflater: LayoutInflater, container: ViewGroup): View

    /** Called when the loading state is entered: start the request here. */
    abstract fun onRetry()

    /** Called when the content state is entered. */
    abstract fun loadData()

    /** When true the content view is built anew on every switch to content. */
    open fun isLoadOnStart() = false

    /**
     * Named loadOnStart for Java so its getter does not clash with the open isLoadOnStart()
     * function.
     */
    val isLoadOnStart @JvmName("loadOnStart") get() = isLoadOnStart()

    /**
     * Another name for createContentView, so each call inflates a fresh view.
     */
    fun createSuccessView(inflater: LayoutInflater, container: ViewGroup) = createContentView(inflater, container)

    /** The state shown once the views are bound; -1 shows none. */
    open fun getInitialState() = -1

    override fun bindLoadingViews() {
        containerLayout = findViewById(getContainerLayoutId2())
        val inflater = layoutInflater
        // attachToRoot is false, so the view gets the container's layout params without being
        // added; the container stays empty until a state is shown.
        loadingView = inflater.inflate(R.layout.view_state_loading, containerLayout, false)
        loadingImage = loadingView.findViewById(R.id.loadingImage)
        successView = createContentView(inflater, containerLayout)
        emptyView = createEmptyView(inflater, containerLayout)
        errorView = createErrorView(inflater, containerLayout)
        // This runs last, once all four state views exist.
        setState(getInitialState())
    }

    /** Runs at once on the main thread, otherwise it is posted there. */
    fun setState(state: Int) {
        runOnUiThread(StateSwitcher(this, state))
    }
}
