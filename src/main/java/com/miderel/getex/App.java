/*
 * Installs a process-wide handler for uncaught exceptions when the application starts. The handler
 * turns the throwable's full stack trace into a string and takes its message, simple type name and
 * the top frame's file, class, method and line. It passes all of these as intent extras to
 * CrashDisplayActivity, then ends the current process.
 */
package com.miderel.getex;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Covers every thread that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);

            // A null message or file name becomes an empty string, so the crash screen never shows
            // "null".
            String exceptionMsg = e.getMessage() == null ? "" : e.getMessage();
            String exceptionType = e.getClass().getSimpleName();
            // Frame 0 is the point where the exception was thrown.
            StackTraceElement element = e.getStackTrace()[0];
            String fileName = element.getFileName() == null ? "" : element.getFileName();
            String className = element.getClassName();
            String methodName = element.getMethodName();
            int lineNumber = element.getLineNumber();

            Intent intent = new Intent(getApplicationContext(), CrashDisplayActivity.class);
            // NEW_TASK is needed to start an activity from the application context. CLEAR_TASK
            // drops the activities of the crashed task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // These keys must match the ones CrashDisplayActivity reads from its intent.
            intent.putExtra("exceptionMsg", exceptionMsg);
            intent.putExtra("exceptionType", exceptionType);
            intent.putExtra("fileName", fileName);
            intent.putExtra("className", className);
            intent.putExtra("methodName", methodName);
            intent.putExtra("lineNumber", lineNumber);
            intent.putExtra("error", sw.toString());
            startActivity(intent);
            // The crashed process is ended right after the crash screen is requested.
            Process.killProcess(Process.myPid());
            System.exit(0);
        });
    }

}
