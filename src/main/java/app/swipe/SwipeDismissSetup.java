/*
 * Sets a given SwipeDismissBehavior to fade between 0.1 and 0.6 of the swipe distance and to allow
 * only start-to-end swipes.
 */
package app.swipe;

import com.google.android.material.behavior.SwipeDismissBehavior;

public class SwipeDismissSetup {
    public SwipeDismissSetup(SwipeDismissBehavior<?> behavior) {
        behavior.setStartAlphaSwipeDistance(0.1f);
        behavior.setEndAlphaSwipeDistance(0.6f);
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
    }
}
