package com.taltarex.module.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.taltarex.expressionhouse.R;
import com.taltarex.widgets.CustomWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The More tab's jobs (issue 9) through its screens. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

    /** Taps a view and lets its press animation play out. */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens the activity the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void suggestRefusesEmptyContentThenClearsAndConfirms() {
        Activity suggest = Robolectric.buildActivity(ActivitySuggest.class).setup().get();
        EditText content = (EditText) suggest.findViewById(R.id.edit_content);
        EditText phone = (EditText) suggest.findViewById(R.id.edit_phone);
        content.setText("   ");
        phone.setText("13800000000");
        tap(suggest, R.id.text_submit);
        assertEquals("填写内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000000", phone.getText().toString());

        content.setText("希望多一些节日表情");
        tap(suggest, R.id.text_submit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", content.getText().toString());
        assertEquals("", phone.getText().toString());
    }

    @Test
    public void aboutShowsVersionAndOpensBothPages() {
        Activity about = Robolectric.buildActivity(ActivityAbout.class).setup().get();
        assertEquals("3.4.0", ((TextView) about.findViewById(R.id.text_version)).getText().toString());

        String[][] pages = {{"Acme出品", "http://api.emoji-host.example/em/androidAbout.do"},
                {"版权/责任声明", "http://api.emoji-host.example/em/androidRelief.do"}};
        int[] buttons = {R.id.layout_btn_1, R.id.layout_btn_2};
        for (int i = 0; i < 2; i++) {
            tap(about, buttons[i]);
            Activity statement = next(about, ActivityStatement.class);
            assertEquals(pages[i][0], ((TextView) statement.findViewById(R.id.text_title)).getText().toString());
            CustomWebView web = (CustomWebView) statement.findViewById(R.id.web_view);
            // Robolectric's WebView records the address; it fetches and renders nothing.
            assertEquals(pages[i][1], shadowOf(web.mWebView).getLastLoadedUrl());
        }
    }
}
