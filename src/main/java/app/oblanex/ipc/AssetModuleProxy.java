/*
 * Marshals calls to the remote asset module service over a Binder. Each method fills a fresh data
 * parcel in a fixed field order and sends it through the base proxy with its own transaction code.
 * Every method writes the name string first and the callback binder last, and returns nothing, so
 * results come back only through the callback. Field order and codes must match what the receiving
 * side reads; changing either breaks the call.
 */
package app.oblanex.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;

import app.oblanex.callback.IFileByteRangeRequestCallback;
import app.oblanex.callback.IKeepAliveRequestCallback;
import app.oblanex.callback.IModuleRequestCallback;
import app.oblanex.callback.IModuleStateRequestCallback;
import app.oblanex.callback.IResultListRequestCallback;
import app.oblanex.callback.ISessionIdRequestCallback;
import app.oblanex.callback.StateCallback;

public final class AssetModuleProxy extends BaseBinderProxy implements AssetModuleService {
    public AssetModuleProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.play.core.oblanex.protocol.IAssetModuleService");
    }

    /**
     * One-bundle layout, shared with getSessionState: name, marker, bundle, callback, sent as code
     * 10.
     */
    @Override
    public final void cancelDownload(String str, Bundle bundle, IKeepAliveRequestCallback iKeepAliveRequestCallback) {
        Parcel data = obtainData();
        data.writeString(str);
        int marker = ParcelCodec.MARKER;
        // The 1 marks a present bundle, as AIDL does for parcelables; a null bundle throws
        // NullPointerException at writeToParcel.
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        // The callback travels as a binder so the remote side can call back into this process.
        data.writeStrongBinder(iKeepAliveRequestCallback);
        sendTransaction(data, 10);
    }

    @Override
    public final void getSessionState(String str, Bundle bundle, StateCallback stateCallback) {
        Parcel data = obtainData();
        data.writeString(str);
        int marker = ParcelCodec.MARKER;
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeStrongBinder(stateCallback);
        sendTransaction(data, 5);
    }

    /**
     * Two-bundle layout, shared with notifyModuleState, removeSession and requestChunkInfo: name,
     * then marker and first bundle, then marker and second bundle, then callback. Only the code
     * differs, 7 here.
     */
    @Override
    public final void keepAlive(String str, Bundle bundle, Bundle bundle2, ISessionIdRequestCallback iSessionIdRequestCallback) {
        Parcel data = obtainData();
        data.writeString(str);
        int marker = ParcelCodec.MARKER;
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeInt(1);
        bundle2.writeToParcel(data, 0);
        data.writeStrongBinder(iSessionIdRequestCallback);
        sendTransaction(data, 7);
    }

    @Override
    public final void notifyModuleState(String str, Bundle bundle, Bundle bundle2, IModuleStateRequestCallback iModuleStateRequestCallback) {
        Parcel data = obtainData();
        data.writeString(str);
        int marker = ParcelCodec.MARKER;
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeInt(1);
        bundle2.writeToParcel(data, 0);
        data.writeStrongBinder(iModuleStateRequestCallback);
        sendTransaction(data, 6);
    }

    @Override
    public final void removeSession(String str, Bundle bundle, Bundle bundle2, IModuleRequestCallback iModuleRequestCallback) {
        Parcel data = obtainData();
        data.writeString(str);
        int marker = ParcelCodec.MARKER;
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeInt(1);
        bundle2.writeToParcel(data, 0);
        data.writeStrongBinder(iModuleRequestCallback);
        sendTransaction(data, 9);
    }

    @Override
    public final void requestChunkInfo(String str, Bundle bundle, Bundle bundle2, IFileByteRangeRequestCallback iFileByteRangeRequestCallback) {
        Parcel data = obtainData();
        data.writeString(str);
        int marker = ParcelCodec.MARKER;
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeInt(1);
        bundle2.writeToParcel(data, 0);
        data.writeStrongBinder(iFileByteRangeRequestCallback);
        sendTransaction(data, 11);
    }

    /**
     * The item list goes between the name and the bundle. writeTypedList stores the count and then
     * each item, and writes a null list as -1.
     */
    @Override
    public final void startDownload(String str, ArrayList arrayList, Bundle bundle, IResultListRequestCallback iResultListRequestCallback) {
        Parcel data = obtainData();
        data.writeString(str);
        data.writeTypedList(arrayList);
        int marker = ParcelCodec.MARKER;
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeStrongBinder(iResultListRequestCallback);
        sendTransaction(data, 14);
    }
}
