/*
 * Builds the absolute path of the "agora-rtc.log" file, creating its "log" folder if needed, and
 * returns "" when that folder cannot be created.
 */
package app.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class LogFilePaths {

    public static String getLogFilePath(Context context) {
        File logDir = null;
        // On Android P and later, the folder sits in the app's own external Documents directory;
        // on older versions it sits in a package-named folder at the root of external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            logDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),"log");
        } else {
            final String packageName = context.getPackageName();
            logDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + packageName + File.separator + "log");
            if (!logDir.exists()){
                if (!logDir.mkdirs()) {
                    return "";
                }
            }
        }

        // mkdirs creates the missing parents too.
        if (logDir != null && !logDir.exists()) {
            if (!logDir.mkdirs()) {
                return "";
            }
        }
        File rtcFile = new File(logDir, "agora-rtc.log");
        return rtcFile.getAbsolutePath();
    }
}
