/*
 * Robolectric tests of the crash flow. An exception thrown on a background thread must start
 * CrashDisplayActivity in a fresh task with the crash details as extras, kill the process and ask
 * for exit. The activity must show the app info and those details, and its popup menu must copy,
 * restart, exit and contact the developer. NoExit is installed before each test and removed after
 * it, so System.exit throws instead of ending the JVM. The tests chain the shared steps crash,
 * launch, pick and copy.
 */
package com.miderel.getex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.Menu;
import android.widget.PopupMenu;

import com.miderel.getex.util.Base64Encoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class GetexTest {

    /**
     * The crash intent must carry exactly these flags; the restart intent is checked through a
     * mask, since it may carry more.
     */
    private static final int NEW_CLEARED_TASK = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    /** Turns System.exit into a SecurityException, so that the test JVM goes on. */
    private static final class NoExit extends SecurityManager {
        /**
         * Set before the exception is thrown, so a test can still see that exit was asked for
         * after the exception is caught or lost.
         */
        boolean exitAsked;

        /**
         * Allows every other permission, so that only exit is refused.
         */
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            exitAsked = true;
            throw new SecurityException("System.exit(" + status + ")");
        }
    }

    private final NoExit noExit = new NoExit();
    /**
     * The error is created when the test instance is built, so its stack trace, and with it
     * thrownAt, is fixed there rather than where the thread throws it. thrownAt gives the expected
     * file, class, method and line extras.
     */
    private final IllegalStateException error = new IllegalStateException("boom");
    private final StackTraceElement thrownAt = error.getStackTrace()[0];

    @Before
    public void blockExit() {
        System.setSecurityManager(noExit);
    }

    @After
    public void allowExit() {
        System.setSecurityManager(null);
    }

    /** Throws {@link #error} on a new thread and returns the intent that App's handler started. */
    private Intent crash() throws InterruptedException {
        // The uncaught exception goes to the uncaught exception handler, and join returns only
        // after that handler has run, so the started intent can be read right after.
        Thread thread = new Thread(() -> {
            throw error;
        });
        thread.start();
        thread.join();
        // Pops the earliest activity intent the application started, or null if there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private CrashDisplayActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The plain launcher intent carries no crash extras, which gives the screen with empty
        // details.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.miderel.getex");
        return Robolectric.buildActivity(CrashDisplayActivity.class, launchIntent).setup().get();
    }

    private void pick(CrashDisplayActivity activity, String title) {
        activity.menuButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                // Calls the popup's click listener directly with the matching item instead of
                // tapping a view.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
                return;
            }
        }
        fail("no menu item " + title);
    }

    /**
     * Each index in untick toggles that dialog item. Both items start ticked, so copy(a) copies
     * both panels, copy(a, 0) copies only the second, and copy(a, 0, 1) copies nothing.
     */
    private String copy(CrashDisplayActivity activity, int... untick) {
        pick(activity, "复制");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int which : untick) {
            shadowOf(dialog).clickOnItem(which);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before the clipboard is read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return String.valueOf(clipboard.getText());
    }

    @Test
    public void crashOnAnyThreadStartsCrashScreenAndEndsProcess() throws Exception {
        Intent intent = crash();

        assertEquals(CrashDisplayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(NEW_CLEARED_TASK, intent.getFlags());
        assertEquals("boom", intent.getStringExtra("exceptionMsg"));
        assertEquals("IllegalStateException", intent.getStringExtra("exceptionType"));
        assertEquals(thrownAt.getFileName(), intent.getStringExtra("fileName"));
        assertEquals(thrownAt.getClassName(), intent.getStringExtra("className"));
        assertEquals(thrownAt.getMethodName(), intent.getStringExtra("methodName"));
        // Using -1 as the default tells a missing extra apart from a real line number.
        assertEquals(thrownAt.getLineNumber(), intent.getIntExtra("lineNumber", -1));
        assertTrue(intent.getStringExtra("error").startsWith("java.lang.IllegalStateException: boom"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(noExit.exitAsked);
    }

    @Test
    public void crashScreenShowsAppInfoAndCrashDetails() throws Exception {
        // Builds the activity straight from the crash intent, so it sees real extras.
        CrashDisplayActivity activity = Robolectric.buildActivity(CrashDisplayActivity.class, crash()).setup().get();

        assertTrue(activity.infoText.getText().toString().startsWith(
                "应用名称：Getex 1.0\n应用包名：com.miderel.getex\n应用版本号：1\n应用版本名称：1.0\n崩溃时间："));
        assertTrue(activity.stackText.getText().toString().startsWith("异常信息：boom\n异常类型：IllegalStateException\n"
                + "文件名：" + thrownAt.getFileName() + "\n抛出类：" + thrownAt.getClassName() + "\n"
                + "抛出方法：" + thrownAt.getMethodName() + "\n行号：" + thrownAt.getLineNumber() + "\n"
                + "调用堆栈：\njava.lang.IllegalStateException: boom"));

        // Without extras, every field is empty and the line number shows 0.
        assertEquals("异常信息：\n异常类型：\n文件名：\n抛出类：\n抛出方法：\n行号：0\n调用堆栈：\n",
                launch().stackText.getText().toString());
    }

    @Test
    public void copyPutsTickedPanelsOnClipboard() {
        CrashDisplayActivity activity = launch();
        String stack = activity.stackText.getText().toString();

        // With both ticked, the info and stack are joined by a newline and then trimmed.
        assertEquals((activity.infoText.getText() + "\n" + stack).trim(), copy(activity));
        assertEquals(stack.trim(), copy(activity, 0));
        // Unticking both leaves the previous copy, the stack alone, on the clipboard.
        assertEquals("with nothing ticked the clipboard keeps its text", stack.trim(), copy(activity, 0, 1));
    }

    @Test
    public void restartStartsLaunchIntentInNewTask() {
        CrashDisplayActivity activity = launch();
        pick(activity, "重启");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CrashDisplayActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        // The mask only checks that both flags are set.
        assertEquals(NEW_CLEARED_TASK, started.getFlags() & NEW_CLEARED_TASK);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitFinishesAndEndsProcess() {
        CrashDisplayActivity activity = launch();

        // NoExit turns the exit into a SecurityException, which escapes pick through the menu
        // listener.
        assertThrows(SecurityException.class, () -> pick(activity, "退出"));
        assertTrue(activity.isFinishing());
        assertTrue(noExit.exitAsked);
    }

    @Test
    public void contactDeveloperSendsDefaultInfo() {
        CrashDisplayActivity activity = launch();
        pick(activity, "联系开发者");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("默认信息", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void base64PadsPartialGroupsAndKeepsLeadingZeroBytes() {
        // One leftover byte gets "==" and two get "=". A leading zero byte still encodes as "A"
        // characters, and empty input gives empty output.
        assertEquals("TWE=", Base64Encoder.encode("Ma", "UTF-8", Base64Encoder.alphabet));
        assertEquals("TQ==", Base64Encoder.encode("M", "UTF-8", Base64Encoder.alphabet));
        assertEquals("AE0=", Base64Encoder.encode("\0M", "UTF-8", Base64Encoder.alphabet));
        assertEquals("", Base64Encoder.encode("", "UTF-8", Base64Encoder.alphabet));
    }
}
