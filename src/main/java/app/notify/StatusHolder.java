/*
 * Abstract base that stores an int status code for subclasses.
 */
package app.notify;

public abstract class StatusHolder {
    public int code;

    public StatusHolder(int code) {
        this.code = code;
    }
}
