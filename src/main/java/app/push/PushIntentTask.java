/*
 * Runnable that routes one incoming push intent by its action. Wake-up and tiny-data intents are
 * handed to IdentityUtils. In push mode 1 the intent is parsed in process, and otherwise a copy is
 * broadcast to the app's own PushMessageReceiver subclass. Failures are logged and reported with a
 * code string. When the intent carries the is_clicked_activity_call flag, PushMessageHandler.j
 * runs at the end whatever the outcome.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.xiaomi.mipush.sdk.PushMessageHandler;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import app.notify.ReceiverLoader;
import app.notify.ReportManager;
import app.notify.TinyDataMessage;
import app.notify.PushUtils;
import app.log.Log2;
import app.util.IdentityUtils;

import java.util.Iterator;
import java.util.List;

public class PushIntentTask implements Runnable {
    public final Context context;
    public final Intent intent;

    public PushIntentTask(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        Context context = this.context;
        Intent intent = this.intent;
        List<MessageListener.Callback> callbacks = PushMessageHandler.b;
        // Starts false so that an intent whose extras cannot be unparceled is still routed, only
        // without the final j call.
        boolean booleanExtra = false;
        try {
            booleanExtra = intent.getBooleanExtra("is_clicked_activity_call", false);
        } catch (Throwable th3) {
            Log2.error("intent unparcel error:" + th3);
        }
        try {
            if ("com.xiaomi.mipush.sdk.WAKEUP".equals(intent.getAction())) {
                IdentityUtils.handleWakeUp(context, intent, null);
            } else if ("com.xiaomi.mipush.SEND_TINYDATA".equals(intent.getAction())) {
                TinyDataMessage tinyDataMessage = new TinyDataMessage();
                PushUtils.deserialize(tinyDataMessage, intent.getByteArrayExtra("mipush_payload"));
                Log2.info("PushMessageHandler.onHandleIntent " + tinyDataMessage.summary);
                IdentityUtils.sendTinyData(context, tinyDataMessage);
            } else if (1 == PushStateUtil.getPushMode(context)) {
                // An empty PushMessageHandler.c makes the message be dropped with a warning
                // instead of parsed.
                if (PushMessageHandler.c.isEmpty()) {
                    Log2.warn("receive a message before application calling initialize");
                } else {
                    // The parser is created lazily with the first context that reaches this branch
                    // and reused afterwards.
                    if (PushMessageParser.instance == null) {
                        PushMessageParser.instance = new PushMessageParser(context);
                    }
                    // A null parse result means nothing is dispatched.
                    PushMessageHandler.a a = PushMessageParser.instance.parse(intent);
                    if (a != null) {
                        PushMessageHandler.e(context, a);
                    }
                }
            } else if (!"com.xiaomi.mipush.sdk.SYNC_LOG".equals(intent.getAction())) {
                // The copy keeps every extra of the original but is limited to this app's package,
                // so only local receivers can match.
                Intent intent3 = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE");
                intent3.setPackage(context.getPackageName());
                intent3.putExtras(intent);
                PackageManager packageManager = context.getPackageManager();
                try {
                    List<ResolveInfo> queryBroadcastReceivers = packageManager.queryBroadcastReceivers(intent3, 32);
                    ResolveInfo receiverInfo = null;
                    if (queryBroadcastReceivers != null) {
                        Iterator<ResolveInfo> it = queryBroadcastReceivers.iterator();
                        // Takes the first resolved receiver that belongs to this package and whose
                        // class is a PushMessageReceiver. Receivers from other packages or of
                        // other types are skipped, and a null result list means none is found.
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            ResolveInfo next = it.next();
                            ActivityInfo activityInfo = next.activityInfo;
                            if (activityInfo != null && activityInfo.packageName.equals(context.getPackageName())) {
                                if (PushMessageReceiver.class.isAssignableFrom(ReceiverLoader.loadClass(context, next.activityInfo.name))) {
                                    receiverInfo = next;
                                    break;
                                }
                            }
                        }
                    }
                    if (receiverInfo != null) {
                        PushMessageHandler.d(context, intent3, receiverInfo, booleanExtra);
                    } else {
                        // Without a matching receiver the message is not delivered, and the
                        // original intent is reported with code 11.
                        Log2.warn("cannot find the receiver to handler this message, check your manifest");
                        ReportManager.getInstance(context).report(context.getPackageName(), intent, "11");
                    }
                } catch (Exception e) {
                    Log2.exception(e);
                    ReportManager.getInstance(context).report(context.getPackageName(), intent, "9");
                }
            }
        } catch (Throwable th) {
            try {
                Log2.exception(th);
                ReportManager.getInstance(context).report(context.getPackageName(), intent, "10");
            } catch (Throwable th2) {
                // If logging or reporting itself throws, j still runs before the error propagates,
                // so the clicked-activity call is never skipped.
                if (booleanExtra) {
                    PushMessageHandler.j(context);
                }
                throw th2;
            }
        }
        // Reached after normal routing and after a failure handled by the outer catch.
        if (booleanExtra) {
            PushMessageHandler.j(context);
        }
    }
}
