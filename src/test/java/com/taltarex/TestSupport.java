package com.taltarex;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.taltarex.stubs.ApiServer;
import com.uq.utils.core.http.HttpUtils;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the API replacement, and waiting for what the main looper delivers.
 */
public class TestSupport {
    private static final long TIME_OUT_MS = 20000;
    private static ApiServer sServer;

    /**
     * Starts the API replacement once (per class loader) and points the JVM's http proxy at it.
     * The app gets a new request queue, as in a new process: an answer that an earlier test left
     * undelivered would otherwise hold back every later request to its address.
     */
    public static synchronized ApiServer server() {
        if (sServer == null) {
            sServer = ApiServer.start();
        }
        HttpUtils.HTTP = null;
        return sServer;
    }

    /** Installs the apps that shares go to (QQ, QQ空间, 微信, 微博), as on a phone that has them. */
    public static void installShareClients() {
        for (String name : new String[]{"com.tencent.mobileqq", "com.qzone", "com.tencent.mm", "com.sina.weibo"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** Idles the main looper, sleeping a little between rounds, until done; fails after a time-out. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + TIME_OUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
