/*
 * Service that reports its own callbacks to a ServiceLifecycleDispatcher, which backs the
 * Lifecycle it exposes; each hook notifies the dispatcher before the framework's super call runs.
 */
package androidx.lifecycle;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LifecycleService extends Service implements LifecycleOwner {
    public final ServiceLifecycleDispatcher dispatcher = new ServiceLifecycleDispatcher(this);

    @Override
    public final Lifecycle getLifecycle() {
        return dispatcher.getLifecycle();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        dispatcher.onServicePreSuperOnBind();
        // No binder is returned, so clients get no interface to bind to, though the bind event
        // still reaches the dispatcher.
        return null;
    }

    @Override
    public void onCreate() {
        dispatcher.onServicePreSuperOnCreate();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        dispatcher.onServicePreSuperOnDestroy();
        super.onDestroy();
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        dispatcher.onServicePreSuperOnStart();
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The framework's default implementation calls onStart, which is how the start event
        // reaches the dispatcher.
        return super.onStartCommand(intent, flags, startId);
    }
}
