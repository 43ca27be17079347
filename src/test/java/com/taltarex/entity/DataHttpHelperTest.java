/*
 * Checks HttpHelper, HttpUtils, DownloadTask and CacheHelper against the API replacement that
 * TestSupport starts. Before each test, setUp calls TestSupport.server(), which starts the
 * replacement once and gives the app a fresh request queue. Requests answer through Got, which
 * stores success, failure or cached data and sets done. The test then idles the main looper with
 * idleUntil until done. The tests cover paged pack lists, search, the cache replay, update checks,
 * a file download, a local image, a cached POST and a multipart upload.
 */
package com.taltarex.entity;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.taltarex.TestSupport;
import com.taltarex.entity.response.RespGifDetailList;
import com.taltarex.entity.response.RespHotword;
import com.taltarex.entity.response.RespSuggest;
import com.taltarex.entity.response.RespUpdate;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.CacheHelper;
import com.uq.utils.core.http.HttpUtils;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.core.http.download.DownloadTask;
import com.uq.utils.core.http.upload.FormFile;
import com.uq.utils.core.http.upload.IUploadListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's requests through HttpHelper, as the screens make them, against the API replacement. */
@RunWith(RobolectricTestRunner.class)
public class DataHttpHelperTest {
    private Context mContext;

    /** Keeps what one request delivered. */
    static class Got<T> extends OnHttpListener<T> {
        /**
         * data holds the network answer, and cached holds what the cache gave before it; both stay
         * null if not delivered.
         */
        T data, cached;
        BaseException failure;
        boolean done;

        @Override
        public void onSuccess(T t) {
            data = t;
            done = true;
        }

        @Override
        public void onFailure(BaseException e) {
            failure = e;
            done = true;
        }

        /**
         * Returns false, and the cache test shows the network answer still follows the cached
         * copy.
         */
        @Override
        public boolean onCacheLoaded(T t) {
            cached = t;
            return false;
        }
    }

    @Before
    public void setUp() {
        TestSupport.server();
        mContext = RuntimeEnvironment.getApplication();
    }

    /**
     * Starts one detail-list request and blocks the test, by idling the looper, until it succeeds
     * or fails.
     */
    private Got<RespGifDetailList> details(int type, String parm, int p) {
        final Got<RespGifDetailList> got = new Got<>();
        HttpHelper.getGifDetailList(mContext, type, parm, p, got);
        TestSupport.idleUntil(() -> got.done);
        return got;
    }

    @Test
    public void packPagesEndWithAPageWithoutBody() {
        Set<Integer> ids = new HashSet<>();
        int p = 0;
        List<RespGifDetailList.BodyBean> page;
        // Fetches pages 0, 1, 2 and so on until a page has a null body. With two full pages, the
        // null page is page 2, and p ends at 3 because of the post-increment.
        while ((page = details(1, "1", p++).data.getBody()) != null) {
            for (RespGifDetailList.BodyBean bean : page) {
                assertEquals(1, bean.getPkId());
                assertEquals("汪星人日常", bean.getPkName());
                assertTrue(ids.add(bean.getEmId()));
            }
        }
        // Three requests in all, with 10 emoticons across the pages and no emId repeated.
        assertEquals(3, p);
        assertEquals(10, ids.size());
    }

    @Test
    public void searchFindsEmoticonsByNameAndBadParameterFails() {
        List<RespGifDetailList.BodyBean> found = details(3, "晚安", 0).data.getBody();
        assertEquals(4, found.size());
        for (RespGifDetailList.BodyBean bean : found) {
            assertTrue(bean.getEmName().contains("晚安"));
        }
        // A search with no match gives an answer whose body is null, not an empty list.
        assertNull(details(3, "没有这个", 0).data.getBody());

        // Type 1 with a non-numeric parameter "abc" ends in onFailure, with no data.
        Got<RespGifDetailList> failed = details(1, "abc", 0);
        assertNull(failed.data);
        assertNotNull(failed.failure);
    }

    @Test
    public void secondGetReachesOnCacheLoadedWithTheStoredCopy() {
        final Got<RespHotword> first = new Got<>();
        HttpHelper.getHotword(mContext, first);
        TestSupport.idleUntil(() -> first.done);
        final Got<RespHotword> second = new Got<>();
        HttpHelper.getHotword(mContext, second);
        // Checked before any idling: the stored copy reaches onCacheLoaded during the getHotword
        // call itself.
        assertNotNull(second.cached);
        // The cached and fresh answers are compared by their Gson JSON text, field for field.
        assertEquals(new Gson().toJson(first.data), new Gson().toJson(second.cached));
        assertEquals("#FF5B8C", second.cached.getBody().get(0).getBorderColor());
        TestSupport.idleUntil(() -> second.done);
        assertNotNull(second.data);
    }

    @Test
    public void updateOnlyForAnOlderVersion() {
        final Got<RespUpdate> old = new Got<>(), current = new Got<>();
        // Both update checks run at once; only 3.4.0 is older, so only it gets a body with an .apk
        // URL.
        HttpHelper.getUpdateInf(mContext, "3.4.0", old);
        HttpHelper.getUpdateInf(mContext, "3.5.0", current);
        TestSupport.idleUntil(() -> old.done && current.done);
        assertTrue(old.data.getBody().getUrl().endsWith(".apk"));
        assertEquals("18", old.data.getBody().getTitleFont());
        assertNull(current.data.getBody());
    }

    @Test
    public void downloadTaskWritesTheFile() {
        File file = new File(mContext.getCacheDir(), "down/temp.apk");
        final float[] progress = {0};
        final Boolean[] result = {null};
        // Downloads a 64 KiB file to a path under the cache folder whose down subfolder is not
        // created by the test.
        new DownloadTask(mContext, "http://res-data.example/apk/expressionhouse-3.5.0.apk", file.getPath()) {
            @Override
            protected void onProgressUpdate(Float... values) {
                // Progress must never fall and never pass 1, and the last value seen must be
                // exactly 1.
                assertTrue(values[0] >= progress[0] && values[0] <= 1f);
                progress[0] = values[0];
            }

            @Override
            protected void onPostExecute(Boolean ok) {
                result[0] = ok;
            }
        }.execute();
        TestSupport.idleUntil(() -> result[0] != null);
        assertTrue(result[0]);
        assertEquals(1f, progress[0], 0f);
        assertEquals(64 * 1024, file.length());

        result[0] = null;
        // An unknown address ends with onPostExecute(false); a separate target path keeps the
        // first file intact.
        new DownloadTask(mContext, "http://res-data.example/nothing.do", file.getPath() + "2") {
            @Override
            protected void onPostExecute(Boolean ok) {
                result[0] = ok;
            }
        }.execute();
        TestSupport.idleUntil(() -> result[0] != null);
        assertEquals(false, result[0]);
    }

    @Test
    public void localImageIsReadFromItsFile() throws Exception {
        File file = new File(mContext.getCacheDir(), "local.png");
        // ImageIO writes a 7 by 5 PNG with desktop Java, so the app's loader is checked on a file
        // it did not write.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", file);
        final Got<Bitmap> got = new Got<>();
        HttpUtils.getInstance(mContext).loadImageBitmapLocal(file.getPath(), got);
        TestSupport.idleUntil(() -> got.done);
        assertEquals(7, got.data.getWidth());
        assertEquals(5, got.data.getHeight());
    }

    @Test
    public void cachedPostAnswerComesBackAsItsOwnType() {
        // Saves and reads a POST answer keyed by URL and parameters; the class passed to
        // getPostEntity sets the type of the result.
        CacheHelper cache = new CacheHelper(mContext);
        Map<String, String> params = Collections.singletonMap("key", "晚安");
        RespSuggest saved = new Gson().fromJson("{\"msgCode\":1,\"body\":[{\"title\":\"晚安\"}]}", RespSuggest.class);
        cache.savePostEntity("http://api-em.example/em/suggest.do", saved, params);
        RespSuggest read = cache.getPostEntity("http://api-em.example/em/suggest.do", params, RespSuggest.class);
        assertEquals("晚安", read.getBody().get(0).getTitle());
    }

    @Test
    public void uploadArrives() throws Exception {
        File file = new File(mContext.getCacheDir(), "face.png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[1234]);
        out.close();
        final String[] response = {null};
        // A multipart POST with one text field and one 1234-byte file part named image.
        HttpUtils.getInstance(mContext).postFiles("http://api-em.example/em/upload.do",
                Collections.singletonMap("name", "小明"),
                Collections.singletonList(new FormFile("face.png", file, "image", "image/png")),
                new IUploadListener() {
                    @Override
                    public void onSuccess(String r) {
                        response[0] = r;
                    }

                    @Override
                    public void onFailure(Exception e) {
                        response[0] = "failed: " + e;
                    }
                });
        TestSupport.idleUntil(() -> response[0] != null);
        // The replacement echoes the fields it received and each file as name:size, so 1234
        // confirms the whole file arrived.
        assertEquals("{\"msgCode\":1,\"body\":{\"fields\":{\"name\":\"小明\"},\"files\":{\"image\":\"face.png:1234\"}}}", response[0]);
    }
}
