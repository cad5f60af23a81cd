/*
 * Background thread that reports one download to the server. It builds a JSON description from the
 * downloader's context and task with the download report type, sends it as the download action and
 * ignores the result.
 */
package cn.renvofen.sdk.wall.download;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.common.net.CommandSender;
import cn.renvofen.sdk.wall.core.collect.PhoneInfoBuilder;

/**
 * 上传下载信息的线程
 * 
 */
public class ConfigRequestThread extends Thread
{
    final FileDownloader downloader;

    public ConfigRequestThread(FileDownloader downloader)
    {
        super();
        this.downloader = downloader;
    }

    @Override
    public void run()
    {
        String info = PhoneInfoBuilder.toJson(this.downloader.context,
                this.downloader.config, WallConfig.downloadReportType);
        CommandSender.sendCommand(this.downloader.context,
                WallConfig.appDownAction, info);
    }
}
