/*
 * Drives the image selector under Robolectric against an in-memory SQLite media store registered
 * under MediaStore.AUTHORITY. The first test writes four image files with matching rows, opens the
 * folder list, follows the intent its first row starts into the image grid, taps an image, and
 * checks that the path comes back through both activities' results. The second test pauses the
 * AsyncTask executor to check that rows found in the background reach the grid's adapter only once
 * the main looper runs. The image helper keeps files and rows in step, and text reads one TextView
 * out of a list row.
 */
package com.uq.utils.views.image_selector;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.uq.utils.R;
import com.uq.utils.views.image_selector.core.FloderModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import static com.taltarex.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The image selector against a media store of two picture folders (and a folder of GIFs only):
 * folder list, image grid, tapped image, path returned to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectorFlowTest {

    @Test
    public void picksAnImageFromAFolder() throws Exception {
        // Storage is marked mounted before any file is written or any activity is started.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaProvider media = new MediaProvider();
        // onCreate is called by hand so that the table exists before the rows below are inserted
        // straight into the provider.
        media.onCreate();
        // Registered under the media store authority, so the activities' queries on MediaStore
        // URIs reach this provider and its table.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        File root = Environment.getExternalStorageDirectory();
        // The date_modified values 1 and 3 put two images in Camera, 2 puts one in Pictures and 4
        // goes on the only GIF. camera keeps the Camera folder for the path check at the end.
        File camera = image(media, root, "DCIM/Camera/a.jpg", "image/jpeg", 1);
        image(media, root, "DCIM/Camera/b.jpg", "image/jpeg", 3);
        image(media, root, "Pictures/c.png", "image/png", 2);
        image(media, root, "Gifs/d.gif", "image/gif", 4);

        ActivityFolderList folders = Robolectric.buildActivity(ActivityFolderList.class).setup().get();
        final RecyclerView list = (RecyclerView) folders.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getChildCount() == 2);
        // Oldest image first: Camera (a.jpg), then Pictures.
        assertEquals("Camera", text(list, 0, R.id.text_name));
        // The counts are rows per folder: a.jpg and b.jpg give 2 for Camera and c.png gives 1 for
        // Pictures. Only two rows are expected, so the folder holding just a GIF is left out.
        assertEquals("2张", text(list, 0, R.id.text_count));
        assertEquals("Pictures", text(list, 1, R.id.text_name));
        assertEquals("1张", text(list, 1, R.id.text_count));

        // The tap starts the image list for a result, and idleUntil waits for that start to be
        // recorded.
        list.getChildAt(0).performClick();
        ShadowActivity shadowFolders = shadowOf(folders);
        idleUntil(() -> shadowFolders.peekNextStartedActivityForResult() != null);
        Intent toImages = shadowFolders.getNextStartedActivityForResult().intent;

        // The grid is built from the very intent the folder list started, so whatever folder data
        // that intent carries is what the grid loads.
        ActivityImageList images = Robolectric.buildActivity(ActivityImageList.class, toImages).setup().get();
        final RecyclerView grid = (RecyclerView) images.findViewById(R.id.recycler_view);
        // Two images and the footer with the total.
        idleUntil(() -> grid.getChildCount() == 3);
        // The grid lays out three columns, so the two images share one row and the footer follows
        // them.
        assertEquals(3, ((android.support.v7.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The footer is child 2, right after the two image cells at 0 and 1.
        assertEquals("共2张", ((TextView) grid.getChildAt(2)).getText().toString());

        // The click goes to layout_content inside the first cell, not to the cell view itself.
        grid.getChildAt(0).findViewById(R.id.layout_content).performClick();
        assertTrue(images.isFinishing());
        Intent picked = shadowOf(images).getResultIntent();
        String path = picked.getStringExtra("image");
        assertTrue(path, path.equals("file://" + camera + "/a.jpg") || path.equals("file://" + camera + "/b.jpg"));

        // Hands the image list's result to the folder list as the framework would, and that list
        // is then expected to finish with RESULT_OK and the same path.
        shadowFolders.receiveResult(toImages, shadowOf(images).getResultCode(), picked);
        assertTrue(folders.isFinishing());
        assertEquals(ActivityFolderList.RESULT_OK, shadowFolders.getResultCode());
        assertEquals(path, shadowFolders.getResultIntent().getStringExtra("image"));
    }

    @Test
    public void scannedImagesReachTheGridOnlyOnTheMainThread() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        folder.mkdirs();
        // The files are left empty. b.PNG checks that an upper-case extension still counts, since
        // 3 items are expected later.
        new File(folder, "a.jpg").createNewFile();
        new File(folder, "b.PNG").createNewFile();
        // The folder model is built by hand instead of coming from a folder list tap, with the
        // directory and a count of 2.
        FloderModel model = new FloderModel();
        model.setDir(folder.getPath());
        model.setCount(2);
        PausedExecutorService worker = new PausedExecutorService();
        // AsyncTask work now waits on this executor until runAll, so the background scan and the
        // main-thread delivery can be checked apart.
        ShadowPausedAsyncTask.overrideExecutor(worker);
        ActivityImageList images = Robolectric.buildActivity(ActivityImageList.class,
                new Intent().putExtra("FloderModel", model)).setup().get();
        RecyclerView grid = (RecyclerView) images.findViewById(R.id.recycler_view);
        // Runs the background scan only; anything it posts to the main looper stays queued.
        worker.runAll();
        // With the main looper not yet run, only one item (the footer) is expected.
        assertEquals("rows changed off the main thread", 1, grid.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        // After the queued main-thread work runs there are 3 items: two images plus the footer.
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    /** Writes an image file and its media store row; returns its folder. */
    private static File image(MediaProvider media, File root, String name, String mime, long modified) throws Exception {
        File file = new File(root, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Three bytes are written so that the file exists and is not empty. The bytes are not
            // a decodable picture.
            out.write(new byte[]{1, 2, 3});
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.MIME_TYPE, mime);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getParentFile();
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The images table of a media store, in SQLite. */
    public static class MediaProvider extends ContentProvider {
        /**
         * An in-memory database, since SQLiteDatabase.create(null) is given no file, so each
         * provider starts empty.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The column names match MediaStore.Images.Media.DATA, MIME_TYPE and DATE_MODIFIED, so
            // the insert values and the selector's queries use them as they are.
            db.execSQL("create table images(_id integer primary key autoincrement, _data text, mime_type text, date_modified integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored and there is no grouping. Projection, selection and sort order
            // pass straight to SQLite, so the caller's order by date_modified decides row order.
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // db.insert gives the new row id, or -1 on failure, and either is appended to the uri.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
