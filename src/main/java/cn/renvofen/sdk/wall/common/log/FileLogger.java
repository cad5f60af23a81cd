/*
 * Logs messages to Android's log through the inherited level logger and, when the private
 * write_file flag is set, also appends them to a text file on external storage. error turns a
 * throwable's stack trace into text and routes it through info, which forwards to writeFile. Each
 * write opens the file, starts it over once it passes 1 MB, appends one line and closes it again.
 */
package cn.renvofen.sdk.wall.common.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger extends LevelLogger {
  private static File log_dir;
  private static File log_file;
  private static boolean write_file = false;

  /**
   * Formats the current time as year-month-day hour:minute:second, then a space and a tab, as the
   * prefix of each file line.
   */
  private static String myTimeStamp() {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
    Date date = new Date(System.currentTimeMillis());
    String str = simpleDateFormat.format(date);
    return str + "\t";
  }

  public static void info(String msg) {
    log(2, msg);
    if (write_file) {
      writeFile(msg);
    }
  }

  /**
   * Does nothing when th is null, so the message is dropped as well; otherwise the trace goes to
   * standard error and, appended to msg, to info.
   */
  public static void error(String msg, Throwable th) {
    if (null != th) {
      th.printStackTrace();
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      th.printStackTrace(pw);
      info(msg + sw.toString());
    }
  }

  public static void writeFile(String msg) {
    FileWriter fw = null;
    try {
      log_dir = new File("/sdcard/log");
      log_dir.mkdirs();
      log_file = new File("/sdcard/log/LogInfo.txt");
      if (!log_file.exists()) {
        Log.d("file", "file not exist");
        log_file.createNewFile();
      }
      // start a new file once it grows past 1 MB
      if (log_file.length() > 1024 * 1024) {
        // Deleting discards every earlier line, so at most about 1,048,576 bytes of history are
        // kept.
        log_file.delete();
        log_file.createNewFile();
      }
      fw = new FileWriter(log_file, true);
      // Each line is timestamp, the shared tag and the message; the writer is opened in append
      // mode and closed in finally even when append fails.
      fw.append(myTimeStamp() + tag + msg + '\n');
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (fw != null) {
        try {
          fw.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }
}
