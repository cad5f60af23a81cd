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
	
	/**空字符串**/
	public static String emptyText = "";
	
	/**空字符串**/
	public static String emptyTextAlt = "";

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
	
	public static String prefsName;

	public static String userPermission;

	public static String userPermissionType;

	public static String userPermissionScope;

	public static String userPermissionState;

}
