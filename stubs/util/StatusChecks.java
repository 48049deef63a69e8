/*
 * Stand-in for Play Core's asset-pack status rule (Play Core is not served here): a session that
 * has completed (4), failed (5) or been cancelled (6) keeps that status, so any other status
 * received for it is ignored.
 */
package util;

public final class StatusChecks {
    public static boolean shouldIgnoreStatus(int currentStatus, int receivedStatus) {
        boolean finished = currentStatus == 4 || currentStatus == 5 || currentStatus == 6;
        return finished && receivedStatus != currentStatus;
    }
}
