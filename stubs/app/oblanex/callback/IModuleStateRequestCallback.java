/*
 * Stand-in for a Play Core asset-module callback binder (Play Core is not served here): the
 * proxy passes it to the service with writeStrongBinder.
 */
package app.oblanex.callback;

import android.os.IBinder;

public interface IModuleStateRequestCallback extends IBinder {
}
