/*
 * Drives one file download split into byte ranges. splitDownload sizes the remote file,
 * preallocates a local file and records four ranges through DbHelper; begin then starts the
 * DownloadDispatcher worker once. Progress is written through updateProgress and read through
 * getDownloaded, both synchronized on this object. notifyComplete and notifyError post messages to
 * a DownloadHandler built from this object.
 */
package cn.renvofen.sdk.wall.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.control.controller.AppItemView;
import cn.renvofen.sdk.wall.control.listener.OnTaskListener;
import cn.renvofen.sdk.wall.core.collect.DbHelper;
import cn.renvofen.sdk.wall.core.model.DownloadRange;
import cn.renvofen.sdk.wall.core.model.DownloadTask;
import cn.renvofen.sdk.wall.core.model.LoadInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 下载任务控制类
 * 
 */
public class FileDownloader
{

    /**
     * Whole percentage of totalSize downloaded so far, recomputed by updateProgress.
     */
    int                    progress;
    /**
     * DownloadRange entries covering the file, created or reloaded by splitDownload.
     */
    List                   blocks;

    AppItemView            controller;
    String                 savePath;
    private DbHelper       dao;
    TextView               textView;
    ProgressBarView        info;
    Context                context;
    String                 url;
    DownloadTask           config;
    File                   cacheDir;
    private int            totalSize;
    private int            downloaded;
    private int            threadCount;
    private String         filePath;
    private boolean        started = false;
    private Handler        handler = new DownloadHandler(this);
    // 下载任务回调
    OnTaskListener         listener = new DownloadCompleteAction(this);
    private Thread         worker  = new DownloadDispatcher(this);
    private int            stage   = 1;

    /**
     * 构造
     * 
     * @param context
     *            上下文
     * @param url
     *            下载链接
     * @param controller
     *            控制器
     */
    public FileDownloader(Context context, String url,
            AppItemView controller, DownloadTask config)
    {
        this.context = context;
        this.url = url;
        this.controller = controller;
        // The adapter's hideAll result is kept as the progress view, and the title text is cleared
        // before its view is stored.
        this.info = controller.getAdapter().hideAll();
        this.controller.getTitleView().setText("");
        this.textView = this.controller.getTitleView();
        this.config = config;
        this.dao = new DbHelper(context);
    }

    /**
     * 验证URL
     */
    private boolean isUrlValid(String url)
    {
        return true;
    }

    /**
     * 初始化下载文件
     */
    private void prepareFile()
    {
        HttpURLConnection conn = null;
        RandomAccessFile raf = null;
        try
        {
            URL u = new URL(this.url);
            conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            /**
             * 获取下载文件的总大小
             */
            totalSize = conn.getContentLength();

            // The local name is the last URL path segment plus ".eden" inside apkDirectory; for
            // example, a URL ending in "/game.apk" gives apkDirectory + "game.apk.eden".
            // apkDirectory must end with a separator for this plain concatenation to form a child
            // path.
            filePath = "" + WallConfig.apkDirectory
                    + this.url.substring(this.url.lastIndexOf("/") + 1)
                    + ".eden";

            File file = new File(filePath);
            File parentDir = new File(WallConfig.apkDirectory);
            if (!parentDir.exists())
            {
                parentDir.mkdirs();
            }

            if (!file.exists())
            {
                file.createNewFile();
            }

            // "rwd" mode writes file content synchronously to storage. setLength gives the file
            // its full size up front so each range can be written at its own offset.
            raf = new RandomAccessFile(file, "rwd");
            try
            {
                // When the length is unknown, getContentLength returns -1 and setLength rejects
                // it. That error is swallowed here and totalSize stays -1, which splitDownload
                // treats like having no size.
                raf.setLength(totalSize);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure to reach the server or to create the file reports size 0, which stops
            // splitDownload.
            totalSize = 0;
        }
        finally
        {
            try
            {
                if (raf != null)
                {
                    raf.close();
                }
                if (conn != null)
                {
                    conn.disconnect();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通知消息.
     */
    public void notifyComplete()
    {
        Message msg = new Message();
        msg.what = WallConfig.msgDownloadComplete;
        handler.sendMessage(msg);
    }

    /**
     * 更新进度.
     */
    public synchronized void updateProgress(int size)
    {
        this.downloaded = size;
        // The long product avoids int overflow. For example, 250 of 1000 bytes gives 100 * 250 /
        // 1000 = 25; with int math, 100 * downloaded would overflow once downloaded passed about
        // 21.4 million bytes.
        this.progress = (int) (100L * this.downloaded / this.totalSize);
    }

    /**
     * 获取文件大小
     */
    public int getTotalSize()
    {
        return totalSize;
    }

    /**
     * 通知消息.
     */
    public void notifyError()
    {
        Message msg = new Message();
        msg.what = WallConfig.msgDownloadError;
        handler.sendMessage(msg);
    }

    /**
     * 拆分下载
     */
    public LoadInfo splitDownload()
    {
        int temp = 0;

        if (isUrlValid(this.url))
        {
            prepareFile();
            // Without the file's size there are no ranges to fetch: the task may be downloaded
            // again, as after going offline.
            if (this.totalSize <= 0)
            {
                this.config.finished = true;
                return null;
            }
            this.threadCount = 4;

            // Four equal ranges, with the remainder in the last one: totalSize 1003 gives range
            // 250 and blocks 0-249, 250-499, 500-749 and 750-1002.
            int range = this.totalSize / this.threadCount;

            this.blocks = new ArrayList();

            for (int i = 0; i < this.threadCount - 1; i++)
            {
                DownloadRange position = new DownloadRange(i, i * range,
                        (i + 1) * range - 1, 0, this.url);

                this.blocks.add(position);
            }

            DownloadRange position = new DownloadRange(this.threadCount - 1,
                    (this.threadCount - 1) * range, this.totalSize - 1, 0,
                    this.url);

            this.blocks.add(position);

            // The ranges are persisted before this method returns, and the returned LoadInfo
            // starts at 0 bytes done.
            this.dao.saveRanges(this.blocks);

            return new LoadInfo(this.totalSize, 0, this.url);
        }

        this.blocks = this.dao.loadRanges(this.url);

        Iterator iterator = this.blocks.iterator();
        while (iterator.hasNext())
        {
            DownloadRange position = (DownloadRange) iterator.next();

            this.downloaded += position.getLength();
            temp += position.getPosition() - position.getEnd() + 1;
            position.setEnabled(true);
        }

        this.totalSize = temp;

        return new LoadInfo(temp, this.downloaded, this.url);
    }

    /**
     * 执行下载动作
     */
    public void begin()
    {
        if (!this.started)
        {
            // A Thread can be started only once, so the flag turns repeated calls into no-ops
            // rather than an IllegalThreadStateException.
            this.worker.start();

            this.started = true;
        }
    }

    /**
     * 获取URL
     */
    public String getUrl()
    {
        return url;
    }

    /**
     * 获取数据库操作对象
     */
    public DbHelper getDao()
    {
        return dao;
    }

    /**
     * 当前下载大小
     */
    public synchronized int getDownloaded()
    {
        return downloaded;
    }
}
