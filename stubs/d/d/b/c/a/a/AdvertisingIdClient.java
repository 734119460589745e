/** Stand-in for the Play services AdvertisingIdClient (can't be had here): an advertising id kept per install. */
package d.d.b.c.a.a;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Gives the advertising id: a random UUID made on first request and kept in the app's "ads"
 * preferences, so it stays the same for the install.
 */
public class AdvertisingIdClient {
    private static final String PREFS = "ads";
    private static final String KEY_ID = "advertising_id";

    public static Info getAdvertisingIdInfo(Context context) {
        synchronized (AdvertisingIdClient.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String id = prefs.getString(KEY_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_ID, id).commit();
            }
            return new Info(id);
        }
    }

    /** The advertising id. */
    public static class Info {
        /** The id. */
        public final String a;

        public Info(String id) {
            a = id;
        }
    }
}
