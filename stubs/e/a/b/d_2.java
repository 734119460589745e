/** Stand-in for Branch's deep link SDK (can't be had here): hands a link's query parameters to a listener. */
package e.a.b;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The deep link session ({@link #i()} is the one instance).
 */
public class d_2 {
    private static d_2 instance;

    public static synchronized d_2 i() {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    /**
     * Starts a session for the link data: hands the link's query parameters (such as ~channel),
     * first value of each, to listener as a JSON object, empty when there are none, with no error.
     */
    public void o(f_2 listener, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        if (data != null && data.isHierarchical()) {
            for (String name : data.getQueryParameterNames()) {
                try {
                    params.put(name, data.getQueryParameter(name));
                } catch (JSONException e) {
                    // A name JSON can't hold is left out.
                }
            }
        }
        if (listener != null) {
            listener.a(params, null);
        }
    }

    /** Receives a session's link parameters, or an error. */
    public interface f_2 {
        void a(JSONObject params, e.a.b.f_2 error);
    }
}
