/*
 * Logs at info, warn or error, using the calling file name as the tag and a "[method:line]" prefix
 * taken from the caller's stack frame. Each log method stores the caller in the static fields
 * through saveCallerInfo before buildMessage reads them, so that order must be kept.
 */
package com.app.lib.util;

import android.util.Log;

public class LogUtil {

    // 是否调用log
    public static boolean enabled = true;
    // 定义log等级
    private static int logLevel = 1;
    private static String fileName;
    private static String methodName;
    private static int lineNumber;// 代码位置

    public static void logInfo(String message) {
        // logLevel is 1, so all three checks pass; raising it above 3, 4 or 5 silences info, warn
        // or error in turn.
        if (enabled && logLevel <= 3) {
            saveCallerInfo(new Throwable().getStackTrace());
            Log.i(fileName,buildMessage(message));
        }
    }

    private static void saveCallerInfo(StackTraceElement[] sts) {
        // Index 0 is the log method that created the Throwable, so index 1 is the code that called
        // it.
        fileName = sts[1].getFileName();
        methodName = sts[1].getMethodName();
        lineNumber = sts[1].getLineNumber();
    }

    public static void logWarn(String message) {
        if (enabled && logLevel <= 4) {
            saveCallerInfo(new Throwable().getStackTrace());
            Log.w(fileName,buildMessage(message));
        }
    }

    public static void logError(String message) {
        if (enabled && logLevel <= 5) {
            saveCallerInfo(new Throwable().getStackTrace());
            Log.e(fileName,buildMessage(message));
        }
    }

    private static String buildMessage(String message) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[" + methodName + ":" + lineNumber + "]");
        buffer.append(message);
        return buffer.toString();
    }
}
