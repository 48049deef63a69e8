/*
 * Stand-in for Play Core's asset-pack session state (Play Core is not served here): info.status
 * is the session's current status.
 */
package sessions;

public final class SessionState {
    public final Info info = new Info();

    public static final class Info {
        public int status;
    }
}
