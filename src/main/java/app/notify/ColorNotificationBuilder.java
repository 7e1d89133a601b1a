/*
 * Extends the platform notification builder with chainable wrappers that return the subclass type,
 * a setter that parses a color string, and a lookup of resource ids by name. build runs the
 * prepareBuild hook first, so a subclass can adjust settings before the base builder assembles the
 * Notification.
 */
package app.notify;

import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import app.logging.Log2;

public class ColorNotificationBuilder extends Notification.Builder {
    public Context appContext;

    @Override
    public Notification.Builder addExtras(Bundle extras) {
        super.addExtras(extras);
        return this;
    }

    @Override
    public Notification.Builder setCustomContentView(RemoteViews contentView) {
        super.setCustomContentView(contentView);
        return this;
    }

    public ColorNotificationBuilder(Context appContext) {
        super(appContext);
        this.appContext = appContext;
    }

    /**
     * Returns 0 for a null or empty name without querying Resources. Otherwise it returns the
     * result of getIdentifier, which is also 0 when no resource matches.
     */
    public int getResourceId(Resources resources, String name, String type, String packageName) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }

        return resources.getIdentifier(name, type, packageName);
    }

    /**
     * Adds the extras through the base builder implementation.
     *
     * @param extras the extras to add
     * @return this builder
     */
    public ColorNotificationBuilder addBundleExtras(Bundle extras) {
        super.addExtras(extras);
        return this;
    }


    @Override
    public Notification build() {
        prepareBuild();
        return super.build();
    }

    public ColorNotificationBuilder setContentViewCompat(RemoteViews remoteViews) {
        super.setCustomContentView(remoteViews);
        return this;
    }

    /**
     * A null or empty color leaves the builder unchanged. An exception from parsing or from the
     * reflective call is logged rather than thrown, so the call still returns this.
     */
    public ColorNotificationBuilder setColorFromString(String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                // setColor is called reflectively
                ReflectUtils.invoke(this, "setColor", Color.parseColor(color));
            } catch (Exception ex) {
                Log2.error("fail to set color. " + ex);
            }
        }

        return this;
    }

    // Hook run before the notification is built.
    public void prepareBuild() {
    }
}
