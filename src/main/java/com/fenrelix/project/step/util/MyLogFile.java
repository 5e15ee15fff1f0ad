/*
 * Appends one time-stamped line per call to a text file in the app's private files directory. A
 * failed write is logged to logcat and never thrown to the caller.
 */
package com.fenrelix.project.step.util;

import android.util.Log;

import com.fenrelix.project.App;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Step log: appends one time-stamped line per call to files/step_log.txt of the app.
 */
public class MyLogFile {

    /**
     * The method is synchronized, so concurrent callers write whole lines one after another.
     */
    public static synchronized void saveLogInfoToFile(String info) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        File file = new File(App.getInstance().getFilesDir(), "step_log.txt");
        // Append mode keeps the earlier lines, and try-with-resources closes the writer even when
        // the write fails.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + info + "\n");
        } catch (Exception e) {
            Log.e("MyLogFile", "写入步数日志失败", e);
        }
    }
}
