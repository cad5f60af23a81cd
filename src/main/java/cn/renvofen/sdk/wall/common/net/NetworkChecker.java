/*
 * Reports whether mobile data or wifi is currently connected, but only when the app's permission
 * list contains ACCESS_NETWORK_STATE; without it the answer is false and no state is queried. The
 * last queried manager and states stay in static fields shared by all calls.
 */
package cn.renvofen.sdk.wall.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.renvofen.sdk.wall.util.PermissionsReader;

public class NetworkChecker
{
	private static ConnectivityManager connectivityManager;
	private static NetworkInfo.State mobileState;
	private static NetworkInfo.State wifiState;

	public static boolean isNetworkConnected(Context context)
	{
		boolean isConnected = false;
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		String permissionlist = PermissionsReader.getPermissions(context);
		
		// Querying network info requires this permission, so checking first avoids a
		// SecurityException.
		if (permissionlist.contains("android.permission.ACCESS_NETWORK_STATE"))
		{
			// A device without mobile data (or without wifi) has no NetworkInfo of that type.
			NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			mobileState = mobileInfo == null ? null : mobileInfo.getState();
			wifiState = wifiInfo == null ? null : wifiInfo.getState();
			
			if ((mobileState == NetworkInfo.State.CONNECTED) || (wifiState == NetworkInfo.State.CONNECTED))
			{
				isConnected = true;
			}
		}

		return isConnected;
	}

}
