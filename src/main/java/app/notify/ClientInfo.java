/*
 * Plain holder pairing a token string with its session details.
 */
package app.notify;

public class ClientInfo {
    public String token;
    public SessionInfo session;
}
