/*
 * Stand-in for the Play Billing library's query-purchases parameters (renamed i_2 in the code):
 * a is the product type, "inapp" or "subs".
 */
package app.billing2;

public final class i_2 {
    public String a;
}
