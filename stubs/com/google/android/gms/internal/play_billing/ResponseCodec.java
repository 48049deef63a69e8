/*
 * Stand-in for a Play Billing library codec that ProductHelpers keeps one instance of; no member
 * of it is used.
 */
package com.google.android.gms.internal.play_billing;

public final class ResponseCodec {
}
