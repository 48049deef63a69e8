/*
 * Shared one-argument function whose invoke ignores its argument and builds a new
 * SavedStateHandlesVM each time, so no instance is reused.
 */
package androidx.lifecycle;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Initializer lambda that creates the SavedStateHandlesVM.
public final class ViewModelInitializer extends Lambda implements Function1 {

    public static final ViewModelInitializer INSTANCE = new ViewModelInitializer();

    public ViewModelInitializer() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        return new SavedStateHandlesVM();
    }
}
