/*
 * Abstract base activity that adds itself to the application's activity list on create and removes
 * itself on destroy. Before any subclass hook runs, it opens the private "UlarmConfig" preferences
 * and a main-thread Handler; it then sets the layout and calls initView, initData and
 * bindLoadingViews in that order. It registers with the default EventBus in onStart and
 * unregisters in onStop, so the sticky ViewEvent handler only receives events while the activity
 * is started. The status-bar helpers tint the bar from a color resource and let the first content
 * child draw beneath it.
 */
package cn.selvalio.rlm.widget

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import cn.selvalio.rlm.UlarmApplication
import events.ViewEvent
import log.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class JoshuaActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferences: SharedPreferences
    val sharedPrefs get() = sharedPreferences
    lateinit var handler: Handler

    val tag = javaClass.simpleName
    val TAG get() = tag

    /**
     * The property sharedPrefs already compiles to a JVM getter named getSharedPrefs(), so this
     * function needs another JVM name to avoid a signature clash.
     */
    @JvmName("sharedPrefsOf")
    fun getSharedPrefs(): SharedPreferences = sharedPreferences

    /**
     * Both wrappers use the default isLightMode = false, so the status bar icons stay light.
     */
    fun applyStatusBarColor(colorResId: Int) = setStatusBarColor(colorResId)

    fun setupTitleBar(colorResId: Int) = setStatusBarColor(colorResId)

    fun setStatusBarColor(colorResId: Int, isLightMode: Boolean = false) {
        // android 5.0以上可以适配
        window.apply {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            statusBarColor = ContextCompat.getColor(this@JoshuaActivity, colorResId)
            // The whole systemUiVisibility value is replaced, not merged, so any other visibility
            // flags set earlier are cleared.
            decorView.systemUiVisibility = if (isLightMode) {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                0
            }

            (findViewById<View>(android.R.id.content) as ViewGroup).apply {
                // The first child of the content frame is the inflated layout; the null-safe call
                // skips this step when no content has been set yet.
                getChildAt(0)?.apply {
                    fitsSystemWindows = false
                    ViewCompat.requestApplyInsets(this)
                }
            }

        }
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun bindLoadingViews()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.d(tag, "onCreate")

        (application as UlarmApplication).addActivity(this)

        // The handler and preferences exist before super.onCreate and every subclass hook runs.
        handler = Handler(Looper.getMainLooper())
        sharedPreferences = getSharedPreferences(
            "UlarmConfig",
            Context.MODE_PRIVATE
        )
        super.onCreate(savedInstanceState)
        // Content is set before initView so subclasses can look up views there; initData and
        // bindLoadingViews then run against views that exist.
        setContentView(getLayoutId())
        initView()
        initData()
        bindLoadingViews()
    }

    override fun onDestroy() {
        (application as UlarmApplication).removeActivity(this)
        super.onDestroy()
    }

    /**
     * The Up arrow in the action bar closes this activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    override fun onStop() {
        // This pairs with the registration in onStart, so events are only delivered between
        // onStart and onStop.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        // EventBus throws if an object is registered twice, so registration is guarded by this
        // check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onStart()
    }

    /**
     * With sticky = true, the latest sticky ViewEvent is delivered as soon as registration
     * happens. Priority 100 runs this before lower-priority subscribers on the same thread, and
     * MAIN delivers on the UI thread. This annotated method also means every subclass has a
     * subscriber method, which register requires.
     */
    @Subscribe(priority = 100, sticky = true, threadMode = ThreadMode.MAIN)
    open fun onViewEvent(event: ViewEvent) {

    }


}
