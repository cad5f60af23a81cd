/*
 * Holds the SDK's shared settings as public static, non-final fields: feature flags, the SDK
 * version, app credentials, the init endpoint and request action names, the URLs returned by init,
 * the APK download directory, and numeric state and message codes. Any class can read or reassign
 * them at any time, and the change is seen process-wide.
 */
package cn.renvofen.sdk.wall.common;

/**
 * 控制参数配置类
 */
public class WallConfig {

	public static int flowSwitch = 0;

	public static boolean debugEnabled = false;

	public static int flowEntry = 1;

	public static int flowTrigger = 2;

	public static int landscapeFlag = 1;
	
	public static int certUpdateFlag = 0;
	
	public static int preconnectFlag = 0;
	
	public static int firstLoadFlag = 1;
	
	public static int userButtonFlag = 0;


	/**当前sdk版本号**/
	public static String sdkVersion = "1.1.0";
	
	/**应用 id，每次请求前从 "data" 读出**/
	public static String devId = "";
	
	/**应用密钥，每次请求前从 "data" 读出**/
	public static String appKey = "";

	/**sdk初始化请求地址**/
	public static String initUrl = "http://open.wallsdk.example/wall/init.php";

	/**sdk初始化请求参数**/
	public static String initAction = "init";
	
	/**请求参数**/
	public static String wallAppAction = "wallapp";
	
	/**请求参数**/
	public static String appDownAction = "appDown";
	
	/**请求参数**/
	public static String integralAction = "integral";
	
	/**请求参数**/
	public static String errorLogAction = "errorLog";

	/**下载目录地址**/
	public static String apkDirectory = "/sdcard/renvofen/wall/apk/";

	/**init 返回的接口地址，未知时为 null**/
	public static String wallAppUrl;

	/**
	 * Like wallAppUrl, these URL fields have no initializer and stay null until assigned, so
	 * readers have to handle null.
	 */
	public static String appDownUrl;

	public static String integralUrl;

	public static String errorLogUrl;

	public static String initExtra;

	/**服务端返回的成功状态**/
	public static int successCode = 0;

	/**
	 * stateReady, stateLoading and stateScroll hold the distinct values 0, 1 and 2.
	 */
	public static int stateReady = 0;

	/**列表项下载消息**/
	public static int msgItemDownload = 1;

	public static int stateLoading = 1;

	public static int stateScroll = 2;

	public static int layoutStyle = 0;

	/**积分查询的变化量**/
	public static int pointsQueryChange = 0;

	public static int refreshMessage = 0;

	public static int msgIntegralDone = 0;

	public static int msgDownloadError = 1;

	public static int msgWallAppLoaded = 2;

	public static int msgDownloadComplete = 2;

	/**上报类型：下载完成、安装完成**/
	public static int downloadReportType = 1;

	public static int installState = 2;

	/**积分单位**/
	public static String currencyName = "积分";
	
	/**
	 * prefsName and the four userPermission fields have no initializer and start as null.
	 */
	public static String prefsName;

	public static String userPermission;

	public static String userPermissionType;

	public static String userPermissionScope;

	public static String userPermissionState;

}
