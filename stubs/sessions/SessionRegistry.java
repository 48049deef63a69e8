/*
 * Stand-in for Play Core's asset-pack session registry (Play Core is not served here): the
 * sessions by id, and the suffix a status key in an update bundle carries (":" and the pack
 * name).
 */
package sessions;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public final class SessionRegistry {
    public final HashMap<Integer, SessionState> sessions = new HashMap<>();

    public static String statusKeySuffix(Bundle bundle) {
        ArrayList<String> packNames = bundle.getStringArrayList("pack_names");
        if (packNames == null || packNames.isEmpty()) {
            return "";
        }
        return ":" + packNames.get(0);
    }
}
