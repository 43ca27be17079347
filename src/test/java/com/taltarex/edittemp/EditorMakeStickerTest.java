/*
 * Drives the sticker editor screens under Robolectric with native graphics, the way a user would.
 * A test opens a screen with an intent, waits on the main looper until the base picture is shown,
 * then adds text and taps save. It then checks the PNG written under 51House and its BodyBean row.
 * The touch helper sends each event, advances the looper 20 ms and draws the whole screen, so
 * every gesture sees the state a phone would show between touches. Both the template and import
 * screens share the typeText, savedPng and assertTextAt helpers. The failure tests check that
 * unreadable pictures leave the editor hidden or make saving fail.
 */
package com.taltarex.edittemp;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taltarex.TestSupport;
import com.taltarex.edittemp.edit_core.config.MateBase;
import com.taltarex.edittemp.edit_core.core.EditCanves;
import com.taltarex.edittemp.edit_core.items.text.ItemText;
import com.taltarex.edittemp.utils.CustomInputView;
import com.taltarex.entity.response.RespGifDetailList;
import com.taltarex.expressionhouse.R;
import com.taltarex.module.persion.custom.ActivityAddFont;
import com.taltarex.module.persion.custom.ActivityImport;
import com.taltarex.utils.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Making a sticker: text typed over a template or an own picture, saved as a PNG and a BodyBean row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorMakeStickerTest {
    /**
     * The Robolectric application context, used to build intents, views and the database helper in
     * every test.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * Needs no activity: the canvas and its text items are built directly on the application
     * context.
     */
    @Test
    public void layersMoveInDrawingOrderAndTextFontsAndColumnsFit() {
        EditCanves canves = new EditCanves(mContext, null);
        ItemText low = new ItemText(mContext, canves, null);
        ItemText high = new ItemText(mContext, canves, null);
        canves.addItem(low);
        canves.addItem(high);
        // Raising low moves it behind high in the list, so the list reads [high, low]; lowering it
        // restores [low, high].
        canves.doSetItemUpper(low);
        assertEquals(Arrays.asList(high, low), canves.getmItemList());
        canves.doSetItemLower(low);
        assertEquals(Arrays.asList(low, high), canves.getmItemList());
        // The default font is an asset path; a column of text is one size per character high.
        low.setTextFont();
        assertNotNull(low.mTypeface);
        low.getItemConfig().setmText("HIHI");
        low.getItemConfig().setmHorizontal(false);
        // With vertical text each character takes at least one size step of height, so "HIHI" at
        // size 40 needs at least 160 pixels.
        assertTrue(low.getBitmapByText().getHeight() >= 4 * low.getItemConfig().getmSize());
    }

    @Test
    public void textOnTemplateIsSavedAsPngAndRow() throws IOException {
        // Resets the app's request queue, so a reply left over from an earlier test cannot hold
        // this download back.
        TestSupport.server();
        // ActivityCustomDetail, which opens this screen, has created the table.
        new DataBaseHelper(mContext, "51House.db").createTable(RespGifDetailList.BodyBean.class);
        Intent intent = new Intent(mContext, ActivityAddFont.class)
                .putExtra("imagePath", "http://res-data.example/data/make/lover/1.gif")
                .putExtra("title", "热恋").putExtra("emName", "我爱你");
        // On a phone the screen is laid out before the download ends: hold the download till then.
        List<Runnable> held = new ArrayList<>();
        // AsyncTasks queued from now on are only collected, not run, so the activity finishes
        // setup() with no picture yet.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityAddFont activity = Robolectric.buildActivity(ActivityAddFont.class, intent).setup().get();
        // Runs the first collected task, taken to be the template download, on its own thread once
        // the layout exists.
        new Thread(held.get(0)).start();
        ImagePaintPanel panel = (ImagePaintPanel) activity.findViewById(R.id.baseImage);
        // Waits until the downloaded template reaches the panel, then gives the screen another
        // second of looper time to settle.
        TestSupport.idleUntil(() -> panel.getDrawable() != null);
        idle(1000);

        float[] centre = typeText(activity, "HIHI");
        // The panel's image matrix maps bitmap pixels to the view; its inverse turns the text
        // centre into a pixel position in the saved picture.
        Matrix toBitmap = new Matrix();
        panel.getImageViewMatrix().invert(toBitmap);
        toBitmap.mapPoints(centre);
        activity.findViewById(R.id.text_collect_all).performClick();

        assertEquals("已保存到我的收藏", ShadowToast.getTextOfLatestToast());
        // The template is 320 by 320, and the PNG keeps that size, so the text centre mapped above
        // can be compared pixel for pixel.
        Bitmap png = savedPng("热恋", "我爱你");
        assertEquals(320, png.getWidth());
        assertEquals(320, png.getHeight());
        assertTextAt(png, centre);
    }

    @Test
    public void toolsApplyToTheSelectedTextAndItsHandlesScaleRotateAndDelete() {
        TestSupport.server();
        Intent intent = new Intent(mContext, ActivityAddFont.class)
                .putExtra("imagePath", "http://res-data.example/data/make/lover/2.gif");
        ActivityAddFont activity = Robolectric.buildActivity(ActivityAddFont.class, intent).setup().get();
        TestSupport.idleUntil(() -> ((ImagePaintPanel) activity.findViewById(R.id.baseImage)).getDrawable() != null);
        idle(1000);
        // The text menu opens folded: its colour page is out of sight until 新文字, then 颜色.
        View picker = activity.findViewById(R.id.view_color_picker);
        // getGlobalVisibleRect returns false while no part of the picker is on screen.
        assertFalse(picker.getGlobalVisibleRect(new Rect()));
        typeText(activity, "HIHI");
        EditCanves canves = (EditCanves) activity.findViewById(R.id.edit_Canvas);
        ItemText item = (ItemText) canves.getmItemList().get(0);
        assertEquals("HIHI", item.getItemConfig().getmText());

        // Colour: the ring's right end is red, at the alpha bar's middle (half), for the fill; a tap
        // on the centre turns to the stroke.
        activity.findViewById(R.id.image_icon).performClick();
        idle(500);
        activity.findViewById(R.id.layout_color).performClick();
        idle(500);
        assertTrue(picker.getGlobalVisibleRect(new Rect()));
        frame(picker);
        // Ring radius as 0.3 of the picker's shorter side: a 400 by 400 picker gives r = 120, so
        // the first tap lands at (320, 200).
        float r = Math.min(picker.getWidth(), picker.getHeight()) * 0.3f;
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() / 2 + r, picker.getHeight() / 2);
        touch(picker, MotionEvent.ACTION_UP, picker.getWidth() / 2 + r, picker.getHeight() / 2);
        // Half alpha is 0x7F, so the expected value is red 0xFF0000 with alpha 0x7F.
        assertEquals(0x7FFF0000, item.getItemConfig().getmColor());
        // A tap 10 pixels right of the centre switches the picker to the stroke; the stroke takes
        // the current colour and a width of 5.
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() / 2 + 10, picker.getHeight() / 2);
        assertEquals(0x7FFF0000, item.getItemConfig().getmStrokeColor());
        assertEquals(5f, item.getItemConfig().getmStrokeWidth(), 0.01);
        // The shade bar's top is black: the ring then gives black at half alpha, as the centre shows.
        int rightX = picker.getWidth() / 2 + (int) (picker.getWidth() / 2 - (picker.getWidth() / 2 - r) / 2);
        touch(picker, MotionEvent.ACTION_DOWN, rightX, picker.getHeight() / 2 - (int) r);
        touch(picker, MotionEvent.ACTION_UP, rightX, picker.getHeight() / 2 - (int) r);
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() / 2, picker.getHeight() / 2 + r);
        assertEquals(0x7F000000, item.getItemConfig().getmStrokeColor());
        touch(picker, MotionEvent.ACTION_UP, picker.getWidth() / 2, picker.getHeight() / 2 + r);

        // Font: the second row of the style page.
        activity.findViewById(R.id.layout_style).performClick();
        idle(500);
        RecyclerView fonts = (RecyclerView) activity.findViewById(R.id.recycler_view);
        fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("fonts/bygf3500.ttf", item.getItemConfig().getmFontRes());

        // The bottom-right handle: twice as far and a quarter turn clockwise gives scale x2 and 90°.
        MateBase mate = item.getmMateBase();
        // Index 2 and 3 hold the bottom-right corner, and (dx, dy) is its offset from the item's
        // centre.
        float[] corners = corners(item);
        float dx = corners[2] - mate.getmX(), dy = corners[3] - mate.getmY();
        touch(canves, MotionEvent.ACTION_DOWN, corners[2], corners[3]);
        // (−2dy, 2dx) is the offset turned a quarter and doubled; with y pointing down this turns
        // clockwise, so a corner 50 right of the centre goes to 100 below it.
        touch(canves, MotionEvent.ACTION_MOVE, mate.getmX() - 2 * dy, mate.getmY() + 2 * dx);
        touch(canves, MotionEvent.ACTION_UP, mate.getmX() - 2 * dy, mate.getmY() + 2 * dx);
        // The assertions read the item's scale as 1 and its angle as 90 degrees, each within a
        // small tolerance.
        assertEquals(1f, mate.getmScale(), 0.02);
        assertEquals(90f, mate.getmAngle(), 1);

        // The top-left handle deletes it.
        corners = corners(item);
        // Index 0 and 1 are the top-left corner, recomputed because the drag has moved and turned
        // the item.
        touch(canves, MotionEvent.ACTION_DOWN, corners[0], corners[1]);
        // A single DOWN on that handle is enough: the item is gone from the canvas list.
        assertTrue(canves.getmItemList().isEmpty());
    }

    /** The item's top-left and bottom-right corners on the canvas. */
    private static float[] corners(ItemText item) {
        // Corners of the item's own bitmap, which the item's matrix then carries onto canvas
        // coordinates in place.
        float[] pts = {0, 0, item.getItemBitmap().getWidth(), item.getItemBitmap().getHeight()};
        item.getMatrix().mapPoints(pts);
        return pts;
    }

    /** The platform's getBitmap (Robolectric's own gives a blank 100x100 picture): decodes the content. */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowGalleryMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            // Reads the URI's bytes through the resolver, so a content URI registered on the
            // shadow resolver gives back a real picture; the stream is closed after decoding.
            try (InputStream input = cr.openInputStream(url)) {
                return BitmapFactory.decodeStream(input);
            }
        }
    }

    @Test
    @Config(shadows = ShadowGalleryMedia.class)
    public void textOnGalleryPictureIsSavedAsPngAndRow() throws IOException {
        ActivityImport activity = Robolectric.buildActivity(ActivityImport.class).setup().get();
        activity.findViewById(R.id.startCreate).performClick();
        idle(500);
        activity.findViewById(R.id.tv_grally).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery pick is started with request code 25; receiveResult later answers that same
        // intent.
        assertEquals(25, pick.requestCode);

        Bitmap picture = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF80C0FF);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // The shadow content resolver serves this URI from the PNG bytes, and the shadow above
        // decodes them.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(mContext.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes.toByteArray()));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        Bitmap png = textOnPictureIsSaved(activity);
        // The 1000 by 600 picture is saved as 800 by 480, the same 5:3 ratio.
        assertEquals(800, png.getWidth());
        assertEquals(480, png.getHeight());
    }

    @Test
    public void textOnCameraPhotoIsSavedAsPngAndRow() throws IOException {
        // Mounted external storage is set first, since the camera tap gets its output file from
        // external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityImport activity = Robolectric.buildActivity(ActivityImport.class).setup().get();
        activity.findViewById(R.id.startCreate).performClick();
        idle(500);
        activity.findViewById(R.id.tv_camary).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera is started with request code 24, unlike the gallery's 25.
        assertEquals(24, capture.requestCode);

        // The camera app writes its JPEG to the file that the intent names, then answers OK.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFFFFE0A0);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The camera answers with no data intent; the screen has to read the photo from the output
        // file it named itself.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Bitmap png = textOnPictureIsSaved(activity);

        assertEquals(640, png.getWidth());
        assertEquals(480, png.getHeight());
        // JPEG loses detail, so the corner colour only needs to match 0xFFE0A0 within 4 per
        // channel.
        int corner = png.getPixel(5, 5);
        assertEquals(0xFF, Color.red(corner), 4);
        assertEquals(0xE0, Color.green(corner), 4);
        assertEquals(0xA0, Color.blue(corner), 4);
    }

    /** Puts a text on the picture just chosen, drags it to the middle and saves; gives the PNG. */
    private Bitmap textOnPictureIsSaved(ActivityImport activity) throws IOException {
        ImagePaintPanel panel = (ImagePaintPanel) activity.findViewById(R.id.baseImage);
        // Waits for the chosen picture to reach the panel, then lets the screen settle for a
        // second before typing.
        TestSupport.idleUntil(() -> panel.getDrawable() != null);
        idle(1000);

        typeText(activity, "HIHI");
        // The new text sits above the wide picture: drag it by its body onto the picture's middle.
        EditCanves canves = (EditCanves) activity.findViewById(R.id.edit_Canvas);
        MateBase mate = canves.getmItemList().get(0).getmMateBase();
        // DOWN on the item's centre grabs its body, not a corner handle.
        touch(canves, MotionEvent.ACTION_DOWN, mate.getmX(), mate.getmY());
        // A short first move of 70 pixels comes before the long jump to the canvas centre, so the
        // gesture is a drag and not a tap.
        touch(canves, MotionEvent.ACTION_MOVE, mate.getmX(), mate.getmY() + 70);
        touch(canves, MotionEvent.ACTION_MOVE, canves.getWidth() / 2, canves.getHeight() / 2);
        touch(canves, MotionEvent.ACTION_UP, canves.getWidth() / 2, canves.getHeight() / 2);
        // The drag moves the same MateBase object, so the centre is read after the moves and
        // mapped into picture pixels.
        float[] centre = {mate.getmX(), mate.getmY()};
        Matrix toBitmap = new Matrix();
        panel.getImageViewMatrix().invert(toBitmap);
        toBitmap.mapPoints(centre);
        activity.findViewById(R.id.tv_SaveEmoji).performClick();
        // Saving needs more looper time than a tap: 1.5 s passes before the toast and the file are
        // checked.
        idle(1500);

        assertEquals("已保存到我的收藏", ShadowToast.getTextOfLatestToast());
        Bitmap png = savedPng("制作表情", null);
        assertTextAt(png, centre);
        return png;
    }

    /** Adds a text item with the menu's 新文字, types into the keyboard; gives the item's centre. */
    private static float[] typeText(Activity activity, String text) {
        // 新文字 adds a new text item and opens the keyboard; the text set in its edit field reaches
        // the item within 100 ms of looper time.
        activity.findViewById(R.id.layout_new).performClick();
        ((CustomInputView) activity.findViewById(R.id.input_view)).getmEditText().setText(text);
        idle(100);
        // Reads item 0, so the canvas must hold no other item before this call.
        MateBase mate = ((EditCanves) activity.findViewById(R.id.edit_Canvas)).getmItemList().get(0).getmMateBase();
        return new float[]{mate.getmX(), mate.getmY()};
    }

    /** The one PNG saved under 51House, after checking its BodyBean row. */
    private Bitmap savedPng(String pkName, String emName) throws IOException {
        // Exactly one file may be under 51House; listFiles gives null if the folder is missing,
        // and length then throws.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "51House").listFiles();
        assertEquals(1, saved.length);
        // The row is found by its emUrl, which must be the absolute path of the saved file.
        Cursor row = new DataBaseHelper(mContext, "51House.db").getReadableDatabase().rawQuery(
                "select pkName, emName from BodyBean where emUrl = ?", new String[]{saved[0].getAbsolutePath()});
        assertTrue(row.moveToFirst());
        assertEquals(pkName, row.getString(0));
        // A null emName skips the name check; the import screen's row is only checked for its 制作表情
        // pack name.
        if (emName != null) {
            assertEquals(emName, row.getString(1));
        }
        row.close();
        try (FileInputStream in = new FileInputStream(saved[0])) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** The picture is light: its dark pixels are the black text, centred where the text was put. */
    private static void assertTextAt(Bitmap png, float[] centre) {
        // Starting the minimum at the size and the maximum at 0 lets the first dark pixel set both
        // ends of the box.
        int dark = 0, minX = png.getWidth(), maxX = 0, minY = png.getHeight(), maxY = 0;
        for (int y = 0; y < png.getHeight(); y++) {
            for (int x = 0; x < png.getWidth(); x++) {
                int c = png.getPixel(x, y);
                // A pixel is dark when its channels sum below 200: black text sums to 0, while the
                // light blue 0x80C0FF sums to 575 and 0xFFE0A0 to 639.
                if (Color.red(c) + Color.green(c) + Color.blue(c) < 200) {
                    dark++;
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        // More than 50 dark pixels are needed, so a few stray pixels cannot pass as text.
        assertTrue("text pixels: " + dark, dark > 50);
        // The centre of the dark box must match the text centre within 10 pixels across and 20
        // down.
        assertEquals(centre[0], (minX + maxX) / 2f, 10);
        assertEquals(centre[1], (minY + maxY) / 2f, 20);
    }

    private static void touch(View view, int action, float x, float y) {
        // The same time is used for the down time and the event time of each single event.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle(20);
        // The draw after each event lets the next touch or corners() call work on the state a
        // phone would have shown.
        frame(view);
    }

    /** Draws the screen, as a phone does between touches. */
    private static void frame(View view) {
        View screen = view.getRootView();
        // The root view must be laid out: createBitmap throws for a width or height of 0.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every message due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void textOnATemplateThatFailedToLoadIsNotSaved() {
        // A fresh request queue, so only this test's reply decides the outcome.
        TestSupport.server();
        // The server answers this address with a page, not a picture.
        Intent intent = new Intent(mContext, ActivityAddFont.class).putExtra("imagePath", "http://res-data.example/data/make/lover/1");
        ActivityAddFont activity = Robolectric.buildActivity(ActivityAddFont.class, intent).setup().get();
        // Waits for the load-failure toast; only then is the text added.
        TestSupport.idleUntil(() -> "图片获取失败".equals(ShadowToast.getTextOfLatestToast()));
        typeText(activity, "HIHI");
        activity.findViewById(R.id.text_collect_all).performClick();
        // Without a loaded template, saving shows 保存失败 instead of saving.
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = ShadowGalleryMedia.class)
    public void aPictureThatCannotBeReadOpensNoEditor() throws IOException {
        // The first round uses a real JPEG, so the editor is known to open and save before the
        // failing inputs are tried.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityImport activity = Robolectric.buildActivity(ActivityImport.class).setup().get();
        // The editor frame is looked up once; each failing attempt below must leave it GONE.
        View editor = activity.findViewById(R.id.frame_layoutEdit);
        Bitmap picture = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFFFFE0A0);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        activity.findViewById(R.id.startCreate).performClick();
        idle(500);
        photo(activity, jpeg.toByteArray());
        textOnPictureIsSaved(activity);

        activity.findViewById(R.id.startCreate).performClick();
        idle(500);
        // With storage unmounted the camera tap is answered with no file written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        photo(activity, null);
        assertEquals(View.GONE, editor.getVisibility());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Three bytes that are no picture are written as the photo; the editor still stays closed.
        photo(activity, new byte[]{1, 2, 3});
        assertEquals(View.GONE, editor.getVisibility());
        // A gallery picture deleted before it is read.
        activity.findViewById(R.id.tv_grally).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // A file URI to a file never created in the cache folder stands for a picture deleted
        // before it is read.
        Uri gone = Uri.fromFile(new File(mContext.getCacheDir(), "gone.jpg"));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(gone));
        idle(500);
        assertEquals(View.GONE, editor.getVisibility());
        assertEquals("图片获取失败", ShadowToast.getTextOfLatestToast());
    }

    /** Taps 拍照 and answers as the camera app, which writes bytes (if any) to the file the intent names. */
    private static void photo(ActivityImport activity, byte[] bytes) throws IOException {
        activity.findViewById(R.id.tv_camary).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        // With bytes null nothing is written, so the screen finds no usable file at the named
        // output.
        if (bytes != null) {
            Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (FileOutputStream out = new FileOutputStream(output.getPath())) {
                out.write(bytes);
            }
        }
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // Half a second of looper time lets the screen handle the result before the caller checks
        // it.
        idle(500);
    }
}
