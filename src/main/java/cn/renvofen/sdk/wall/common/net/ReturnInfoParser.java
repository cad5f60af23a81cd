/*
 * Turns a server reply into SDK state, choosing a parser by the action the request was sent for.
 * parseReturnInfo rejects bodies that are empty or do not start with "{", builds a JSONObject and
 * dispatches. Each parser writes into shared state held by WallConfig or the WallManager singleton
 * and returns whether the reply was usable. The init reply supplies the URLs that CommandSender
 * resolves for the other actions, so later requests go to the addresses it stores.
 */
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

            // A cheap guard before JSON parsing: an empty body, or one that is not a JSON object,
            // yields false without any log line.
            if (re.equals("") || !re.startsWith("{"))
            {
                return result;
            }

            // A malformed object throws JSONException, which is logged with code 40005 and yields
            // false.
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
            // An action matching none of the five cases leaves the result false.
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
        // The request parameters live on the WallManager singleton, so the values set here are
        // shared with every other user of that instance.
        RequestParams params = WallManager.getInstance().requestParams;
        try
        {
            // 先读取全部字段，再统一赋值
            String wallAppUrl = jsObject.getString("a");
            String appDownUrl = jsObject.getString("b");
            String integralUrl = jsObject.getString("c");
            String errorLogUrl = jsObject.getString("d");
            // getInt throws if "z" is missing or not numeric. Since every field is read before any
            // is assigned, such a failure leaves WallConfig and params untouched and returns
            // false.
            int protocolVersion = jsObject.getInt("z");
            String initExtra = jsObject.getString("y");
            // From now on these are the URLs CommandSender.resolveUrl returns for the list,
            // download, reward and error-log actions.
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
        // Both shared lists are emptied before parsing, so a failed reply leaves them holding only
        // the items parsed before the failure.
        WallManager.getInstance().cache.clear();
        WallManager.getInstance().downloadTasks.clear();
        LinkedList list = WallManager.getInstance().cache;
        LinkedList tasks = WallManager.getInstance().downloadTasks;

        try
        {

            JSONArray items = jsObject.getJSONArray("list");

            for (int i = 0; i < items.length(); i++)
            {
                ConfigInfo offer = new ConfigInfo();
                DownloadTask downloadTask = new DownloadTask();
                int adId = items.getJSONObject(i).getInt("a");
                String appName = items.getJSONObject(i).getString("b");
                String iconUrl = items.getJSONObject(i).getString("c");
                String summary = items.getJSONObject(i).getString("d");
                String description = items.getJSONObject(i).getString("e");
                int priority = items.getJSONObject(i).getInt("f");
                String apkUrl = items.getJSONObject(i).getString("g");
                int versionCode = items.getJSONObject(i).getInt("h");
                int upgradeFlag = items.getJSONObject(i).getInt("i");
                int bonus = items.getJSONObject(i).getInt("j");
                String packageName = items.getJSONObject(i).getString("k");

                // A package name given as the string "null" aborts the whole list with false;
                // items already added stay in the lists.
                if (packageName.equals("null"))
                {
                    return false;
                }

                // The four checks run in order and a later match overrides an earlier one. Not
                // installed gives 1, or 3 when upgradeFlag is 1; installed gives 2, or 4 when the
                // server versionCode is higher. For example, installed version 3 with "h" = 5 ends
                // at 4.
                if (!PackageChecker.isInstalled(context, packageName))
                {
                    downloadTask.setState(1);
                }

                if (PackageChecker.isInstalled(context, packageName))
                {
                    downloadTask.setState(2);
                }

                if (!PackageChecker.isInstalled(context, packageName)
                        && (upgradeFlag == 1))
                {
                    downloadTask.setState(3);
                }

                if (PackageChecker.isInstalled(context, packageName)
                        && (versionCode > VersionReader.getVersionCode(context,
                                packageName)))
                {
                    downloadTask.setState(4);
                }

                downloadTask.setAdId(adId);
                downloadTask.setAppName(appName);
                // Each task gets its own RemoteImageView, given iconUrl through loadImage, while
                // ConfigInfo keeps only the URL string.
                RemoteImageView imageView = new RemoteImageView(context);
                imageView.loadImage(iconUrl);
                downloadTask.setIconView(imageView);
                downloadTask.setSummary(summary);
                downloadTask.setDescription(description);
                downloadTask.setPriority(priority);
                downloadTask.setApkUrl(apkUrl);
                downloadTask.setVersionCode(versionCode);
                downloadTask.setUpgradeFlag(upgradeFlag);
                downloadTask.setBonus(bonus);
                downloadTask.setPackageName(packageName);
                downloadTask.setTag(packageName);


                offer.setAdId(adId);
                offer.setAppName(appName);
                offer.setIconUrl(iconUrl);
                offer.setSummary(summary);
                offer.setDescription(description);
                offer.setPriority(priority);
                offer.setApkUrl(apkUrl);
                offer.setVersionCode(versionCode);
                offer.setUpgradeFlag(upgradeFlag);
                offer.setBonus(bonus);
                offer.setTag(packageName);
                offer.setPackageName(packageName);
                // Appending to both lists in the same step keeps index i in cache and
                // downloadTasks on the same app.
                list.addLast(offer);
                tasks.addLast(downloadTask);
            }
            // Reached only when every item parsed; an empty "list" array also returns true, with
            // both lists empty.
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
            // Fields are written one by one, so if "z" is missing, current and total are already
            // updated although false is returned.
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

            // Count and limit are stored whatever "z" holds; only a "z" equal to
            // WallConfig.successCode makes the method return true.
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
        // Any error-log reply that passed the JSON-object checks counts as accepted; its content
        // is not read.
        return true;
    }

}
