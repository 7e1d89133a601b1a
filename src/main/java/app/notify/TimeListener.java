/*
 * Single-method callback that receives a long time value when notified.
 */
package app.notify;

public interface TimeListener {

    void onElapsed(long nowRemoteT);

}
