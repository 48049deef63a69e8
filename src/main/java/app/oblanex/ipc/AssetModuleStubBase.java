/*
 * Base for receiving-side implementations of the asset module service interface.
 */
package app.oblanex.ipc;

public abstract class AssetModuleStubBase extends BaseBinderStub implements AssetModuleService {
    public static final int NO_FLAGS = 0;
    protected AssetModuleStubBase() {
        super(null);
    }
}
