/*
 * Forwards engine messages and guide and route events to registered callbacks and to
 * GuideFeedback. ready() registers one handler for eleven message ids, attaches the guide listener
 * to a status source picked by NaviModeSetting.mode, and always attaches the route listener;
 * release() detaches all of these and nulls the handler and both lists. From outside,
 * dispatchToCallbacks is reached only through the static dispatchMessage accessor, which fans a
 * message out by its arg1. The lists are created lazily by their add methods, so a module with no
 * callbacks drops every dispatched message.
 */
package com.baidu.platform.comapi.wnplatform.navigation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapsdkplatform.comapi.map.MessageCenter;
import com.baidu.platform.comapi.walknavi.WalkNaviEngine;
import com.baidu.platform.comapi.walknavi.WalkNaviModule;
import com.baidu.platform.comapi.walknavi.config.mode.NaviModeSetting;
import com.baidu.platform.comapi.walknavi.guide.GuideFeedback;
import com.baidu.platform.comapi.walknavi.guide.RouteDeviationState;
import com.baidu.platform.comapi.wnplatform.guide.GuideStatusCallback;
import com.baidu.platform.comapi.wnplatform.route.RouteEventCallback;

import java.util.LinkedList;
import java.util.List;

/**
 * Receives navigation engine messages and forwards them to the registered callbacks.
 */
public class WalkNavMessageModule extends WalkNaviModule {

    /**
     * Shared by all instances; advanced only by nextId(), while getInstanceCount() reads it
     * without advancing. Example: starting from 0, two nextId() calls return 0 then 1, after which
     * getInstanceCount() returns 2.
     */
    private static int instanceCount = 0;

    /**
     * Null until addListener runs, and null again after release(); in this file it is read only
     * through getListeners, not by dispatch.
     */
    private List<NavListener> listeners;

    /**
     * The targets of dispatchToCallbacks; null both before the first addCallback and after
     * release().
     */
    private List<NavMessageCallback> callbacks;

    /**
     * The same instance is passed to every registMessage in ready() and every unregistMessage in
     * release(), so it must not be replaced between the two, or the registrations would stay
     * behind.
     */
    private Handler messageHandler = new MessageHandler(this);

    private RouteEventCallback routeListener = new RouteEventListener(this);
    private GuideStatusCallback guideListener = new GuideEventListener(this);

    /**
     * Returns the current counter value and then increments it.
     */
    public static int nextId() {
        return instanceCount++;
    }

    public static int getInstanceCount() {
        return instanceCount;
    }

    /**
     * Reports moving or still to GuideFeedback by a strict comparison with 0.2, so a speed of
     * exactly 0.2 counts as still. With no motion detector, nothing is reported.
     */
    private void updateNavigationMode() {
        if (WalkNaviEngine.getInstance().getMotionDetector() == null) {
            return;
        }
        if (WalkNaviEngine.getInstance().getMotionDetector().getSpeed() > 0.2d) {
            GuideFeedback.getInstance().onMoving();
        } else {
            GuideFeedback.getInstance().onStill();
        }
    }

    @Override
    public boolean ready() {
        // Registers the one handler for eleven message ids; release() unregisters the same eleven,
        // so an id added here needs a matching line there.
        MessageCenter.registMessage(65301, messageHandler);
        MessageCenter.registMessage(4098, messageHandler);
        MessageCenter.registMessage(4100, messageHandler);
        MessageCenter.registMessage(4101, messageHandler);
        MessageCenter.registMessage(4102, messageHandler);
        MessageCenter.registMessage(4105, messageHandler);
        MessageCenter.registMessage(4106, messageHandler);
        MessageCenter.registMessage(4107, messageHandler);
        MessageCenter.registMessage(4111, messageHandler);
        MessageCenter.registMessage(4110, messageHandler);
        MessageCenter.registMessage(4108, messageHandler);
        // Modes 1 and 3 attach the guide listener to the primary and secondary status source
        // respectively; mode 2 only sets the engine mode, and any other value neither attaches the
        // listener nor calls setMode.
        switch (NaviModeSetting.mode) {
            case 1:
                WalkNaviEngine.getInstance().getPrimaryStatusSource().addListener(guideListener);
                WalkNaviEngine.getInstance().getGuideEngine().setMode(1);
                break;
            case 2:
                WalkNaviEngine.getInstance().getGuideEngine().setMode(2);
                break;
            case 3:
                WalkNaviEngine.getInstance().getSecondaryStatusSource().addListener(guideListener);
                WalkNaviEngine.getInstance().getGuideEngine().setMode(3);
                break;
            default:
                break;
        }
        // The route listener is attached in every mode. release() detaches it.
        WalkNaviEngine.getInstance().getRouteEventSource().addListener(routeListener);
        return true;
    }

    @Override
    public void release() {
        MessageCenter.unregistMessage(65301, messageHandler);
        MessageCenter.unregistMessage(4098, messageHandler);
        MessageCenter.unregistMessage(4100, messageHandler);
        MessageCenter.unregistMessage(4101, messageHandler);
        MessageCenter.unregistMessage(4102, messageHandler);
        MessageCenter.unregistMessage(4105, messageHandler);
        MessageCenter.unregistMessage(4106, messageHandler);
        MessageCenter.unregistMessage(4107, messageHandler);
        MessageCenter.unregistMessage(4111, messageHandler);
        MessageCenter.unregistMessage(4110, messageHandler);
        MessageCenter.unregistMessage(4108, messageHandler);
        // Nulled only after the unregistMessage calls above, which need the reference.
        messageHandler = null;
        listeners = null;
        callbacks = null;
        // This removes from the secondary source in mode 3, as ready() attached it there, and from
        // the primary source otherwise. It runs before guideListener is nulled so the same
        // reference is passed.
        if (NaviModeSetting.mode == 3) {
            WalkNaviEngine.getInstance().getSecondaryStatusSource().removeListener(guideListener);
        } else {
            WalkNaviEngine.getInstance().getPrimaryStatusSource().removeListener(guideListener);
        }
        guideListener = null;
        WalkNaviEngine.getInstance().getRouteEventSource().removeListener(routeListener);
    }

    // Accessors used by the handler and listener classes to reach this module's private state.
    public static List getListeners(WalkNavMessageModule module) {
        return module.listeners;
    }

    public static void refreshNavigationMode(WalkNavMessageModule module) {
        module.updateNavigationMode();
    }

    public static void dispatchMessage(WalkNavMessageModule module, Message message) {
        module.dispatchToCallbacks(message);
    }

    /**
     * No-op on a null argument or before any listener was added; List.remove drops only the first
     * equal entry, so a listener added twice stays in the list once.
     */
    public void removeListener(NavListener listener) {
        if (listeners != null && listener != null) {
            listeners.remove(listener);
        }
    }

    public void addListener(NavListener listener) {
        // The list is created lazily, and again after release() has nulled it.
        if (listeners == null) {
            listeners = new LinkedList<>();
        }
        listeners.add(listener);
    }


    public void removeCallback(NavMessageCallback callback) {
        if (callbacks != null && callback != null) {
            callbacks.remove(callback);
        }
    }

    /**
     * Duplicates are not checked, so a callback added twice receives each event twice.
     */
    public void addCallback(NavMessageCallback callback) {
        if (callbacks == null) {
            callbacks = new LinkedList<>();
        }
        callbacks.add(callback);
    }

    // dispatch message to callback function
    private void dispatchToCallbacks(Message message) {
        // With no callback list the message is dropped entirely, including the GuideFeedback calls
        // and the guide info update in cases 2, 3 and 4.
        if (callbacks == null) {
            return;
        }
        // arg1 selects the event; values other than 2 to 7 match no case and are ignored.
        // Callbacks must not add or remove callbacks while being called, since changing a
        // LinkedList during its for-each loop throws ConcurrentModificationException.
        switch (message.arg1) {
            case 2:
                if (callbacks != null) {
                    for (NavMessageCallback callback : callbacks) {
                        if (callback != null) {
                            callback.onGuideStart(message);
                        }
                    }
                }
                GuideFeedback.getInstance().onGuideStart();
                break;
            case 3:
                if (callbacks != null) {
                    for (NavMessageCallback callback : callbacks) {
                        if (callback != null) {
                            callback.onGuideEnd(message);
                        }
                    }
                }
                GuideFeedback.getInstance().onGuideEnd();
                break;
            case 4:
                // The engine's guide info listener gets a fresh Bundle for update type 1 before
                // the callbacks hear of the update.
                WalkNaviEngine.getInstance().getGuideInfoListener().onGuideInfoUpdate(getGuideInfo(1), 1);
                if (callbacks != null) {
                    for (NavMessageCallback callback : callbacks) {
                        if (callback != null) {
                            callback.onGuideInfoUpdate(message);
                        }
                    }
                }
                break;
            case 5:
                if (callbacks != null) {
                    for (NavMessageCallback callback : callbacks) {
                        if (callback != null) {
                            callback.onProgressUpdate(message);
                        }
                    }
                }
                break;
            case 6:
                if (callbacks != null) {
                    for (NavMessageCallback callback : callbacks) {
                        if (callback != null) {
                            callback.onStatusUpdate(message);
                        }
                    }
                }
                break;
            case 7:
                // While the deviation state is active, only GuideFeedback is told, and the
                // callbacks are skipped for this message.
                if (RouteDeviationState.getInstance().isActive()) {
                    GuideFeedback.getInstance().onRouteDeviation();
                    break;
                }
                if (callbacks != null) {
                    for (NavMessageCallback callback : callbacks) {
                        if (callback != null) {
                            callback.onRouteDeviation(message);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Passes the update type through to the guide engine unchanged; this file calls it only with
     * 1.
     */
    private Bundle getGuideInfo(int updateTye) {
        return WalkNaviEngine.getInstance().getGuideEngine().getGuideInfo(updateTye);
    }

}
