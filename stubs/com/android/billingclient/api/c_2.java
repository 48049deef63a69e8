/*
 * Stand-in for a Play Billing library internal (renamed c_2 in the code) that ClientResult and
 * ActionHandler only hold on to; no member of it is used.
 */
package com.android.billingclient.api;

public class c_2 {
}
