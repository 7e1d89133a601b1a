package app.swipe;

import com.google.android.material.behavior.SwipeDismissBehavior;

public class SwipeDismissSetup {
    public SwipeDismissSetup(SwipeDismissBehavior<?> behavior) {
        behavior.e = SwipeDismissBehavior.C(0.0f, 0.1f, 1.0f);
        behavior.f = SwipeDismissBehavior.C(0.0f, 0.6f, 1.0f);
        // These fields are set directly on the behavior passed in.
        behavior.c = 0;
    }
}
