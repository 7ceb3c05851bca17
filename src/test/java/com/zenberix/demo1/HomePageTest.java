/*
 * Robolectric checks of HomePage: its per-label URL files, label clicks, the search box, links
 * from other apps and the bookmarks button. Each case first resets MainActivity's shared static
 * fields. It then drives HomePage and checks which screen was started and what that screen's
 * WebView loaded, using the helpers next, loaded and label, which the other classes also use.
 */
package com.zenberix.demo1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /** The screens share MainActivity's static fields, so each test starts them afresh. */
    @Before
    public void resetStatics() {
        // Chained assignment nulls all three; without this, a URL, search word or flag left by an
        // earlier case would change what the next MainActivity loads.
        MainActivity.stringUrl = MainActivity.searchWord = MainActivity.stringTitle = null;
        MainActivity.homeNet = MainActivity.homeName = null;
        MainActivity.IntentTrue = MainActivity.titleChanged = false;
    }

    /** Starts the screen that the activity opened last, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start;
        // the class-name check fails if a different screen was opened.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building the target with that same intent and running setup goes through onCreate, so a
        // MainActivity has already called loadUrl by the time it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String loaded(MainActivity main) {
        // Returns the last URL passed to loadUrl on the shadow WebView, without fetching anything.
        return shadowOf(main.webView).getLastLoadedUrl();
    }

    static TextView label(Activity home, int i) {
        // The id is looked up by the name txtView_0 to txtView_15 built at run time, so callers
        // can reach labels by index.
        return home.findViewById(home.getResources().getIdentifier("txtView_" + i, "id", home.getPackageName()));
    }

    @Test
    public void firstStartSeedsEachLabelsFileAndSecondStartKeepsChanges() {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        // Label 0's file must hold the search site's root; the other fifteen labels are only
        // checked to hold https links.
        assertEquals("https://www.baidu.com", home.readFile(label(home, 0).getText() + ".txt"));
        for (int i = 1; i < 16; i++) {
            assertTrue(home.readFile(label(home, i).getText() + ".txt").startsWith("https://"));
        }
        // Rewriting one file and then building a fresh HomePage checks that the second start keeps
        // existing files instead of seeding them again.
        home.saveFile("知乎.txt", "https://changed.example/");
        HomePage again = Robolectric.buildActivity(HomePage.class).setup().get();
        assertEquals("https://changed.example/", again.readFile("知乎.txt"));
    }

    @Test
    public void labelOpensItsStoredUrl() {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        // The label text, inner spaces included, is the file name stem, so the file saved below
        // must match it exactly.
        assertEquals("京         东", label(home, 9).getText().toString());
        home.saveFile("京         东.txt", "https://jd.example/");
        label(home, 9).performClick();
        assertEquals("https://jd.example/", loaded(next(home, MainActivity.class)));
    }

    @Test
    public void searchLoadsResultsOnceAndEmptyBoxOpensNothing() {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.findViewById(R.id.btn_search).performClick();
        // An empty box must start nothing, so the started-activity queue is checked for null
        // before any text is typed.
        assertNull(shadowOf(home).getNextStartedActivity());

        ((EditText) home.findViewById(R.id.edt_search)).setText("安卓 浏览器");
        home.findViewById(R.id.btn_search).performClick();
        assertEquals("https://www.baidu.com/s?wd=%E5%AE%89%E5%8D%93%20%E6%B5%8F%E8%A7%88%E5%99%A8",
                loaded(next(home, MainActivity.class)));

        // A label clicked right after a search must load its own URL, which shows that the used
        // search word was cleared.
        label(home, 0).performClick();
        assertEquals("https://www.baidu.com", loaded(next(home, MainActivity.class)));
    }

    @Test
    public void linkFromAnotherAppIsLoaded() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page?q=1"));
        HomePage home = Robolectric.buildActivity(HomePage.class, view).setup().get();
        assertEquals("https://example.org/page?q=1", loaded(next(home, MainActivity.class)));
    }

    @Test
    public void imageButtonOpensBookmarks() {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.findViewById(R.id.imageButtonSet).performClick();
        next(home, NetSaves.class);
    }
}
