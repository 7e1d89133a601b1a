/*
 * Content observer that waits for the PushClient's stored setting to turn non-zero. It then stops
 * observing and, if the network is connected, sends the intent the client held back.
 */
package app.push;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;

import app.notify.NetworkUtil;
import app.settings.SettingsStore;

public class SettingObserver extends ContentObserver {
    public final PushClient owner;

    public SettingObserver(PushClient pushClient, Handler handler) {
        super(handler);
        this.owner = pushClient;
    }

    @Override
    public void onChange(boolean z) {
        PushClient pushClient = this.owner;
        pushClient.settingValue = SettingsStore.getInstance(pushClient.context).getValue();
        // A zero value keeps the observer registered and waiting for the next change.
        if (this.owner.settingValue.intValue() != 0) {
            // Unregistering first makes the send happen at most once, since later changes are no
            // longer observed.
            this.owner.context.getContentResolver().unregisterContentObserver(this);
            if (NetworkUtil.isConnected(this.owner.context)) {
                PushClient pushClient2 = this.owner;
                Intent intent = pushClient2.pendingIntent;
                // When offline, the intent stays in pendingIntent and this observer does not send
                // it again.
                if (intent != null) {
                    pushClient2.sendIntent(intent);
                    pushClient2.pendingIntent = null;
                }
            }
        }
    }
}
