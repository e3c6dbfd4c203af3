/*
 * Copies a video file to a folder the user picks through the system document-tree picker, then
 * registers the copy with the media store. onCreate launches the picker, and onActivityResult
 * stores the chosen tree URI under "TreeUri" in the default SharedPreferences and takes
 * persistable read/write permission on it. It then creates an mp4 document named after the
 * "SrcFile" intent extra and starts MargeTask, so Pathstr and newFile must be set before the task
 * runs. The task copies the bytes off the UI thread and records failure in save_error, which
 * onPostExecute reads to pick a toast before finishing. copyTransfer and its helpers are a
 * separate copy path that writes a file path to a content URI one byte at a time.
 */
package com.torviTra.Odyssey.com.nifty.homepage2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.provider.DocumentFile;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class save_external_service extends Activity {

    /**
     * Holds the URI returned by the picker; it is assigned only in onActivityResult.
     */
    Uri treeUri;

    /**
     * onActivityResult never compares requestCode with this value, so any result that reaches this
     * activity is treated as a tree pick.
     */
    int ACTION_MANAGE_SDCARD_REQUEST_CODE = 3000; // 任意の番号

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void requestSdcardAccessPermission() {
        // ACTION_OPEN_DOCUMENT_TREE needs API 21, hence the LOLLIPOP target; the chosen tree comes
        // back in onActivityResult.
        Intent openTreeIntent= new  Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        startActivityForResult(openTreeIntent, ACTION_MANAGE_SDCARD_REQUEST_CODE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {

        // When the picker is cancelled the activity finishes without touching the stored
        // "TreeUri".
        if (resultCode == RESULT_OK) {

            treeUri = resultData.getData();
            if(treeUri!=null) {
                // このuriを保存しておく(または、保存済みのuriから選択)
                app_params.pickedDir = DocumentFile.fromTreeUri(this, treeUri);
                //SharedPreferencesに保存
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor e = pref.edit();
                // This first value is the DocumentFile's toString; the later putString on the same
                // editor overwrites the key with the raw tree URI string, so that string is what
                // stays stored.
                e.putString("TreeUri", app_params.pickedDir.toString());
                e.commit();

                // save the picked out Uri, so that we are able to access that directory
                // after reboot.
                getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                DocumentFile.fromTreeUri(getApplicationContext(), treeUri);

                //保存しておく
                e.putString("TreeUri", treeUri.toString()).apply();
                // The copy goes into the picked tree under the source's name; MargeTask finishes.
                Pathstr = getIntent().getStringExtra("SrcFile");
                // createFile returns null if the document cannot be made; the task's first getUri
                // call then throws, the outer catch sets save_error to 1, and the failure toast is
                // shown.
                newFile = app_params.pickedDir.createFile("video/mp4", new File(Pathstr).getName());
                task2 = new MargeTask();
                task2.execute();

            } else {    //ファイルアクセスしなかった場合
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor e = pref.edit();
                // "NG" marks a pick that returned no URI, so later readers of "TreeUri" can tell
                // it apart from a real URI.
                e.putString("TreeUri", "NG");
                e.commit();

                finish();
            }
        } else {
            finish();
        }
    }

    DocumentFile newFile;


    /**
     * Looks the extension up in the platform MIME map, for example "mp4", and returns null when
     * the extension is not registered.
     */
    public String mime(String extension) {//拡張子からMimeTypeを取得するメソッドを作成
        MimeTypeMap mime = MimeTypeMap.getSingleton();//シングルトンインスタンスを取得
        return mime.getMimeTypeFromExtension(extension);//拡張子からMimeTypeを取得
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // タイトルなし・画面常時点灯・縦向き固定
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The screen stays on so the copy is not interrupted by the screen timing out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // requestWindowFeature has to run before setContentView, otherwise the platform throws.
        setContentView(R.layout.sd_copy);

        // The picker starts on every creation of the activity; portrait is locked, so rotation
        // does not restart it.
        requestSdcardAccessPermission();

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(save_external_service.this);
        pref.getString("TreeUri", null);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public class MargeTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {

        }
        @Override
        protected String doInBackground(Void... arg0) {

            try {

                // Opening and closing the target and the source once up front means a missing
                // source file or an unwritable target throws into the outer catch before any copy
                // starts.
                OutputStream out = getContentResolver().openOutputStream(newFile.getUri());

                out.close();

                FileInputStream fi_tmp = new FileInputStream(Pathstr);
                fi_tmp.close();

                // The descriptor is opened in "w" mode, and the FileOutputStream below writes
                // through it.
                ParcelFileDescriptor pfd = getContentResolver().
                        openFileDescriptor(newFile.getUri(), "w");

                // Cleared before the copy. Any exception in this task sets it to 1, and
                // onPostExecute reads it.
                save_error = 0; //copy成功は、errorから外す
                try (
                        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(Pathstr));
                        BufferedOutputStream bos = new BufferedOutputStream
                                (new FileOutputStream(pfd.getFileDescriptor()))
                ) {

                    // The copy works in 8 KB chunks; a 20,000-byte source is read as 8192, 8192
                    // and 3616 bytes.
                    byte[] fbuf = new byte[8192];
                    int bytesRead;
                    long writed = 0;
                    while ((bytesRead = bis.read(fbuf)) != -1) {
                        bos.write(fbuf, 0, bytesRead);
                        writed += bytesRead;

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    save_error = 1;

                }
                // The buffered streams are already closed by try-with-resources here, so the
                // descriptor is released last.
                pfd.close();
            } catch (Exception e) {
                e.printStackTrace();
                save_error = 1;
            }

            return "Thread Samples";   //onPostExecuteメソッドにパラメータを渡す
        }
        @Override
        protected void onPostExecute(String result) {

            // save_error is written on the background thread and read here after doInBackground
            // returns; a value of 1 skips media registration entirely.
            if(save_error == 1) {
                Toast toast = Toast.makeText(save_external_service.this,
                        "転送に失敗しました。2GB未満のみ転送出来ます.\n再起動が必要かもしれません", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                try {
                    Uri files = newFile.getUri();

                    // 動画ファイル情報を設定する
                    ContentValues mediaContent = new ContentValues();
                    // Title and display name both come from the last path segment of the document
                    // URI.
                    mediaContent.put(MediaStore.Video.Media.TITLE, files.getLastPathSegment());
                    mediaContent.put(MediaStore.Video.Media.DISPLAY_NAME, files.getLastPathSegment());
                    // MIME_TYPE gets whatever mime() returns for "mp4", which may be null.
                    mediaContent.put(MediaStore.Video.Media.MIME_TYPE, mime("mp4"));
                    mediaContent.put(MediaStore.Video.Media.DATA, files.getPath());

                    // メディアデータベースに動画ファイル情報を追加する
                    Uri uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaContent);


                    Toast toast = Toast.makeText(save_external_service.this, "外部SDにコピーしました", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } catch (Exception e) {
                    // Any exception from the insert shows this toast instead; the copied document
                    // stays in place.
                    Toast toast = Toast.makeText(save_external_service.this,
                            "メディア登録に失敗しました\nコピーが不完全かもしれません", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
            //最後にグローバル変数クリアー
            save_error = 0;
            finish();
        }

    }

    MargeTask task2;

    /**
     * The source file path, read from the "SrcFile" extra in onActivityResult before the task
     * starts.
     */
    String Pathstr;


    /**
     * 0 means success and 1 means failure; MargeTask writes it and onPostExecute reads it.
     */
    int save_error = 0;


    /**
     * A null stream from openStream becomes a FileNotFoundException, which is caught and printed
     * here, so the caller gets no error signal.
     */
    public void copyTransfer(String fileStr, Uri uri) {

        InputStream input = null;
        try {
            input = openStream(fileStr);
            if (input == null) throw new FileNotFoundException(fileStr);
            copyFileUsingFileInputStreamByByteExternal(input, uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null rather than throwing when the file cannot be opened.
     */
    private static InputStream openStream(String fileStr) {
        InputStream fileStream= null;
        try {
            fileStream = new FileInputStream(fileStr);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileStream;
    }


    /**
     * Makes one read and one write call per byte, with no buffering, and returns the elapsed
     * milliseconds. Errors are printed and rethrown, and the finally block closes both streams,
     * including the input that the caller passed in.
     */
    public long copyFileUsingFileInputStreamByByteExternal(InputStream in,Uri outputfullpath) throws IOException {
        Date start = new Date();
        OutputStream out = null;
        try {
            out = getContentResolver().
                    openOutputStream(outputfullpath);
            int bytesRead;
            while (-1 != (bytesRead = in.read())) {
                out.write(bytesRead);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            close(in);
            close(out);
        }
        Date end = new Date();

        // Elapsed time in milliseconds; a start of 1000 and an end of 3500 return 2500.
        long millis = end.getTime() - start.getTime();
        return millis;
    }

    /**
     * Ignores null and prints close failures instead of throwing, so closing one stream never
     * stops the other from being closed.
     */
    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
