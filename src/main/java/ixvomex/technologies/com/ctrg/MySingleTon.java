/*
 * Keeps one Volley RequestQueue for the whole process; getInstance creates it on the first call
 * and every later call returns the same object.
 */
package ixvomex.technologies.com.ctrg;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MySingleTon {
    private static MySingleTon mInstance;
    private RequestQueue requestQueue;

    private MySingleTon(Context context) {
        // The application context outlives any activity, so the queue does not keep the first
        // caller's screen alive.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * synchronized stops two threads racing on the first call from creating two queues; the
     * context passed on later calls is ignored.
     */
    public static synchronized MySingleTon getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MySingleTon(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
