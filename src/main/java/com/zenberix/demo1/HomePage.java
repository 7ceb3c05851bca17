/*
 * Shows a home screen of sixteen text tiles and a search box, and starts MainActivity after
 * putting either a URL or a search word into MainActivity's static fields. When the first seed
 * file cannot be read, onCreate writes one small file per site into app-private storage; each file
 * holds one URL and is named after the site plus ".txt". A tile click passes readFile's result for
 * the tile's own text, and the search button passes the typed word instead. An incoming intent
 * that carries data sends the user straight on to MainActivity with that data as the URL. saveFile
 * and readFile are the only storage access, and readFile returns a fixed sentinel string on any
 * failure.
 */
package com.zenberix.demo1;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * No extras are put on any intent here; MainActivity gets its input only from its static fields,
 * which are assigned before each start.
 */
public class HomePage extends AppCompatActivity {
    //主界面是由HomePage.java和homepage_main.xml来实现的

    public static String searchWord,searchTile; //搜索的关键词
    Button button_Search; //搜索按钮
    EditText editText_Search; //输入搜索的关键词
    ImageButton imgBtn_set; //新建网址列表按钮
    
    /**
     * Sixteen tiles; each tile's displayed text is also the base name of the file that holds its
     * URL.
     */
    private TextView textView0, textView1, textView2, textView3;
    private TextView textView4, textView5, textView6, textView7;
    private TextView textView8, textView9, textView10,textView11;
    private TextView textView12,textView13,textView14,textView15;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       //绑定指定布局文件
        setContentView(R.layout.homepage_main);

        /*
            实现文件交互功能（读取并保存本地文件名及文件地址）
         */
        /*
            以下代码仅用于应用安装后初始化记录
         */
        if(readFile("百度.txt").equals("Error reading file!")) {
            // readFile returned its failure sentinel, so the seed files are taken to be absent and
            // are written now; readFile has already shown an error toast on this path.
            // MODE_PRIVATE overwrites, so a name written more than once keeps its last URL. A
            // first file whose content is exactly the sentinel text would also trigger this
            // reseeding.
            saveFile("百度.txt", "https://www.baidu.com");
            saveFile("搜狗.txt", "https://www.google.com");
            saveFile("知乎.txt", "https://www.zhihu.com");
            saveFile("必应.txt", "https://www.bing.com");
            saveFile("网易新闻.txt", "https://3g.163.com");
            saveFile("搜狐新闻.txt", "https://m.sohu.com");
            saveFile("新浪新闻.txt", "https://www.twitter.com");
            saveFile("凤凰新闻.txt", "https://www.twitter.com");
            saveFile("亚马逊.txt", "https://www.twitter.com");
            saveFile("京         东.txt", "https://www.twitter.com");
            saveFile("易         车.txt", "https://www.twitter.com");
            saveFile("淘         宝.txt", "https://www.twitter.com");
            saveFile("前程无忧.txt", "https://www.twitter.com");
            saveFile("智联招聘.txt", "https://www.twitter.com");
            saveFile("阳光电影.txt", "https://www.twitter.com");
            saveFile("Twitter.txt", "https://www.twitter.com");
            saveFile("Twitter.txt", "https://www.twitter.com");
            saveFile("Twitter.txt", "https://www.twitter.com");
            }

        /*
            绑定控件
         */
        imgBtn_set=findViewById(R.id.imageButtonSet); //新建网址列表按钮
        editText_Search=findViewById(R.id.edt_search); //搜索词汇栏
        button_Search=findViewById(R.id.btn_search); //搜索按钮
        // The ids run from txtView_0 to txtView_15 in the same order as the fields.
        textView0=findViewById(R.id.txtView_0); //从这里到15
        textView1=findViewById(R.id.txtView_1);
        textView2=findViewById(R.id.txtView_2);
        textView3=findViewById(R.id.txtView_3);
        textView4=findViewById(R.id.txtView_4);
        textView5=findViewById(R.id.txtView_5);
        textView6=findViewById(R.id.txtView_6);
        textView7=findViewById(R.id.txtView_7);
        textView8=findViewById(R.id.txtView_8);
        textView9=findViewById(R.id.txtView_9);
        textView10=findViewById(R.id.txtView_10);
        textView11=findViewById(R.id.txtView_11);
        textView12=findViewById(R.id.txtView_12);
        textView13=findViewById(R.id.txtView_13);
        textView14=findViewById(R.id.txtView_14);
        textView15=findViewById(R.id.txtView_15); //到这结束


        /*
            点击搜索按键后进行界面跳转
         */
        button_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The word is stored before the empty check, so an empty search still overwrites
                // MainActivity.searchWord with an empty string. Only a non-empty word sets
                // IntentTrue and starts MainActivity.
                MainActivity.searchWord=editText_Search.getText().toString();
                if (!MainActivity.searchWord.equals("")) { //当搜索框不为空的时候
                    MainActivity.IntentTrue = true; //界面跳转
                    intentClick(MainActivity.class);
                }
            }
        });

        /*
            点击imageButton符号后进行界面跳转
         */
        imgBtn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts NetSaves through the same helper, with no state handed over.
                intentClick(NetSaves.class);
            }
        });

        /*
            判断由那种方式进入的页面
         */
        Intent intent = getIntent();
        // getData is null when the activity is started without a data URI, as from the launcher.
        // In that case data.toString() throws, and the catch leaves MainActivity.stringUrl as it
        // was.
        Uri data = intent.getData();
        try {
            MainActivity.stringUrl = data.toString();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        /*
            具体实现
            直接进入控件页面
         */
        if (MainActivity.stringUrl != null) {
            // stringUrl is static, so this redirect runs after a fresh data URI and also when an
            // earlier tile click in the same process left a value there. onCreate continues after
            // startActivity, so the listeners below are still attached.
            intentClick(MainActivity.class);
        }

        /*
            文本框跳转
            点击后跳转至文件中保存的地址
         */
        textView0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tile text becomes the file name: a tile showing Twitter reads Twitter.txt.
                // If that file is absent, stringUrl gets the sentinel "Error reading file!" and
                // MainActivity is started anyway.
                MainActivity.stringUrl=readFile(textView0.getText().toString()+".txt"); //读取文件中的地址
                intentClick(MainActivity.class);
            }
        });

        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.stringUrl=readFile(textView1.getText().toString()+".txt");
                intentClick(MainActivity.class);
            }
        });

        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.stringUrl=readFile(textView2.getText().toString()+".txt");
                intentClick(MainActivity.class);
            }
        });

        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.stringUrl=readFile(textView3.getText().toString()+".txt");
                intentClick(MainActivity.class);
            }
        });

        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.stringUrl=readFile(textView4.getText().toString()+".txt");
                intentClick(MainActivity.class);
            }
        });

        textView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.stringUrl=readFile(textView5.getText().toString()+".txt");
                intentClick(MainActivity.class);
            }
        });

        textView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.stringUrl=readFile(textView6.getText().toString()+".txt");
                intentClick(MainActivity.class);
            }
        });

        textView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.stringUrl=readFile(textView7.getText().toString()+".txt");
                intentClick(MainActivity.class);
            }
        });

        textView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.stringUrl=readFile(textView8.getText().toString()+".txt");
                intentClick(MainActivity.class);
            }
        });

        textView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.stringUrl=readFile(textView9.getText().toString()+".txt");
                intentClick(MainActivity.class);
            }
        });

        textView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.stringUrl=readFile(textView10.getText().toString()+".txt");
                intentClick(MainActivity.class);
            }
        });

        textView11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.stringUrl=readFile(textView11.getText().toString()+".txt");
                intentClick(MainActivity.class);
            }
        });

        textView12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.stringUrl=readFile(textView12.getText().toString()+".txt");
                intentClick(MainActivity.class);
            }
        });

        textView13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.stringUrl=readFile(textView13.getText().toString()+".txt");
                intentClick(MainActivity.class);
            }
        });

        textView14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.stringUrl=readFile(textView14.getText().toString()+".txt");
                intentClick(MainActivity.class);
            }
        });

        textView15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last of the sixteen tiles, handled the same way: the text read here is never
                // checked for the sentinel before the start.
                MainActivity.stringUrl=readFile(textView15.getText().toString()+".txt");
                intentClick(MainActivity.class);
            }
        });
    }

    /*
        封装的页面跳转方法
     */
    public void intentClick(Class activityClass){
        // This is an explicit intent with no extras. Callers must set MainActivity's static fields
        // before calling, because the new activity reads them.
        Intent intent=new Intent(this,activityClass);
        startActivity(intent);
    }

    /*
        文件保存方法
     */
    public void saveFile(String fileName, String text) {
        // 将字符输出到文件流中
        try {
            // openFileOutput with MODE_PRIVATE creates the file in app-private storage or
            // truncates an existing one, so each call replaces the old content. getBytes uses the
            // platform default charset, and readFile decodes with the same one.
            FileOutputStream fos = openFileOutput(fileName, MODE_PRIVATE);
            fos.write(text.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure only logs and shows a toast; the caller gets no signal and continues.
            Toast.makeText(this, "Error saving file!", Toast.LENGTH_SHORT).show();
        }
    }

    /*
       读取文本文件中的内容
    */
    public String readFile(String fileName) {
        // 将字符读取出来
        try {
            FileInputStream fis = openFileInput(fileName);
            // available() is taken as the whole file size for a single read. An empty file gives a
            // zero-length buffer and so an empty string, which differs from the failure sentinel.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
            return new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the user sees a toast and the caller gets the sentinel text.
            // onCreate compares against that text to decide on seeding, and tiles pass it on as a
            // URL.
            Toast.makeText(this, "Error reading file!", Toast.LENGTH_SHORT).show();
        }
        return "Error reading file!";
    }

    /*
    以下重写方法仅调用父类实现
*/
    @Override
    protected void onPause() {
        // These lifecycle and layout overrides only delegate to the superclass, so behaviour stays
        // that of AppCompatActivity.
        super.onPause();
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        super.addContentView(view, params);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
