/*
 * Bundles several unrelated callbacks into one final class. Each constructor fills kind, payload
 * and source, and each interface method casts payload or source to the type it expects, so a
 * handler only works when the method called matches how it was built. Only zza(Object) reads kind.
 * zza_2 deletes buffered pings from a database, zza_5 decides whether a session update bundle
 * should be applied, zzc passes a string to an ad's web view, and zza_4 hands an item to a
 * provider.
 */
package app.billing2;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MotionEvent;

import com.android.billingclient.api.c_2;
import com.google.android.gms.internal.ads.e71;
import com.google.android.gms.internal.ads.g61;
import com.google.android.gms.internal.ads.gm;
import com.google.android.gms.internal.ads.k11;
import com.google.android.gms.internal.ads.lk;
import com.google.android.gms.internal.ads.ri2;
import com.google.android.gms.internal.ads.vi1;
import com.google.android.gms.internal.ads.wi1;
import com.google.android.gms.internal.ads.xr0;
import com.google.android.gms.internal.ads.yo0;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import sessions.SessionRegistry;
import sessions.SessionState;
import sessions.SessionTask;
import util.StatusChecks;

public final class ActionHandler implements gm, vi1, wi1, e71, SessionTask {
    public final int kind;
    public final Object payload;
    public final Object source;


    /**
     * Keeps the ad in source and a fixed string in payload; zzc later sends that string to the
     * ad's web view.
     */
    public ActionHandler(xr0 ad) {
        kind = 1;
        source = ad;
        payload = "_videoMediaView";
    }

    public ActionHandler(c_2 context, ArrayList resultHolder) {
        kind = 0;
        payload = resultHolder;
        source = context;
    }

    /**
     * The caller chooses kind and must pass payload and source of the types the invoked method
     * casts them to.
     */
    public ActionHandler(Object result, int subKind, Object parent) {
        kind = subKind;
        payload = result;
        source = parent;
    }

    @Override
    public void b(MotionEvent event) {

    }

    @Override
    public void zza(Object ignored) {

        // Case 4 and default share one body, so every kind casts its argument to ri2.
        switch (kind) {
            case 4:
            default:
                ri2 response = (ri2) ignored;
                return;
        }
    }

    @Override
    public Object zza_2(Object dbObj) {
        // Source must be a String here; a handler built by the ad or billing constructor would
        // throw ClassCastException.
        final String paramSet = (String) source;
        SQLiteDatabase db = (SQLiteDatabase) dbObj;
        // Reading the field initialises k11; the value itself is unused.
        int ignoredState = k11.c;

        // Only rows with this query id and event_state 0 are removed; rows in any other state
        // stay.
        db.delete("offline_buffered_pings",
                "gws_query_id = ? AND event_state = ?",
                new String[]{paramSet, Integer.toString(0)});
        return null;
    }

    @Override
    public Object zza_5() {

        SessionRegistry self = (SessionRegistry) payload;
        Bundle bundleParts = (Bundle) source;

        // getInt yields 0 when the key is absent, so a bundle without session_id is accepted
        // (true).
        int receivedSessionId = bundleParts.getInt("session_id");
        if (receivedSessionId == 0) {
            return true;
        }
        HashMap sessions = self.sessions;
        Integer expectedId = receivedSessionId;
        if (!(sessions.containsKey(expectedId))) {
            return true;
        } else {
            SessionState state = (SessionState) self.sessions.get(expectedId);
            // A stored status of 6 rejects every further update for that session.
            if (state.info.status == 6) {
                return false;
            }
            // The status key is "status" plus a suffix built from the bundle; the update is
            // accepted unless StatusChecks says the move from stored to received status should be
            // ignored.
            int receivedStatus = bundleParts.getInt("status" + SessionRegistry.statusKeySuffix(bundleParts));
            return !StatusChecks.shouldIgnoreStatus(state.info.status, receivedStatus);
        }
    }

    @Override
    public JSONObject zza() {
        return null;
    }

    @Override
    public JSONObject zzb() {
        return null;
    }

    @Override
    public void zzc() {

        // With no web view on the ad, zzc does nothing.
        yo0 webView = ((xr0) source).d;
        if (webView != null) {
            String source = (String) payload;
            // Locks the web view while calling into it, so this call is serialised with other code
            // synchronising on the same object.
            synchronized (webView) {
                webView.k.d(source);
            }

            return;
        }


    }

    @Override
    public void zza_4() {
        g61 provObj = (g61) payload;
        lk item = (lk) source;
        provObj.a.D1(item);
    }

}
