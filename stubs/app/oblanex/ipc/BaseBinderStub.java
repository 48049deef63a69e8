/*
 * Stand-in for Play Core's binder stub base (Play Core is not served here): a Binder that
 * answers queryLocalInterface with itself for its descriptor.
 */
package app.oblanex.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class BaseBinderStub extends Binder implements IInterface {

    protected BaseBinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
