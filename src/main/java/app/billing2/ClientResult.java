/*
 * Pairs a billing client with an operation's integer response code, both fixed at construction.
 */
package app.billing2;

import com.android.billingclient.api.c_2;

public final class ClientResult {
    public final c_2 client;
    public final int responseCode;

    public ClientResult(c_2 client, int responseCode) {
        this.client =  client;
        this.responseCode = responseCode;
    }
}
