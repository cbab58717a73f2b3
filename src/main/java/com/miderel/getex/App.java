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
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);

            String exceptionMsg = e.getMessage() == null ? "" : e.getMessage();
            String exceptionType = e.getClass().getSimpleName();
            StackTraceElement element = e.getStackTrace()[0];
            String fileName = element.getFileName() == null ? "" : element.getFileName();
            String className = element.getClassName();
            String methodName = element.getMethodName();
            int lineNumber = element.getLineNumber();

            Intent i = new Intent(getApplicationContext(), CrashDisplayActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.putExtra("exceptionMsg", exceptionMsg);
            i.putExtra("exceptionType", exceptionType);
            i.putExtra("fileName", fileName);
            i.putExtra("className", className);
            i.putExtra("methodName", methodName);
            i.putExtra("lineNumber", lineNumber);
            i.putExtra("error", sw.toString());
            startActivity(i);
            Process.killProcess(Process.myPid());
            System.exit(0);
        });
    }

}
