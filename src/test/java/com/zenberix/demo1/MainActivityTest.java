/*
 * Robolectric checks of MainActivity's two buttons working with NetSaves screens. Each case resets
 * the shared statics and seeds stringUrl so the browser opens a known page. It then calls the
 * WebView callbacks directly to simulate page starts and received titles, and checks the files
 * NetSaves writes and the URL the home button loads.
 */
package com.zenberix.demo1;

import static com.zenberix.demo1.HomePageTest.loaded;
import static com.zenberix.demo1.HomePageTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity main;

    @Before
    public void openPage() {
        // resetStatics is an instance method, so a throwaway HomePageTest runs it.
        new HomePageTest().resetStatics();
        MainActivity.stringUrl = "https://page.example/";
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void bookmarksButtonHandsPageAndTitleToAddUntilNextPage() {
        main.findViewById(R.id.btn_saves).performClick();
        NetSaves saves = next(main, NetSaves.class);
        saves.findViewById(R.id.btn_add).performClick();
        // No title has been received yet, so the URL is expected under a placeholder file name.
        assertEquals("https://page.example/", saves.readFile("“标题未加载完”.txt"));

        // Calling the chrome client directly simulates the page reporting its title; the next
        // bookmark is then expected under that title.
        main.webView.getWebChromeClient().onReceivedTitle(main.webView, "Example Page");
        main.findViewById(R.id.btn_saves).performClick();
        saves = next(main, NetSaves.class);
        saves.findViewById(R.id.btn_add).performClick();
        assertEquals("https://page.example/", saves.readFile("Example Page.txt"));
        assertTrue(saves.list.contains("Example Page"));

        // A new page start must record its URL and clear titleChanged, which marks the old title
        // as stale.
        main.webView.getWebViewClient().onPageStarted(main.webView, "https://next.example/", null);
        assertEquals("https://next.example/", MainActivity.stringUrl);
        assertFalse(MainActivity.titleChanged);
    }

    @Test
    public void homeButtonLoadsHomePageSetInBookmarks() {
        main.findViewById(R.id.btn_saves).performClick();
        NetSaves saves = next(main, NetSaves.class);
        saves.findViewById(R.id.btn_set).performClick();
        // The positive button with a title and URL is expected to store the home page in a file
        // named with the 主页： prefix, and the home button then loads that URL.
        NetSavesTest.press("Home", "https://home.example/", DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://home.example/", saves.readFile("主页：Home.txt"));

        main.findViewById(R.id.btn_home).performClick();
        assertEquals("https://home.example/", loaded(main));

        main.webView.getWebChromeClient().onReceivedTitle(main.webView, "Page");
        saves.findViewById(R.id.btn_set).performClick();
        // The neutral button with empty fields is expected to take the current page, using
        // stringUrl and the title received just before.
        NetSavesTest.press("", "", DialogInterface.BUTTON_NEUTRAL);
        assertEquals("https://page.example/", saves.readFile("主页：Page.txt"));
        main.findViewById(R.id.btn_home).performClick();
        assertEquals("https://page.example/", loaded(main));
    }
}
