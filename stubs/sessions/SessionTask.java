/*
 * Stand-in for a Play Core asset-pack session task (Play Core is not served here): zza_5 runs it
 * and returns its answer.
 */
package sessions;

public interface SessionTask {
    Object zza_5();
}
