/*
 * A PushClient's service-binding callback: on connect it wraps the binder in a Messenger, clears
 * the client's binding flag and sends every queued message in list order; on disconnect it drops
 * the Messenger and clears the flag.
 */
package app.push;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.log.Log2;

public class MessengerConnection implements ServiceConnection {
    public final PushClient owner;

    public MessengerConnection(PushClient pushClient) {
        this.owner = pushClient;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Holding the owner's lock keeps the messenger, the binding flag and the pending queue
        // consistent while the queue is drained.
        synchronized (this.owner) {
            this.owner.messenger = new Messenger(iBinder);
            PushClient pushClient = this.owner;
            pushClient.binding = false;
            for (Message message : pushClient.pendingMessages) {
                try {
                    this.owner.messenger.send(message);
                } catch (RemoteException e) {
                    Log2.exception(e);
                }
            }
            this.owner.pendingMessages.clear();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        PushClient pushClient = this.owner;
        pushClient.messenger = null;
        pushClient.binding = false;
    }
}
