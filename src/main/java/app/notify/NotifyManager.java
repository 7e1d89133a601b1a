/*
 * Process-wide singleton that checks incoming push messages and routes them to a handler for each
 * component type. The constructor registers one handler for each of four component types.
 * handleMessage checks its inputs, records the state and schedules a DispatchTask with zero delay
 * on the TaskScheduler executor. dispatchIntent and dispatchMessage look up the handler for a type
 * directly.
 */
package app.notify;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.util.IdentityUtils;

public final class NotifyManager {
    public static volatile NotifyManager instance = null;
    public ActionHandler taskHandler;
    public int state;
    public HashMap<ComponentType, TypeHandler> handlers = new HashMap<>();
    public String channelKey;
    public Context context;
    public String appKey;

    public static void dispatchMessage(NotifyManager manager, ComponentType type, Context context, PushMessage message) {
        manager.handlers.get(type).handle(context, message);
    }

    public NotifyManager(Context context) {
        this.context = context;
        handlers.put(ComponentType.SERVICE_ACTION, new ServiceActionHandler());
        handlers.put(ComponentType.SERVICE_COMPONENT, new ServiceComponentHandler());
        handlers.put(ComponentType.ACTIVITY, new ActivityHandler());
        handlers.put(ComponentType.PROVIDER, new ProviderHandler());
    }

    /**
     * @param context The App context
     * @return The global instance
     */
    public static NotifyManager getInstance(Context context) {
        // Double-checked locking: the volatile field makes the constructed instance visible to
        // other threads. The context passed on the first call is kept, and later arguments are
        // ignored.
        if (instance == null) {
            synchronized (NotifyManager.class) {
                if (instance == null) {
                    instance = new NotifyManager(context);
                }
            }
        }

        return instance;
    }

    public void handleMessage(Context context, String channelKey, int state, String notification, String sign) {
        // If any of the three is empty, error code 1008 is logged with the channel key and nothing
        // is scheduled. A null key is logged as the string "null" through the concatenation.
        if (TextUtils.isEmpty(channelKey) || TextUtils.isEmpty(notification) || TextUtils.isEmpty(sign)) {
            IdentityUtils.logError(context, "" + channelKey, 1008, "A receive a incorrect message");
            return;
        } else {
            // Overwritten on each valid message, so it holds the latest value.
            this.state = state;
            TaskScheduler.getInstance(this.context).executor.schedule(new DispatchTask(this, channelKey, context, notification, sign), 0, TimeUnit.SECONDS);
        }
    }


    /**
     * Dispatches the intent to the handler registered for the given type.
     *
     * @param type the component type to dispatch to
     * @param data the intent to dispatch
     */
    public void dispatchIntent(ComponentType type, Context context, Intent data, String ipMsg) {
        if (type != null) {
            handlers.get(type).dispatch(context, data, ipMsg);
        } else {
            IdentityUtils.logError(context, "null", 1008, "A receive a incorrect message with empty type");
        }
    }



}
