package com.zenberix.demo1;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, the host that stands in for a phone; run only when asked
 * (see README). Without -Dlink it opens HomePage as the launcher does and prints its screen;
 * with -Dlink=URL it hands HomePage that link as another app would and prints the page loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        String link = System.getProperty("link");
        Intent intent = link == null
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        HomePage home = Robolectric.buildActivity(HomePage.class, intent).setup().get();
        if (link != null) {
            System.out.println("MainActivity loads: " + HomePageTest.loaded(HomePageTest.next(home, MainActivity.class)));
            return;
        }
        System.out.println(home.getTitle());
        System.out.println("[" + ((EditText) home.findViewById(R.id.edt_search)).getHint() + "...] ["
                + home.button_Search.getText() + "]");
        for (int i = 0; i < 16; i++) {
            System.out.println("  " + HomePageTest.label(home, i).getText());
        }
    }
}
