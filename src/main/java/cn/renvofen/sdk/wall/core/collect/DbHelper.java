/*
 * Stores download ranges in one SQLite table keyed by URL, so a download can reload its ranges.
 * saveRanges replaces a URL's rows inside a transaction, and loadRanges reads them back as
 * DownloadRange objects.
 */
package cn.renvofen.sdk.wall.core.collect;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.renvofen.sdk.wall.core.model.DownloadRange;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载分段的存储：每个下载地址一组分段，保存时替换该地址原有的分段。
 */
public class DbHelper extends SQLiteOpenHelper {

	public DbHelper(Context context) {
		super(context, "renvofen_wall_download.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE download_range (thread_id INTEGER, start_pos INTEGER,"
				+ " end_pos INTEGER, done INTEGER, url TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void saveRanges(List ranges) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (int i = 0; i < ranges.size(); i++) {
				DownloadRange range = (DownloadRange) ranges.get(i);
				if (i == 0) {
					// Only the first range's URL is cleared, and only once. An empty list deletes
					// nothing, and ranges for other URLs in the same list are appended without
					// clearing.
					db.delete("download_range", "url = ?", new String[] { range.getUrl() });
				}
				ContentValues values = new ContentValues();
				// The four getters fill the columns in this order, and loadRanges reads the
				// columns back in the same order. Rows therefore come back sorted by the value
				// getStart stored.
				values.put("thread_id", range.getStart());
				values.put("start_pos", range.getEnd());
				values.put("end_pos", range.getPosition());
				values.put("done", range.getLength());
				values.put("url", range.getUrl());
				db.insert("download_range", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			// If an exception leaves the loop, the transaction ends without the success mark and
			// the delete is rolled back.
			db.endTransaction();
		}
	}

	public List loadRanges(String url) {
		List ranges = new ArrayList();
		Cursor cursor = getReadableDatabase().query("download_range",
				new String[] { "thread_id", "start_pos", "end_pos", "done" }, "url = ?",
				new String[] { url }, null, null, "thread_id");
		try {
			while (cursor.moveToNext()) {
				ranges.add(new DownloadRange(cursor.getInt(0), cursor.getInt(1),
						cursor.getInt(2), cursor.getInt(3), url));
			}
		} finally {
			cursor.close();
		}
		// An unknown URL gives an empty list.
		return ranges;
	}
}
