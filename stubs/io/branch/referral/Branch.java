/** Stand-in for Branch's deep link SDK (can't be had here): hands a link's query parameters to a listener. */
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The deep link session ({@link #getInstance()} is the one instance).
 */
public class Branch {
    private static Branch instance;

    public static synchronized Branch getInstance() {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    /**
     * Starts a session for the link data: hands the link's query parameters (such as ~channel),
     * first value of each, to listener as a JSON object, empty when there are none, with no error.
     */
    public void initSession(BranchReferralInitListener listener, Uri data, Activity activity) {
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
            listener.onInitFinished(params, null);
        }
    }

    /** Receives a session's link parameters, or an error. */
    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject params, BranchError error);
    }
}
