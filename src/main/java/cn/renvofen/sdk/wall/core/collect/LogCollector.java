/*
 * Writes a list of LogEntry records as a JSON object holding one "log" array, with each entry
 * keyed a to e. An UploadRunnable bound to this collector sends that JSON.
 */
package cn.renvofen.sdk.wall.core.collect;

import android.content.Context;

import cn.renvofen.sdk.wall.core.model.LogEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogCollector {

	private List logs = new ArrayList();
	/**
	 * This field is package-private and is not set here. UploadRunnable passes it to CommandSender
	 * as the Context, so it must be assigned before that task runs.
	 */
	Context context;
	/**
	 * The task is created once per collector and holds a reference back to it, so each run sends
	 * the list as it stands at that moment.
	 */
	private Runnable saveTask = new UploadRunnable(this);

	public String toJson() {
		JSONObject json = new JSONObject();
		// If logs were null, the result would be "{}" with no "log" key.
		if (logs != null) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < logs.size(); i++) {
				LogEntry logEntry = (LogEntry) logs.get(i);
				JSONObject object = new JSONObject();
				try {
					object.put("a", logEntry.getEventName());
					object.put("b", logEntry.getPageName());
					object.put("c", logEntry.getDuration());
					object.put("d", logEntry.getAction());
					object.put("e", logEntry.getCode());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				array.put(object);
			}
			try {
				json.put("log", array);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}
}
