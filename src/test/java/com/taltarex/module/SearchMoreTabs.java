package com.taltarex.module;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.taltarex.TestSupport;
import com.taltarex.expressionhouse.ActivityTab;
import com.uq.utils.core.http.HttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/** ActivityTab opened at one tab, for the Search and More tab tests. */
public class SearchMoreTabs {

    /** Starts the tab host against the API replacement and taps the tab; drops what its start opened. */
    public static ActivityController<ActivityTab> open(int tabId) {
        TestSupport.server();
        ActivityController<ActivityTab> host = Robolectric.buildActivity(ActivityTab.class).setup();
        host.get().findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(host.get()).getNextStartedActivity() != null) {
        }
        return host;
    }

    /**
     * Waits for every answer the app asked for, then closes the host: Volley holds back a request
     * while one to the same address is unanswered, and a test's unanswered one would stay so.
     */
    public static void close(ActivityController<ActivityTab> host) throws Exception {
        Field queue = HttpUtils.class.getDeclaredField("mRequestQueue");
        queue.setAccessible(true);
        Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        final Set<?> requests = (Set<?>) current.get(queue.get(HttpUtils.HTTP));
        TestSupport.idleUntil(() -> {
            synchronized (requests) {
                return requests.isEmpty();
            }
        });
        host.pause().stop().destroy();
    }
}
