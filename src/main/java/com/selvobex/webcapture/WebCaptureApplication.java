/*
 * Application singleton that other parts reach through getInstance or getContext. onCreate records
 * the screen size, replaces the StrictMode VM policy, creates the SQLite helper, opens the
 * preferences file and initialises two support SDKs, so the instance methods depend on it having
 * run. The class keeps Data rows in a single table, writes and copies image files, builds share
 * intents, finishes every tracked BaseActivity, and reads and writes boolean and integer
 * preferences.
 */
package com.selvobex.webcapture;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;

import com.selvobex.webcapture.Enity.Data;
import com.selvobex.webcapture.Utils.BaseActivity;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class WebCaptureApplication extends Application {
    /**
     * Set in onCreate; the static getters return null before then.
     */
    private static WebCaptureApplication instance;
    private static Context context;
    //屏幕宽高（px）
    public static int mWidth;
    public static int mHeight;

    private DBHelper mDBHelper;
    private SharedPreferences mSp;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Read once at start-up, so these values do not follow later rotation or display changes.
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        // 分享使用 file:// 地址，关闭 FileUriExposed 检查
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // The helper opens the database lazily, so the table is created on the first
        // getReadableDatabase or getWritableDatabase call.
        mDBHelper = new DBHelper(this);
        mSp = getSharedPreferences("WebCapture", Context.MODE_PRIVATE);
        YYSDK.getInstance().init(this);
        YYPerUtils.init(this);
    }

    public static Context getContext() {
        return context;
    }

    public static WebCaptureApplication getInstance() {
        return instance;
    }

    /**复制到剪贴板*/
    public void CopyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held with a plain-text clip labelled "text".
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    //----------------------------数据库----------------------------

    /**按插入顺序返回全部记录（只存 Data）*/
    @SuppressWarnings("unchecked")
    public <T> List<T> queryAll(Class<T> cls) {
        // The class argument is not read. Each row is built as a Data and the list is cast to
        // List<T>, so it holds Data objects whatever class is passed.
        List<Data> list = new ArrayList<>();
        // try-with-resources closes the cursor even if a column lookup throws; an empty table
        // gives an empty list.
        try (Cursor c = mDBHelper.getReadableDatabase().rawQuery("SELECT * FROM data ORDER BY id", null)) {
            while (c.moveToNext()) {
                Data data = new Data();
                // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a
                // column, instead of reading a wrong index.
                data.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                data.setPath(c.getString(c.getColumnIndexOrThrow("path")));
                data.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                data.setSources(c.getString(c.getColumnIndexOrThrow("sources")));
                data.setType(c.getString(c.getColumnIndexOrThrow("type")));
                data.setTime(c.getString(c.getColumnIndexOrThrow("time")));
                data.setData01(c.getString(c.getColumnIndexOrThrow("data01")));
                list.add(data);
            }
        }
        return (List<T>) list;
    }

    public void insertAll(List<Data> datas) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // The whole list shares one transaction. If an insert throws, endTransaction runs without
        // setTransactionSuccessful and every row is rolled back. A row that insert rejects without
        // throwing returns -1, and that -1 is stored as its ID.
        db.beginTransaction();
        try {
            for (Data data : datas) {
                // Writes each new row ID back into its object so later updates and deletes can
                // match it.
                data.setId(db.insert("data", null, toValues(data)));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void updateInTxs(List<Data> datas) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Data data : datas) {
                // Rows are matched by ID. A Data whose ID was never set passes the string "null"
                // as the argument and matches no row.
                db.update("data", toValues(data), "id=?", new String[]{String.valueOf(data.getId())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteById(Set<Long> ids) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Long id : ids) {
                // IDs with no matching row affect zero rows and raise no error.
                db.delete("data", "id=?", new String[]{String.valueOf(id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The id column is left out, so inserts get an AUTOINCREMENT value and updates never change a
     * row's ID.
     */
    private static ContentValues toValues(Data data) {
        ContentValues values = new ContentValues();
        values.put("path", data.getPath());
        values.put("title", data.getTitle());
        values.put("sources", data.getSources());
        values.put("type", data.getType());
        values.put("time", data.getTime());
        values.put("data01", data.getData01());
        return values;
    }

    private static class DBHelper extends SQLiteOpenHelper {
        DBHelper(Context context) {
            // Database file name and schema version 1; onCreate builds the table when the file
            // does not exist yet.
            super(context, "webcapture.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created. Because id is AUTOINCREMENT, the
            // IDs of deleted rows are not handed out again.
            db.execSQL("CREATE TABLE data (id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, title TEXT,"
                    + " sources TEXT, type TEXT, time TEXT, data01 TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    //----------------------------文件----------------------------

    /**以 PNG 保存到应用目录 name.png（同名覆盖），返回绝对路径*/
    public String saveBitmpToAPPFile(Bitmap bitmap, String name) {
        // A file of the same name is overwritten, and the path is returned whether or not writing
        // succeeded. PNG is lossless, so the quality value 100 has no effect.
        File file = new File(getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**复制到系统相册目录并通知媒体库*/
    public void noticSystem(String path) {
        File src = new File(path);
        // The public Pictures directory; mkdirs does nothing when it already exists. A file of the
        // same name there is overwritten.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File dest = new File(dir, src.getName());
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at end of file.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // When the copy fails, the media scan is skipped.
            return;
        }
        // Scanning adds the copy to the media store so gallery apps can list it; passing no MIME
        // type leaves the scanner to infer it.
        MediaScannerConnection.scanFile(this, new String[]{dest.getAbsolutePath()}, null, null);
    }

    /**分享单张图片*/
    public void Share_img(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Started from the given activity, so the chooser opens over that page.
        activity.startActivity(Intent.createChooser(intent, "分享图片"));
    }

    /**分享多张图片*/
    public void Share_imgs(Activity activity, List<String> paths) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            // The URIs keep the order of paths.
            uris.add(Uri.fromFile(new File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享图片"));
    }

    /**关闭所有页面*/
    public void exit() {
        // Iterates over a copy because each finished activity removes itself from the shared list
        // in onDestroy.
        for (Activity activity : new ArrayList<>(BaseActivity.mActivities)) {
            activity.finish();
        }
    }

    //----------------------------SharedPreferences----------------------------

    public boolean getBooleanData(String key) {
        // A missing key reads as false.
        return mSp.getBoolean(key, false);
    }

    public void setBooleanData(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public int getIntegerData(String key) {
        // A missing key reads as 0; HandleData.count relies on this to start counting at 1.
        return mSp.getInt(key, 0);
    }

    public void setIntegerData(String key, int value) {
        // apply writes to disk in the background but updates the in-memory value at once, so an
        // immediate get already sees the new value.
        mSp.edit().putInt(key, value).apply();
    }
}
