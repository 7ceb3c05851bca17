/*
 * Shows web pages in a WebView and shares its state with other screens through public static
 * fields. The page-start callback records each URL in stringUrl and clears titleChanged, and the
 * title callback stores stringTitle and sets titleChanged. Before the first load, a pending search
 * replaces stringUrl with a results URL, and then both search fields are cleared. The home button
 * loads homeNet, and the bookmarks button starts NetSaves with the current URL and title.
 */
package com.zenberix.demo1;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

/**
 * Browser screen. HomePage and NetSaves hand it the page to show through the static fields.
 */
public class MainActivity extends AppCompatActivity {
    //浏览界面是由MainActivity.java和activity_main.xml来实现的

    public static String stringUrl, searchWord, stringTitle, homeNet, homeName; //网址，搜索词，网页标题，主页网址，主页名
    /**
     * titleChanged is cleared when a page starts and set when its title arrives, so while it is
     * false stringTitle still holds the previous page's title.
     */
    public static boolean IntentTrue, titleChanged; //是否由搜索进入，标题是否加载完
    WebView webView;
    Button buttonHome, buttonSaves;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        webView = findViewById(R.id.webView);
        buttonHome = findViewById(R.id.btn_home);
        buttonSaves = findViewById(R.id.btn_saves);

        //在WebView内打开链接，并记下当前网址
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                stringUrl = url;
                titleChanged = false;
            }
        });
        //抓取网页标题
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                stringTitle = title;
                titleChanged = true;
            }
        });

        //搜索进入时打开搜索结果，用过的搜索词随即清空
        if (IntentTrue && searchWord != null && !searchWord.equals("")) {
            // Uri.encode percent-encodes the words, so a space becomes %20; stringUrl is replaced
            // only when the flag is set and the word is non-empty.
            stringUrl = "https://www.baidu.com/s?wd=" + Uri.encode(searchWord);
        }
        // Clearing both before loading means a later start without a new search loads stringUrl as
        // is, not the old search again.
        IntentTrue = false;
        searchWord = null;
        webView.loadUrl(stringUrl);

        //打开主页
        buttonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl(homeNet);
            }
        });

        //打开书签界面，传递当前网址和标题
        buttonSaves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, NetSaves.class);
                Bundle bundle = new Bundle();
                // getUrl is read at click time, while stringTitle may still be the previous page's
                // title.
                bundle.putString("url", webView.getUrl());
                bundle.putString("name", stringTitle);
                intent.putExtra("data", bundle);
                startActivity(intent);
            }
        });
    }
}
