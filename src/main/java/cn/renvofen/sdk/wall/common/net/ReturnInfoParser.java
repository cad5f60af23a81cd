package cn.renvofen.sdk.wall.common.net;

import android.content.Context;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.download.RemoteImageView;
import cn.renvofen.sdk.wall.common.log.FileLogger;
import cn.renvofen.sdk.wall.util.PackageChecker;
import cn.renvofen.sdk.wall.util.VersionReader;
import cn.renvofen.sdk.wall.core.WallManager;
import cn.renvofen.sdk.wall.core.model.ConfigInfo;
import cn.renvofen.sdk.wall.core.model.Counter;
import cn.renvofen.sdk.wall.core.model.DownloadTask;
import cn.renvofen.sdk.wall.core.model.Progress;
import cn.renvofen.sdk.wall.core.model.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnInfoParser
{

    /**
     * 解析返回值
     */
    public static boolean parseReturnInfo(Context context, String info,
            String param)
    {

        JSONObject jsObject = null;
        String re = null;
        boolean result = false;

        try
        {
            re = new String(param.getBytes(), "UTF-8");

            if (re.equals("") || !re.startsWith("{"))
            {
                return result;
            }

            jsObject = new JSONObject(re);
            FileLogger.info("ReturnInfoParser.parseReturnInfo method=" + info
                    + " " + jsObject.toString());
            FileLogger.info("ReturnInfoParser " + info + " command end");

            if (jsObject == null)
            {
                return result;
            }
        }
        catch (UnsupportedEncodingException e)
        {
            FileLogger
                    .error(" ReturnInfoParser.parseReturnInfo 40002:Characters converter is not available.",
                            e);
            return result;
        }
        catch (JSONException e)
        {
            FileLogger
                    .error(" ReturnInfoParser.parseReturnInfo 40005:init interface data format error.",
                            e);
            return result;
        }

        if (jsObject.toString().length() != 0)
        {
            if (info == WallConfig.initAction)
            {
                result = parseSettings(jsObject);
            }
            else if (info == WallConfig.wallAppAction)
            {
                result = parseItemList(jsObject, context);
            }
            else if (info == WallConfig.appDownAction)
            {
                result = parseStatistics(jsObject);
            }
            else if (info == WallConfig.integralAction)
            {
                result = parseResult(jsObject);
            }
            else if (info == WallConfig.errorLogAction)
            {
                result = parseDefault(jsObject);
            }
        }

        return result;
    }

    /**
     * 初始化请求数据
     */
    private static boolean parseSettings(JSONObject jsObject)
    {
        boolean result = false;
        RequestParams params = WallManager.getInstance().requestParams;
        try
        {
            // 先读取全部字段，再统一赋值
            String wallAppUrl = jsObject.getString("a");
            String appDownUrl = jsObject.getString("b");
            String integralUrl = jsObject.getString("c");
            String errorLogUrl = jsObject.getString("d");
            int protocolVersion = jsObject.getInt("z");
            String initExtra = jsObject.getString("y");
            WallConfig.wallAppUrl = wallAppUrl;
            WallConfig.appDownUrl = appDownUrl;
            WallConfig.integralUrl = integralUrl;
            WallConfig.errorLogUrl = errorLogUrl;
            WallConfig.initExtra = initExtra;
            params.setAppId(wallAppUrl);
            params.setDeviceId(appDownUrl);
            params.setPackageName(integralUrl);
            params.setSdkVersion(errorLogUrl);
            params.setProtocolVersion(protocolVersion);
            result = true;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析应用列表数据
     */
    private static boolean parseItemList(JSONObject jsObject, Context context)
    {
        boolean result = false;
        WallManager.getInstance().cache.clear();
        WallManager.getInstance().downloadTasks.clear();
        LinkedList list = WallManager.getInstance().cache;
        LinkedList tasks = WallManager.getInstance().downloadTasks;

        try
        {

            JSONArray items = jsObject.getJSONArray("list");

            for (int i = 0; i < items.length(); i++)
            {
                ConfigInfo visual = new ConfigInfo();
                DownloadTask downloadTask = new DownloadTask();
                int type = items.getJSONObject(i).getInt("a");
                String content = items.getJSONObject(i).getString("b");
                String emptyText = items.getJSONObject(i).getString("c");
                String name = items.getJSONObject(i).getString("d");
                String tag = items.getJSONObject(i).getString("e");
                int bundleType = items.getJSONObject(i).getInt("f");
                String imageUrl = items.getJSONObject(i).getString("g");
                int size = items.getJSONObject(i).getInt("h");
                int countUrl = items.getJSONObject(i).getInt("i");
                int taskId = items.getJSONObject(i).getInt("j");
                String isEndUrl = items.getJSONObject(i).getString("k");

                if (isEndUrl.equals("null"))
                {
                    return false;
                }

                if (!PackageChecker.isInstalled(context, isEndUrl))
                {
                    downloadTask.setOffset(1);
                }

                if (PackageChecker.isInstalled(context, isEndUrl))
                {
                    downloadTask.setOffset(2);
                }

                if (!PackageChecker.isInstalled(context, isEndUrl)
                        && (countUrl == 1))
                {
                    downloadTask.setOffset(3);
                }

                if (PackageChecker.isInstalled(context, isEndUrl)
                        && (size > VersionReader.getVersionCode(context,
                                isEndUrl)))
                {
                    downloadTask.setOffset(4);
                }

                downloadTask.setType(type);
                downloadTask.setPath(new String(content));
                RemoteImageView imageView = new RemoteImageView(context);
                imageView.loadImage(emptyText);
                downloadTask.setListener(imageView);
                downloadTask.setUrl(name);
                downloadTask.setTitle(tag);
                downloadTask.setPriority(bundleType);
                downloadTask.setKey(imageUrl);
                downloadTask.setLength(size);
                downloadTask.setRetries(countUrl);
                downloadTask.setTaskId(taskId);
                downloadTask.setName(isEndUrl);
                downloadTask.setTag(isEndUrl);


                visual.setType(type);
                visual.setTitle(content);
                visual.setSummary(emptyText);
                visual.setIconUrl(name);
                visual.setLinkUrl(tag);
                visual.setInterval(bundleType);
                visual.setExtra(imageUrl);
                visual.setLevel(size);
                visual.setCount(countUrl);
                visual.setSize(taskId);
                visual.setImageUrl(isEndUrl);
                visual.setContent(isEndUrl);
                list.addLast(visual);
                tasks.addLast(downloadTask);
            }
            result = true;

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 解析统计信息数据
     */
    private static boolean parseStatistics(JSONObject jsObject)
    {

        boolean result = false;
        Progress progressVO = WallManager.getInstance().progress;

        try
        {
            progressVO.setCurrent(jsObject.getInt("a"));
            progressVO.setTotal(jsObject.getInt("b"));
            progressVO.setMax(jsObject.getInt("z"));
            result = true;

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 解析奖励结果
     */
    private static boolean parseResult(JSONObject jsObject)
    {
        boolean result = false;
        Counter counter = WallManager.getInstance().sequence;

        try
        {
            Counter current = WallManager.getInstance().sequence;
            int count = jsObject.getInt("a");
            counter.setCount(count);
            int state = jsObject.getInt("z");
            counter.setLimit(state);
            current.setCount(count);
            current.setLimit(state);

            if (state == WallConfig.successCode)
            {
                result = true;
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 错误数据上传
     */
    private static boolean parseDefault(JSONObject jsObject)
    {
        return true;
    }

}
