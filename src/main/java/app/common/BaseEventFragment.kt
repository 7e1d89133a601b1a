/*
 * Base fragment that inflates the subclass layout and runs the subclass setup hooks once the view
 * exists. It stays subscribed to the default EventBus from onCreate to onDestroy.
 */
package app.common

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseEventFragment : Fragment() {

    protected abstract fun initView()
    protected abstract fun initData()
    protected abstract fun bindViews(rootView : View)
    protected abstract fun getLayoutId() : Int
    protected open val logTag: String = javaClass.simpleName

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val pref = requireContext().getSharedPreferences("UlarmConfig", Context.MODE_PRIVATE)
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters here: initView runs before bindViews receives the root view, and initData
        // runs last, after the views are bound.
        initView()
        bindViews(view)
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Events keep arriving until this point, including while the fragment is stopped or its
        // view is gone.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 99)
    open fun onViewEvent(event: String) {}

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
