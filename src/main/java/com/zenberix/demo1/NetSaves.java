/*
 * Keeps bookmarks as small private files in the app's files directory, one per bookmark: the file
 * name is the title plus ".txt" and the file content is the URL. onCreate builds the row list from
 * those file names. Each add, rename, delete or home-page change edits both the file and the list,
 * then refreshes the adapter that wraps the list. State passes to and from MainActivity through
 * its static fields and through an intent bundle under "data" with the key "url". A home page is
 * stored as an ordinary bookmark whose title carries a fixed prefix, and every way of setting one
 * first removes all existing prefixed entries.
 */
package com.zenberix.demo1;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class NetSaves  extends AppCompatActivity {

    Button buttonAdd,buttonSet,buttonBack,buttonAbout;
    ListView listView;
    /**
     * stringUrl and stringTitle hold the last bookmark the add button saved, and fileName holds
     * its file name; the home-page code uses MainActivity's fields instead.
     */
    String stringUrl,stringTitle,fileName;
    /**
     * Row titles in display order; each is a file name with ".txt" cut off, so list.get(i)+".txt"
     * names the file holding that row's URL. The adapter wraps this same list, so a change shows
     * only after notifyDataSetChanged or setAdapter.
     */
    List<String> list = new ArrayList<String>();
    ArrayAdapter adapter;
    /**
     * Reassigned by each long-press dialog, so the rename button reads the inputs of whichever
     * dialog was opened last; setHomePage uses its own locals instead.
     */
    EditText edt_homeTitle,edt_setIP;
    /**
     * Listing of the files directory taken once in onCreate; later saves and deletes do not update
     * it.
     */
    File[] files;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.saveset_main);

            listView = findViewById(R.id.listView);
            buttonAdd = findViewById(R.id.btn_add);
            buttonSet = findViewById(R.id.btn_set);
            buttonBack = findViewById(R.id.btn_back);
            buttonAbout = findViewById(R.id.btn_about);

            //读取已保存的书签文件名到列表
            files = getFilesDir().listFiles();
            // Fills list before the adapter is built at the end of onCreate, so the first layout
            // already shows every saved bookmark.
            getFileName(files);


            // The add button gets a listener only if MainActivity had a URL when this activity was
            // created; otherwise tapping it does nothing.
            if(MainActivity.stringUrl!=null){
                buttonAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent_netList = getIntent();//获得意图
                        Bundle bundle = intent_netList.getBundleExtra("data");//用于获得传送过来的值
                        // The URL comes from the launching intent's "data" bundle;
                        // MainActivity.stringUrl only decides whether this listener exists.
                        stringUrl = bundle.getString("url");//获取网址

                        if(MainActivity.titleChanged){//如果标题加载完，抓取网页标题
                            stringTitle = bundle.getString("name");
                        }else{
                            stringTitle = "“标题未加载完”";
                        }
                        // A title equal to an existing one reuses that file. saveFile then
                        // overwrites its URL, and the row that list already holds stands for it.
                        fileName = stringTitle+".txt";
                        // saveFile returns false on any write error, for example a title
                        // containing a slash, which openFileOutput rejects as a path separator.
                        boolean saved = saveFile(fileName,stringUrl);

                        // A title that was not saved gets no row.
                        if(saved && !list.contains(stringTitle)){
                            list.add(stringTitle);
                        }
                        // Rebinding the adapter makes the list view reread list after the add.
                        listView.setAdapter(adapter);
                    }
                });
            }


            buttonSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//设置主页
                    setHomePage();

                }
            });

            buttonAbout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//点击按钮显示about信息
                    about(getApplicationContext());
                }
            });

            buttonBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calls AppCompatActivity's back handling directly, so this button behaves
                    // like the system back key.
                    NetSaves.super.onBackPressed();
                }
            });

            //点击列表，打开对应网页
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    MainActivity.IntentTrue= true;//传递给MainActivity网址
                    // The URL is read from the row's file on every click, so a rename or URL edit
                    // takes effect without reloading the list.
                    MainActivity.stringUrl = readFile(list.get(i)+".txt");//将点击列表读取的网址给MainActivity的用于传值的静态变量
                    activityClick(MainActivity.stringUrl);//打开选中列表的网页



                }
            });
            //长按listview，改网址名或删除
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

                    changeListView(view,i);

                    return true;//如果是ture，就没有短按事件了

                }
            });


            // Built after the listeners are set; they only touch adapter when clicked, and by then
            // onCreate has finished.
            adapter =new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,list);
            listView.setAdapter(adapter);

    }

    //1版本声明
    public String getVersion() {
        // Any failure in the package lookup falls through to the fallback string resource below.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            String ver = packageInfo.versionName;
            // The result is the version_name resource text immediately followed by versionName,
            // with no separator added here.
            String versionName = getString(R.string.version_name) + ver;
            return versionName;
        } catch (Exception e) {
        e.printStackTrace();
    }
        return getString(R.string.can_not_find_version_name);
}

    /**
     * Shows a dialog whose only content is the text from getVersion; the negative button's empty
     * handler just lets the dialog close.
     */
    private void about(Context context) {
        View title_change = LayoutInflater.from(NetSaves.this).inflate(R.layout.textview_title, null);//加载xml布局,以便找控件
        TextView textView_version = title_change.findViewById(R.id.txt_view);//找控件，版本号

//设置版本信息
        String ver = getVersion();
        textView_version.setText(ver);

        new AlertDialog.Builder(NetSaves.this)
                .setIcon(R.drawable.net)//设置标题的图片
                .setTitle(R.string.Number)//设置对话框的标题
                .setView(title_change)//设置对话框显示的view对象
                .setNegativeButton(R.string.GetOut, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .show();
    }

    /**
     * position is the row index at long-press time, and every button reads list at that index when
     * it is clicked.
     */
    private void changeListView(View view,int position){
        // Each long-press inflates a fresh dialog layout and points the edt_homeTitle and
        // edt_setIP fields at its two inputs.
        View listView_change = LayoutInflater.from(NetSaves.this).inflate(R.layout.homepage_diaglog, null);
        edt_homeTitle = listView_change.findViewById(R.id.edt_title);
        edt_setIP = listView_change.findViewById(R.id.edt_IP);

        new AlertDialog.Builder(NetSaves.this)
                .setIcon(R.drawable.net)//设置标题的图片
                .setTitle(R.string.title_Chang)//设置对话框的标题
                .setView(listView_change)//设置对话框显示的view对象
                .setNeutralButton("设为主页", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The URL is read before the loop below deletes home-prefixed files,
                        // because the selected row may itself be the current home entry.
                        String stringHome = readFile(list.get(position)+".txt");

                        MainActivity.homeNet = stringHome;
                        MainActivity.homeName = list.get(position);

                        // newPosition keeps the chosen row's index valid after removals. Example:
                        // list A, home H, B, with B long-pressed at 2: H at 1 is removed, 2 > 1
                        // gives newPosition 1, and the new home entry for B is inserted at 1,
                        // giving A, home B, B.
                        int newPosition = position;
                        try{
                            // Every entry with the home prefix is deleted together with its file.
                            for(int i2=0;i2<list.size();i2++){
                                if(list.get(i2).startsWith("主页：")){

                                    //取消当前主页的书签
                                    deleteFile(list.get(i2)+".txt");
                                    list.remove(i2);

                                    //点击主页前的书签的位置保持不变
                                    if(position>i2){
                                        newPosition = position - 1;
                                    }else{
                                        newPosition = position;
                                    }
                                    // Steps back so that the element shifted into i2 by the
                                    // removal is checked too.
                                    i2--;
                                }}
                        }catch (Exception e){e.printStackTrace();}

                        // This runs whether or not an old home page was found.
                        saveFile("主页："+MainActivity.homeName+".txt",MainActivity.homeNet);
                        // Inserting rather than replacing keeps the chosen bookmark as its own
                        // row, one place lower.
                        list.add(newPosition,"主页："+MainActivity.homeName);

                        adapter.notifyDataSetChanged();
                        listView.setAdapter(adapter);

                    }
                })
                .setNegativeButton(R.string.listView_chang, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // An empty title field makes this button do nothing.
                        if(!edt_homeTitle.getText().toString().equals("")){

                            // An empty URL field keeps the old URL. The new file is written before
                            // the old one is deleted, because readFile still needs the old file.
                            // An unchanged title names the same file, which then stays.
                            if(edt_setIP.getText().toString().equals("")){
                                //保存新文件，后删除旧文件
                                saveFile(edt_homeTitle.getText().toString()+".txt", readFile(list.get(position)+".txt" ));
                            }else{saveFile(edt_homeTitle.getText().toString()+".txt", edt_setIP.getText().toString());
                            }
                            if(!list.get(position).equals(edt_homeTitle.getText().toString())){
                                deleteFile(list.get(position)+".txt");
                            }

                            //设置修改并刷新视图
                            TextView textView = (TextView)view;
                            textView.setText(edt_homeTitle.getText().toString());
                            // list must change too, because readFile, rename and delete all derive
                            // the file name from the list entry.
                            list.set(position, edt_homeTitle.getText().toString());

                            adapter.notifyDataSetChanged();
                        }

                    }
                })
                .setPositiveButton(R.string.listView_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // The row is removed even if deleteFile reports the file missing, because
                        // its boolean result is not checked.
                        if(list.get(position).length()>0){
                            try {
                                deleteFile(list.get(position)+".txt");
                                list.remove(position);
                            }catch (Exception e){e.printStackTrace();}
                            adapter.notifyDataSetChanged();
                            listView.setAdapter(adapter);
                        }
                    }
                })
                .show();

    }

    /**
     * The final locals shadow the fields of the same names, so this dialog's buttons always read
     * its own inputs, whatever a later long-press dialog does.
     */
    private void setHomePage(){
        final EditText edt_homeTitle ,edt_setIP;

        View homePage_set = LayoutInflater.from(NetSaves.this).inflate(R.layout.homepage_diaglog, null);
        edt_homeTitle = homePage_set.findViewById(R.id.edt_title);
        edt_setIP = homePage_set.findViewById(R.id.edt_IP);

        new AlertDialog.Builder(NetSaves.this)
                .setIcon(R.drawable.homepage)//设置标题的图片
                .setTitle(R.string.title_homeSet)//设置对话框的标题
                .setView(homePage_set)//设置对话框显示的view对象
                .setNeutralButton("当前页设为主页", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Takes the home page from the URL and title MainActivity last stored as
                        // current; this dialog's title field is not read on this path.
                        MainActivity.homeNet = MainActivity.stringUrl;
                        MainActivity.homeName = MainActivity.stringTitle;

                        try{
                            // This is the same loop as in changeListView.
                            for(int i2=0;i2<list.size();i2++){
                                if(list.get(i2).startsWith("主页：")){
                                    deleteFile(list.get(i2)+".txt");
                                    // remove(i2--) removes at i2 and then decrements, so after the
                                    // loop's i2++ the same index is checked again. Example: with
                                    // home entries at 0 and 1, the first is removed, i2 goes to -1
                                    // and then 0, and the second entry, now at 0, is found.
                                    list.remove(i2--);
                                }}
                        }catch (Exception e){e.printStackTrace();}

                        // An empty URL field keeps the current page's URL.
                        if(!edt_setIP.getText().toString().equals("")){
                            MainActivity.homeNet = edt_setIP.getText().toString();
                        }
                        saveFile("主页："+MainActivity.homeName+".txt",MainActivity.homeNet);
                        // Appended at the end, whereas changeListView inserts at the chosen row.
                        list.add("主页："+MainActivity.homeName);

                        adapter.notifyDataSetChanged();
                        listView.setAdapter(adapter);
                    }
                })
                .setNegativeButton(R.string.homeset_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .setPositiveButton(R.string.homeset_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // An empty title stops the save with a toast; the URL field is not
                        // checked.
                        if(edt_homeTitle.getText().toString().equals("")){
                            Toast.makeText(NetSaves.this, "Enter Net IP!", Toast.LENGTH_SHORT).show();
                        }
                        else{
                            try {
                                for(int i2=0;i2<list.size();i2++){
                                    if(list.get(i2).startsWith("主页：")){
                                        deleteFile(list.get(i2)+".txt");
                                        list.remove(i2--);
                                    }}
                            }catch (Exception e){e.printStackTrace();}
                            adapter.notifyDataSetChanged();


                            // homeNet takes the URL field as typed, even if it is empty, and the
                            // file stores the same text.
                            MainActivity.homeNet = edt_setIP.getText().toString();
                            saveFile("主页："+edt_homeTitle.getText().toString()+".txt",edt_setIP.getText().toString());
                            list.add("主页："+edt_homeTitle.getText().toString());

                            listView.setAdapter(adapter);
                        }
                    }
                })
                .show();
    }
    /**
     * Starts MainActivity with the URL in a bundle under "data" and "url", the same keys the add
     * button reads from this activity's own intent.
     */
    public void activityClick(String url){
        Intent intent = new Intent( NetSaves.this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        //通过intent将参数value传递给下一个Activity
        intent.putExtra("data",bundle);
        startActivity(intent);
    }

    //写入文件
    public boolean saveFile(String fileName,String content) {
//            此处 open	类型	决定	了文件是否	可以	被	其他	程序	访问，其中	的访问	权限	有
//            MODE	_APPEND- 追加 文件 末尾
//            MODE	_PRIVATE -	文件 可供	创建	的应用程序	使用，还可通过	设置	将	操作	模式	设置	为
//            MODE	_WORLD	_READABLE	，	允许	其他	应用程序对	文件	进行读取；
//            MODE	_WORLD	_WRITEABLE	即	其他	应用	程序对文件	进行读写	文件操作。
        try {
            // MODE_PRIVATE replaces any existing file of that name, which is how re-adding a title
            // or setting a home page overwrites the old URL. Returns true only when open, write
            // and close all succeed; any exception, including one from null content, gives false
            // and an error toast.
            FileOutputStream outStream =
                    this.openFileOutput(fileName, Context.MODE_PRIVATE);
            // getBytes uses the platform default charset, and readFile decodes with the same
            // default.
            outStream.write(content.getBytes());
            outStream.close();
            Toast.makeText(this,"Saved!", Toast.LENGTH_SHORT).show();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this,"Error saving file!", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
    //读取文件
    public String readFile(String fileName) {
        // Returns the whole file as one string, or an empty string with an error toast when the
        // file cannot be opened or read.
        String res= "";
        try {
            FileInputStream inStream = this.openFileInput(fileName);
            // The buffer is sized from available(), which for a local file stream is the number of
            // bytes left, and it is read once.
            byte[] buffer = new byte[inStream.available()];
            inStream.read(buffer);
            inStream.close();
            res = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this,"Error reading file!", Toast.LENGTH_SHORT).show();
        }
        return res;
    }

    //读取所有文件
    protected String getFileContent(File[] files) {
        // Joins the lines of each .txt file in the given array into one string, each line followed
        // by a newline. It decodes as GBK, unlike readFile's default charset, and logs and skips
        // files that fail to open or read.
        String text = "";
        if (files != null) {

            for (File f : files) {
                if (f.isDirectory()) {
                    Log.i("zeng", "若是文件目录。继续读1" + f.getName().toString() + f.getPath().toString());
                    getFileContent(f.listFiles());
                    Log.i("zeng", "若是文件目录。继续读2" + f.getName().toString() + f.getPath().toString());
                } else if (f.getName().endsWith(".txt")) {
                    try {
                        InputStream instream = new FileInputStream(f);
                        InputStreamReader inputreader = null;
                        if (instream != null) {
                            inputreader = new InputStreamReader(instream, "GBK");
                            BufferedReader buffreader = new BufferedReader(inputreader);
                            String line = "";
                            while ((line = buffreader.readLine()) != null) {
                                text += line + "\n";
                            }
                            instream.close();
                        }
                    } catch (FileNotFoundException e) {
                        Log.d("TestFile", "The File doesn't not exist.");
                    } catch (IOException e) {
                        Log.d("TestFile", e.getMessage());
                    }
                }
            }
        }
        return text;
    }

    //传文件名给ListView
    protected String getFileName(File[] files) {
        // Adds to list the name, without extension, of each .txt file in the array and,
        // recursively, in any subdirectory; other files are ignored and the returned string is
        // always empty.
        String text = "";
        String fileName = "";
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    Log.i("zeng", "若是文件目录。继续读1" + f.getName().toString() + f.getPath().toString());
                    getFileName(f.listFiles());
                    Log.i("zeng", "若是文件目录。继续读2" + f.getName().toString() + f.getPath().toString());
                } else {
                    fileName = f.getName();
                    if (fileName.endsWith(".txt")) {
                        Log.i("zeng", "文件名txt：：   " + fileName.substring(0,fileName.lastIndexOf(".")).toString());
                        // Example: bookmark.txt adds bookmark; lastIndexOf keeps any inner dots,
                        // so a.b.txt adds a.b.
                        list.add(fileName.substring(0,fileName.lastIndexOf(".")));
                    }
                }
            }
        }
        return text;
    }

    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */

    public boolean delete(String filePath) {
        // Checks existence against filePath resolved from the process working directory, then
        // passes the same string to deleteFile, which resolves it inside the files directory. A
        // missing path gives false, and a directory gives true without deleting anything.
        File file = new File(filePath);
        if (!file.exists()) {
            System.out.println("删除文件失败:" + filePath + "不存在！");
            return false;
        } else {
            if (file.isFile())
                return deleteFile(filePath);
            else
                return true;
        }
    }

//     * 删除单个文件

    @Override
    public boolean deleteFile(String fileName) {
        // Overrides Context.deleteFile without calling super and resolves fileName inside
        // getFilesDir. Returns true only when the entry exists, is a regular file and File.delete
        // succeeds; a missing name or a directory gives false.
        File file = new File(getFilesDir(),fileName);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                System.out.println("删除单个文件" + fileName + "成功！");
                return true;
            } else {
                System.out.println("删除单个文件" + fileName + "失败！");
                return false;
            }
        } else {
            System.out.println("删除单个文件失败：" + fileName + "不存在！");
            return false;
        }
    }
}
