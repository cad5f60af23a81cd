/*
 * Sends one SDK request per call to a server URL chosen from the action name and hands the reply
 * to ReturnInfoParser. sendCommand resolves the URL with resolveUrl and loads devId and appKey
 * from the private "data" preferences into the static WallConfig fields. It then posts the JSON as
 * form field "p", with those two values as headers, and returns whatever the parser returns for a
 * 200 reply. Any other status, exception or missing credential is logged through FileLogger and
 * yields false.
 */
package cn.renvofen.sdk.wall.common.net;

import android.content.Context;
import android.content.SharedPreferences;

import cn.renvofen.sdk.wall.common.WallConfig;
import cn.renvofen.sdk.wall.common.log.FileLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 向服务器发送请求，记录相关请求信息。
 * 
 */
public class CommandSender
{

    /**
     * URL处理.
     */
    private static String resolveUrl(String action)
    {
        // Each action maps to the WallConfig URL of the same name. The URLs are static fields, so
        // a URL updated by ReturnInfoParser.parseSettings is used by later calls. An action
        // matching none of the five yields an empty string, and a null action throws
        // NullPointerException at the first equals.
        StringBuffer result = new StringBuffer();
        if (action.equals(WallConfig.initAction))
        {
            result.append(WallConfig.initUrl);
        }
        else if (action.equals(WallConfig.wallAppAction))
        {
            result.append(WallConfig.wallAppUrl);
        }
        else if (action.equals(WallConfig.appDownAction))
        {
            result.append(WallConfig.appDownUrl);
        }
        else if (action.equals(WallConfig.integralAction))
        {
            result.append(WallConfig.integralUrl);
        }
        else if (action.equals(WallConfig.errorLogAction))
        {
            result.append(WallConfig.errorLogUrl);
        }

        return result.toString();
    }

    /**
     * 创建连接参数.
     */
    public final static HttpParams createHttpParams()
    {
        // 创建参数对象
        HttpParams params = new BasicHttpParams();
        // 关闭过期连接检查
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        // 设置连接超时为30秒
        HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
        // 设置 Socket 超时为15秒
        HttpConnectionParams.setSoTimeout(params, 15 * 1000);
        // 设置 Socket 缓存大小为40k
        HttpConnectionParams.setSocketBufferSize(params, 40 * 1024);
        // The returned params are set on the HttpPost in sendCommand, so these limits apply to
        // that single request rather than to the client.
        return params;
    }

    /**
     * 发送方法.
     */
    public static boolean sendCommand(Context context, String action,
            String json)
    {
        // Stays false unless a 200 reply is parsed successfully. The call blocks for the whole
        // network exchange, and ConfigRequestThread makes it from its own thread.
        boolean result = false;
        String url = resolveUrl(action);
        if (!url.equals("null"))
        {
            HttpPost httpRequest = new HttpPost(url);
            SharedPreferences sharedPreferences = context
                    .getSharedPreferences("data",
                            android.content.Context.MODE_PRIVATE);
            // The credentials are reread from preferences on every call and overwrite the shared
            // WallConfig fields, so newly stored values take effect on the next request; a missing
            // key reads as the empty string.
            WallConfig.devId = sharedPreferences.getString("devId", "");
            WallConfig.appKey = sharedPreferences
                    .getString("appKey", "");
            // Both values must be non-empty; otherwise nothing is sent, the case is logged and
            // false is returned.
            if (!WallConfig.devId.equals("")
                    && !WallConfig.appKey.equals(""))
            {
                httpRequest.setHeader("a", WallConfig.devId);
                httpRequest.setHeader("b", WallConfig.appKey);
                httpRequest.setParams(createHttpParams());
                List<NameValuePair> httpParams = new ArrayList<NameValuePair>();
                // The whole JSON payload travels as the single form field "p", encoded as UTF-8
                // when the entity is built below.
                httpParams.add(new BasicNameValuePair("p", json));
                FileLogger.info("SendCommand.sendHttpCommand method=" + action);
                // 服务地址
                FileLogger.info("SendCommand.sendHttpCommand method=" + action
                        + " url=" + url);
                // 参数
                FileLogger.info("SendCommand.sendHttpCommand method=" + action
                        + " " + json);
                // A new client is created per call and its connection manager is shut down in
                // finally, so no connections outlive the request on any path, including
                // exceptions.
                DefaultHttpClient httpClient = new DefaultHttpClient();
                try
                {
                    httpRequest.setEntity(new UrlEncodedFormEntity(httpParams,
                            "UTF-8"));
                    HttpResponse httpResponse = httpClient.execute(httpRequest);
                    int state = httpResponse.getStatusLine().getStatusCode();
                    if (state == HttpStatus.SC_OK)
                    {
                        String response = EntityUtils.toString(
                                httpResponse.getEntity(), "UTF-8");
                        // The action is passed on so the parser picks the matching handler; the
                        // body has already been decoded as UTF-8.
                        result = ReturnInfoParser.parseReturnInfo(context,
                                action, response);
                    }
                    else
                    {
                        // Non-200 statuses only produce a log line; result stays false for every
                        // one of them.
                        switch (state)
                        {
                        case 304:
                            FileLogger
                                    .info("sendcommand.sendHttpCommand 40010:request Not Modified ，state 304. ");
                            break;
                        case 400:
                            FileLogger
                                    .info("sendcommand.sendHttpCommand 40010:request Bad Request ，state 400. ");
                            break;
                        case 403:
                            FileLogger
                                    .info("sendcommand.sendHttpCommand 40010:request Forbidden ，state 400. ");
                            break;
                        case 404:
                            FileLogger
                                    .info("sendcommand.sendHttpCommand 40010:request Not Found: ，state 400. ");
                            break;
                        case 500:
                            FileLogger
                                    .info("sendcommand.sendHttpCommand 40010:request internal Server Error ，state 400. ");
                            break;
                        case 502:
                            FileLogger
                                    .info("sendcommand.sendHttpCommand 40010:request Bad Gateway ，state 400. ");
                            break;
                        case 503:
                            FileLogger
                                    .info("sendcommand.sendHttpCommand 40010:request Service Unavailable ，state 400");
                            break;
                        default:
                            FileLogger
                                    .info("sendcommand.sendHttpCommand 40010:request fail，state not 200.");
                            break;
                        }

                    }
                }
                catch (UnsupportedEncodingException e)
                {
                    // UnsupportedEncodingException and UnknownHostException are subclasses of
                    // IOException, so their catches must come before the IOException one to keep
                    // their own log codes.
                    FileLogger
                            .error("sendcommand.sendHttpCommand 40002:Characters converter is not available.",
                                    e);
                }
                catch (UnknownHostException e)
                {
                    FileLogger.error(
                            "sendcommand.sendHttpCommand 40001:host not find.",
                            e);
                }
                catch (ParseException e)
                {
                    // This ParseException is the unchecked one from the HTTP library, raised while
                    // reading the response entity as text.
                    FileLogger
                            .error("sendcommand.sendHttpCommand 40003:Characters parse error.",
                                    e);
                }
                catch (IOException e)
                {
                    FileLogger.error(
                            "sendcommand.sendHttpCommand 40004:IOException.", e);
                }
                finally
                {
                    httpClient.getConnectionManager().shutdown();
                }
            }
            else
            {
                FileLogger.info("SendCommand.sendHttpCommand method=" + action
                        + "  Constants.devId=''");
            }
        }

        return result;
    }
}
