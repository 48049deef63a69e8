/*
 * Static helpers that build billing log messages from a BillingResult, digest a list of files,
 * make single-entry maps, estimate a hash capacity, and map ints to themselves. The codec and
 * instance fields are created once when the class loads. The static methods keep no state between
 * calls; the instance method map returns its argument unchanged.
 */
package androidx.lifecycle;

import android.util.Base64;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.ads.internal.util.zzbj;
import com.google.android.gms.internal.play_billing.BillingResultDetails;
import com.google.android.gms.internal.play_billing.FailureLogEvent;
import com.google.android.gms.internal.play_billing.MessageBuilder;
import com.google.android.gms.internal.play_billing.PurchaseCodec;
import com.google.android.gms.internal.play_billing.ResponseCodec;
import com.google.android.gms.internal.play_billing.SuccessLogEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import functions.IntMapper;
import kotlin.Pair;

import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

public class ProductHelpers implements zzbj, IntMapper {

    public static final ResponseCodec responseCodec = new ResponseCodec();
    public static final PurchaseCodec purchaseCodec = new PurchaseCodec();
    public static final ProductHelpers utils = new ProductHelpers();
    /**
     * Attribute ids in a fixed order, framework attributes first and the app's own after them;
     * inserting or reordering one shifts the position of every entry after it.
     */
    public static final int[] RECYCLER_VIEW_ATTRS = {
            android.R.attr.orientation, android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability, R.attr.fastScrollEnabled,
            R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable,
            R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable,
            R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd
    };
    /**
     * A second, separate instance, distinct from utils by reference.
     */
    public static final ProductHelpers passThrough = new ProductHelpers();

    /**
     * Turns a pair into an immutable one-entry map keyed by its first element.
     */
    public static final Map singletonMapOf(Pair pair) {
        Map singletonMap = Collections.singletonMap(pair.getFirst(), pair.getSecond());
        return singletonMap;
    }

    public static final Map firstEntryMap(Map map) {
        // Only the first entry in the map's iteration order is kept; an empty map makes next()
        // throw NoSuchElementException.
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
        return singletonMap;
    }

    public static FailureLogEvent buildBillingResult(int reason, int operation,
                                     BillingResult result) {
        MessageBuilder billingResult = FailureLogEvent.newBuilder();

        // Details: response code and debug message of the result, plus the reason.
        MessageBuilder responseHolder = BillingResultDetails.newBuilder();
        // Every write to a builder's instance is preceded by copyOnWrite; any added field should
        // keep that pairing.
        responseHolder.copyOnWrite();
        BillingResultDetails.setResponseCode((BillingResultDetails) responseHolder.instance, result.getResponseCode());
        responseHolder.copyOnWrite();
        BillingResultDetails.setDebugMessage((BillingResultDetails) responseHolder.instance, result.getDebugMessage());
        responseHolder.copyOnWrite();
        BillingResultDetails.setReason((BillingResultDetails) responseHolder.instance, reason);
        BillingResultDetails details = (BillingResultDetails) responseHolder.build();

        // Pack the details and the operation into the outer message.
        billingResult.copyOnWrite();
        FailureLogEvent.setDetails((FailureLogEvent) billingResult.instance, details);
        billingResult.copyOnWrite();
        FailureLogEvent.setOperation((FailureLogEvent) billingResult.instance, operation);
        return (FailureLogEvent) billingResult.build();
    }

    public static String computeSha256(List files) throws IOException, NoSuchAlgorithmException {
        String checksum;
        // Feeds every file, in list order, into one digest, so the result depends on order as well
        // as content; an empty list gives the digest of no input.
        MessageDigest messageDigest = MessageDigest.getInstance("SHA256");
        byte[] buffer = new byte[8192];
        Iterator it = files.iterator();

        while (true) {
            while (it.hasNext()) {
                FileInputStream input = new FileInputStream((File) it.next());

                try {
                    int numRead;
                    do {
                        // Reads up to 8192 bytes at a time until read returns -1; only positive
                        // counts are fed to the digest.
                        numRead = input.read(buffer);
                        if (numRead > 0) {
                            messageDigest.update(buffer, 0, numRead);
                        }
                    } while (numRead != -1);
                } catch (Throwable readError) {
                    // On a read failure the stream is closed and any close error is dropped, so
                    // the original read error is what propagates.
                    try {
                        input.close();
                    } catch (Throwable closeError) {
                    }

                    throw readError;
                }

                input.close();
            }

            // Flag value 11 combines URL_SAFE, NO_WRAP and NO_PADDING, giving a single-line
            // URL-safe string without trailing padding.
            checksum = Base64.encodeToString(messageDigest.digest(), 11);
            break;
        }

        return checksum;
    }

    public static SuccessLogEvent buildResponseCode(int responseCode) {
        MessageBuilder responseHolder = SuccessLogEvent.newBuilder();
        responseHolder.copyOnWrite();
        SuccessLogEvent.setCode((SuccessLogEvent) responseHolder.instance, responseCode);
        SuccessLogEvent response = (SuccessLogEvent) responseHolder.build();
        return response;
    }

    /**
     * Negative input is returned as is, 0 to 2 become one more, and larger values become i/0.75 +
     * 1 truncated, e.g. 3 gives 5 and 12 gives 17; from 2^30 up the result is Integer.MAX_VALUE.
     */
    public static final int nextCapacity(int i) {
        if (i < 0) {
            return i;
        } else if (i < 3) {
            return i + 1;
        } else {
            return i < 1073741824 ? (int) (1.0F + ((float) i / 0.75F)) : Integer.MAX_VALUE;
        }
    }

    @Override
    public int map(int i) {
        return i;
    }

}
