/*
 * Robolectric checks of the NetSaves bookmark list. Setup writes two .txt bookmarks, one of them a
 * home page with the 主页： prefix, plus a non-.txt file, and then builds the screen that lists them.
 * The cases drive row clicks, the long-press dialog's three buttons, the set-home dialog, and the
 * about and back buttons. They check the list, the files in getFilesDir and the static homeNet.
 */
package com.zenberix.demo1;

import static com.zenberix.demo1.HomePageTest.loaded;
import static com.zenberix.demo1.HomePageTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class NetSavesTest {

    NetSaves saves;

    @Before
    public void openBookmarks() {
        new HomePageTest().resetStatics();
        // This activity is only created, not set up, so the files exist before the screen under
        // check reads its folder; notes.dat checks that only .txt files become rows.
        NetSaves writer = Robolectric.buildActivity(NetSaves.class).get();
        writer.saveFile("新闻.txt", "https://news.example/");
        writer.saveFile("主页：旧.txt", "https://old.example/");
        writer.saveFile("notes.dat", "not a bookmark");
        saves = Robolectric.buildActivity(NetSaves.class).setup().get();
    }

    /** Long-presses the row titled {@code title}, fills the dialog's fields and presses {@code button}. */
    void longPress(String title, String newTitle, String newUrl, int button) {
        // Rows come in no fixed order, as the set comparisons show, so the row is found by its
        // title.
        int row = saves.list.indexOf(title);
        // Calling the listener with the adapter's view for that row opens the same dialog a long
        // press would.
        TextView view = (TextView) saves.adapter.getView(row, null, saves.listView);
        saves.listView.getOnItemLongClickListener().onItemLongClick(saves.listView, view, row, row);
        press(newTitle, newUrl, button);
    }

    static void press(String title, String url, int button) {
        // This takes the most recently shown dialog, so it must run right after the action that
        // opens one; MainActivityTest uses it too.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_title)).setText(title);
        ((EditText) dialog.findViewById(R.id.edt_IP)).setText(url);
        dialog.getButton(button).performClick();
        // Idling the main looper runs any work the click posted before the files and list are
        // inspected.
        ShadowLooper.idleMainLooper();
    }

    boolean saved(String title) {
        // Bookmarks are files named by title plus .txt in the activity's files folder.
        return new File(saves.getFilesDir(), title + ".txt").exists();
    }

    @Test
    public void listsTitlesAndRowOpensItsUrl() {
        assertEquals(new HashSet<>(Arrays.asList("新闻", "主页：旧")), new HashSet<>(saves.list));
        assertEquals(2, saves.listView.getAdapter().getCount());
        int row = saves.list.indexOf("新闻");
        saves.listView.performItemClick(null, row, row);
        assertEquals("https://news.example/", loaded(next(saves, MainActivity.class)));
    }

    @Test
    public void changeRenamesAndSetsOrKeepsUrl() {
        // The negative button saves the edit: the new title and URL replace the old file.
        longPress("新闻", "头条", "https://top.example/", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("https://top.example/", saves.readFile("头条.txt"));
        assertFalse(saved("新闻"));

        // An empty URL keeps the old one while the title changes, so top.example moves from 头条.txt
        // to 要闻.txt.
        longPress("头条", "要闻", "", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("https://top.example/", saves.readFile("要闻.txt"));
        assertFalse(saved("头条"));

        // Renaming to the same title with an empty URL must leave the file intact rather than
        // remove it.
        longPress("要闻", "要闻", "", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("https://top.example/", saves.readFile("要闻.txt"));

        // An empty title rejects the edit even when a new URL is given, so the file and list stay
        // unchanged.
        longPress("要闻", "", "https://x.example/", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("https://top.example/", saves.readFile("要闻.txt"));
        assertEquals(new HashSet<>(Arrays.asList("要闻", "主页：旧")), new HashSet<>(saves.list));
    }

    @Test
    public void deleteRemovesRowAndFile() {
        longPress("新闻", "", "", DialogInterface.BUTTON_POSITIVE);
        assertFalse(saves.list.contains("新闻"));
        assertFalse(saved("新闻"));
    }

    @Test
    public void rowBecomesTheOnlyHomePage() {
        longPress("新闻", "", "", DialogInterface.BUTTON_NEUTRAL);
        // The neutral button makes the row the only home page: a 主页：新闻 file is added, 主页：旧 is
        // removed and homeNet takes the row's URL.
        assertEquals(new HashSet<>(Arrays.asList("新闻", "主页：新闻")), new HashSet<>(saves.list));
        assertEquals("https://news.example/", saves.readFile("主页：新闻.txt"));
        assertFalse(saved("主页：旧"));
        assertEquals("https://news.example/", MainActivity.homeNet);
    }

    @Test
    public void homePageWithoutTitleIsRefused() {
        saves.findViewById(R.id.btn_set).performClick();
        // An empty title in the set-home dialog is refused with a toast; the old home page stays
        // and no file with an empty title is written.
        press("", "https://x.example/", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Enter Net IP!", ShadowToast.getTextOfLatestToast());
        assertTrue(saved("主页：旧"));
        assertFalse(saved("主页："));
    }

    @Test
    public void aboutShowsVersionAndBackCloses() {
        saves.findViewById(R.id.btn_about).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("版本号：1.0", ((TextView) dialog.findViewById(R.id.txt_view)).getText().toString());

        saves.findViewById(R.id.btn_back).performClick();
        // The back button is expected to finish NetSaves.
        assertTrue(saves.isFinishing());
    }
}
