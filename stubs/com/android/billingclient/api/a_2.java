/*
 * Stand-in for the Play Billing library's client implementation (renamed a_2 in the code), which
 * is not served here. There is no Play Store to talk to: the connection is set up at once, every
 * feature is supported, products are described by the v task from the ids asked for, the purchase
 * flow ends without a purchase (USER_CANCELED), purchase queries return none and acknowledging
 * answers OK. Results reach listeners through the main looper, as the library's do.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import app.billing2.h_2;
import app.billing2.p_2;
import z1.d;

public class a_2 extends BillingClient {
    /** Logs the outcome of each call. */
    public final p_2 f = new p_2();
    /** Subscriptions, acknowledging and product details are supported once connected. */
    public boolean i;
    public boolean l;
    public boolean q;

    public final h_2 purchasesUpdatedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;

    public a_2(Context context, h_2 purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    @Override
    public boolean isReady() {
        return connected;
    }

    @Override
    public void startConnection(final d listener) {
        connected = true;
        i = true;
        l = true;
        q = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(g_2.a);
            }
        });
    }

    @Override
    public void endConnection() {
        connected = false;
    }

    /** No payment is taken: the listener hears that the user left the flow, with no purchase. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult result = connected
                ? g_2.userCanceled : g_2.l;
        handler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(result, null);
            }
        });
        return connected ? g_2.a : result;
    }

    /** Nothing was ever bought through the stand-in, so the list is empty. */
    @Override
    public void queryPurchasesAsync(String productType, final app.billing2.g_2 listener) {
        final BillingResult result = connected
                ? g_2.a : g_2.l;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(result, new ArrayList<Purchase>());
            }
        });
    }

    /**
     * Runs task on handler's thread; if it has not finished after timeoutMillis, it is cancelled
     * and onTimeout runs instead.
     */
    public Future<?> k(Callable<?> task, long timeoutMillis, final Runnable onTimeout, Handler handler) {
        final FutureTask<?> future = new FutureTask<>(task);
        // Here the task runs on handler's own thread ahead of the delayed check, so it is done by
        // then; the library runs it on a background executor.
        handler.post(future);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!future.isDone() && future.cancel(true)) {
                    onTimeout.run();
                }
            }
        }, timeoutMillis);
        return future;
    }

    /** The handler of the calling thread's looper, or the main one. */
    public Handler g() {
        Looper looper = Looper.myLooper();
        return looper == null ? handler : new Handler(looper);
    }

    /** The result a call gets when its task could not be started. */
    public BillingResult i() {
        return connected ? g_2.error : g_2.l;
    }
}
