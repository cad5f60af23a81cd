/*
 * Manages APKs saved in WallConfig.apkDirectory and shows them as a tappable list. The static
 * helpers work together: listDownloadedFiles feeds both isApkDownloaded and bindViews, and
 * installApk turns a path or URL into a file name inside that directory before it launches the
 * system viewer. The controller is its own RelativeLayout: setApp checks the task's APK, then
 * bindViews rebuilds the list, and a tap on a row calls installApk. appContext is static and every
 * new instance overwrites it, so all listeners use the last one built.
 */
package cn.renvofen.sdk.wall.control.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.common.log.FileLogger;
import cn.renvofen.sdk.wall.control.activity.RenvofenAppWallActivity;
import cn.renvofen.sdk.wall.core.model.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApkFileController extends BaseController {
    public static Context appContext;
    private DownloadTask app;
    private RelativeLayout layout;
    int mode = 1;

    /**
     * Last file name extracted by isApkDownloaded; it is shared by all instances and overwritten
     * by each call with a non-empty argument.
     */
    static String apkName;

    public ApkFileController(Context context) {
        super(context);
        // The controller is the layout that bindViews fills, so getLayout returns this unless
        // setLayout is called later.
        this.setLayout(this);
        appContext = context;
    }

    /***
     * 获取MIME类型
     */
    private static String getMimeType(File file) {
        String type = "*"; // *表示未知文件类型
        String fName = file.getName();
        int index = fName.lastIndexOf(".") + 1;
        String end = fName.substring(index, fName.length()).toLowerCase(); // 获取文件后缀名并转化为小写
        if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
            type = "audio"; // 音频文件
        } else if (end.equals("3gp") || end.equals("mp4")) {
            type = "video"; // 视频文件
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
            type = "image"; // 图片文件
        } else if (end.equals("apk")) {
            type = "application/vnd.android.package-archive";
        }
        if (!end.equals("apk")) {
            type += "/*";
        }

        return type;
    }

    /**
     * 遍历下载目录中的文件
     *
     * @return 以 "child" 为键保存文件名的 Map 列表
     */
    public static List listDownloadedFiles() {
        // listFiles returns null when the directory is missing or unreadable, and that case
        // returns an empty list; entry order is not guaranteed.
        File[] files = new File(WallConfig.apkDirectory).listFiles();
        List list = new ArrayList();
        if (files == null)
            return list;
        for (File file : files) {
            if (!file.isDirectory()) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("child", file.getName());
                list.add(map);
            }

        }

        return list;
    }

    /**
     * 安装下载目录中的 APK
     */
    public static void installApk(Context context, String stupApk) {
        // A null argument throws here. The extension check is case-insensitive, so '/x/Game.APK'
        // passes, while 'game.zip' or 'game' returns silently.
        if (stupApk.equals("") || !stupApk.substring(stupApk.lastIndexOf(".") + 1, stupApk.length()).toLowerCase().equals("apk"))
            return;
        // Only the text after the last slash is kept, so a full URL or path maps into
        // apkDirectory: '/a/b/game.apk' becomes apkDirectory + 'game.apk'.
        String name = stupApk.substring(stupApk.lastIndexOf("/") + 1);
        Intent intent = new Intent();
        // 执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = getMimeType(new File(WallConfig.apkDirectory + name)); // 获取文件MIME类型
        intent.setDataAndType(Uri.fromFile(new File(WallConfig.apkDirectory + name)), type); // 设置intent的data和Type属性。
        context.startActivity(intent); // 跳转
    }

    /**
     * 判断下载目录中是否已有该 APK
     */
    public static boolean isApkDownloaded(String stupApk) {
        FileLogger.info("DownViewController.ApkExist stupApk=" + stupApk);

        boolean is_have = false;
        // Null or empty input returns false. Otherwise the text after the last slash must exactly
        // match, case included, the name of a non-directory file.
        if ((stupApk != null) && !stupApk.equals("")) {

            // Creates the download directory as a side effect.
            if (!new File(WallConfig.apkDirectory).exists()) {
                new File(WallConfig.apkDirectory).mkdirs();
            }
            apkName = stupApk.substring(stupApk.lastIndexOf("/") + 1);
            List array = new ArrayList();

            List all = listDownloadedFiles();
            if (all.size() != 0) {
                for (int i = 0; i < all.size(); i++) {
                    Map map = (Map) all.get(i);
                    array.add((String) map.get("child"));
                }
            }
            for (int i = 0; i < array.size(); i++) {
                if (((String) array.get(i)).equals(apkName)) {
                    is_have = true;
                }
            }
        }
        return is_have;
    }

    public void setLayout(RelativeLayout layout) {
        this.layout = layout;
    }

    public void setApp(DownloadTask app) {
        this.app = app;
        if (app != null) {
            // The boolean is not read here; the call only creates the directory if it is absent
            // and updates apkName.
            isApkDownloaded(app.getApkUrl());
        }
        bindViews();
    }

    /**
     * Lists the files in the download directory under a back button; a tap installs that file.
     */
    public void bindViews(Object... params) {
        // Clearing first keeps repeated calls from stacking lists; params are ignored.
        layout.removeAllViews();
        LinearLayout list = new LinearLayout(appContext);
        list.setOrientation(LinearLayout.VERTICAL);
        Button backButton = new Button(appContext);
        backButton.setText("返回");
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RenvofenAppWallActivity.startWallAppActivity(appContext);
            }
        });
        list.addView(backButton);
        List files = listDownloadedFiles();
        for (int i = 0; i < files.size(); i++) {
            // Each row captures its own name. A tap rebuilds the full path, which installApk
            // reduces back to the name and ignores unless it ends in apk.
            final String name = (String) ((Map) files.get(i)).get("child");
            TextView fileView = new TextView(appContext);
            fileView.setText(name);
            fileView.setTextSize(20);
            fileView.setPadding(10, 10, 10, 10);
            fileView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    installApk(appContext, WallConfig.apkDirectory + name);
                }
            });
            list.addView(fileView);
        }
        layout.addView(list);
    }

    @Override
    public void refresh() {
    }

    public View getLayout() {
        return this.layout;
    }
}
