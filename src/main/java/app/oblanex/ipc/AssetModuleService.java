/*
 * Declares the seven calls of the asset module Binder service. AssetModuleProxy implements them by
 * writing parcels to the remote side, and AssetModuleStubBase is the base for the receiving side.
 * Every call takes a name string, one or two bundles (startDownload also a list) and a callback
 * binder. None returns a value, so results come back only through that callback.
 */
package app.oblanex.ipc;

import android.os.Bundle;
import android.os.IInterface;

import java.util.ArrayList;

import app.oblanex.callback.IFileByteRangeRequestCallback;
import app.oblanex.callback.IKeepAliveRequestCallback;
import app.oblanex.callback.IModuleRequestCallback;
import app.oblanex.callback.IModuleStateRequestCallback;
import app.oblanex.callback.IResultListRequestCallback;
import app.oblanex.callback.ISessionIdRequestCallback;
import app.oblanex.callback.StateCallback;

public interface AssetModuleService extends IInterface {
    void cancelDownload(String str, Bundle bundle, IKeepAliveRequestCallback iKeepAliveRequestCallback) ;

    void removeSession(String str, Bundle bundle, Bundle bundle2, IModuleRequestCallback iModuleRequestCallback) ;

    void getSessionState(String str, Bundle bundle, StateCallback stateCallback) ;

    void notifyModuleState(String str, Bundle bundle, Bundle bundle2, IModuleStateRequestCallback iModuleStateRequestCallback) ;

    void keepAlive(String str, Bundle bundle, Bundle bundle2, ISessionIdRequestCallback iSessionIdRequestCallback) ;

    void requestChunkInfo(String str, Bundle bundle, Bundle bundle2, IFileByteRangeRequestCallback iFileByteRangeRequestCallback) ;

    void startDownload(String str, ArrayList arrayList, Bundle bundle, IResultListRequestCallback iResultListRequestCallback) ;
}
