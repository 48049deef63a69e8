/*
 * Stand-in for the Play Billing library's acknowledge-purchase parameters (renamed z1.a_2 in the
 * code): a is the purchase token.
 */
package z1;

public final class a_2 {
    public String a;
}
