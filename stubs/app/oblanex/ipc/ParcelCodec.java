/*
 * Stand-in for Play Core's parcel helper (Play Core is not served here): MARKER is the flag
 * written ahead of a Parcelable that is present.
 */
package app.oblanex.ipc;

public final class ParcelCodec {
    public static final int MARKER = 1;
}
