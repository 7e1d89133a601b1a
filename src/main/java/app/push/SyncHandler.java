/*
 * Handler on the PushClient's looper that retries pending push sync commands. Each message names a
 * sync key in obj and an action code in arg1. While SyncStateStore still tracks the key and its
 * retry count is below 10, it resends the matching command if that action is still syncing. At the
 * cap the key's state is cleared.
 */
package app.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

public class SyncHandler extends Handler {
    public final PushClient owner;

    public SyncHandler(PushClient pushClient, Looper looper) {
        super(looper);
        this.owner = pushClient;
    }

    @Override
    public void dispatchMessage(Message message) {
        HashMap<String, String> hashMap;
        int i = message.what;
        // Only what 19 is handled, and every other message is ignored.
        if (i == 19) {
            String str2 = (String) message.obj;
            int i2 = message.arg1;
            // Taken on the class so that reading, checking and bumping the retry count happen as
            // one step against other code locking the same class.
            synchronized (SyncStateStore.class) {
                // A key that is no longer tracked does nothing, which ends retries once its state
                // has been cleared.
                if (SyncStateStore.getInstance(this.owner.context).has(str2)) {
                    // With a retry count of 9 the command is resent and the count becomes 10, so
                    // the next message for that key clears it instead.
                    if (SyncStateStore.getInstance(this.owner.context).getRetryCount(str2) < 10) {
                        // Codes 0 and 1 resend disable or enable with true and no extras. Codes 2
                        // to 5 upload a platform token with false and extras built for that
                        // platform. An action no longer syncing sends nothing but still uses up a
                        // retry.
                        if (i2 == 0 && "syncing".equals(SyncStateStore.getInstance(this.owner.context).getSyncStatus(PushAction.DISABLE_PUSH))) {
                            this.owner.sendSyncCommand(str2, PushAction.DISABLE_PUSH, true, null);
                        } else if (1 == i2 && "syncing".equals(SyncStateStore.getInstance(this.owner.context).getSyncStatus(PushAction.ENABLE_PUSH))) {
                            this.owner.sendSyncCommand(str2, PushAction.ENABLE_PUSH, true, null);
                        } else if (2 == i2 && "syncing".equals(SyncStateStore.getInstance(this.owner.context).getSyncStatus(PushAction.UPLOAD_HUAWEI_TOKEN))) {
                            PushClient pushClient = this.owner;
                            hashMap = ExtraParams.build(pushClient.context, AssemblePlatform.ASSEMBLE_PUSH_HUAWEI);
                            pushClient.sendSyncCommand(str2, PushAction.UPLOAD_HUAWEI_TOKEN, false, hashMap);
                        } else if (3 == i2 && "syncing".equals(SyncStateStore.getInstance(this.owner.context).getSyncStatus(PushAction.UPLOAD_FCM_TOKEN))) {
                            PushClient pushClient = this.owner;
                            hashMap = ExtraParams.build(pushClient.context, AssemblePlatform.ASSEMBLE_PUSH_FCM);
                            pushClient.sendSyncCommand(str2, PushAction.UPLOAD_FCM_TOKEN, false, hashMap);
                        } else if (4 == i2 && "syncing".equals(SyncStateStore.getInstance(this.owner.context).getSyncStatus(PushAction.UPLOAD_COS_TOKEN))) {
                            PushClient pushClient = this.owner;
                            hashMap = ExtraParams.build(pushClient.context, AssemblePlatform.ASSEMBLE_PUSH_COS);
                            pushClient.sendSyncCommand(str2, PushAction.UPLOAD_COS_TOKEN, false, hashMap);
                        } else if (5 == i2 && "syncing".equals(SyncStateStore.getInstance(this.owner.context).getSyncStatus(PushAction.UPLOAD_FTOS_TOKEN))) {
                            PushClient pushClient = this.owner;
                            hashMap = ExtraParams.build(pushClient.context, AssemblePlatform.ASSEMBLE_PUSH_FTOS);
                            pushClient.sendSyncCommand(str2, PushAction.UPLOAD_FTOS_TOKEN, false, hashMap);
                        }
                        // Counted on every pass below the cap, including passes where nothing was
                        // sent, so each key gets at most 10 attempts.
                        SyncStateStore.getInstance(this.owner.context).increaseRetryCount(str2);
                    } else {
                        // Reaching the cap drops the key's state, so later messages for it fall
                        // through the check above.
                        SyncStateStore.getInstance(this.owner.context).clear(str2);
                    }
                }
            }
        }
    }
}
