/*
 * Shows a crash report screen built in code: a header with a title and a round "···" button, and a
 * scrolling body with two bordered, selectable text panels. onInit only creates and nests the
 * component tree. populateCrashInfo then writes app and device details into the first panel and
 * the crash extras that App put on the launching intent into the second, and it wires the button
 * to a popup menu. Menu choices go through handleMenuItem, which can copy either panel to the
 * clipboard, restart the app through its launch intent, send feedback or exit.
 */
package com.miderel.getex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Process;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.miderel.getex.text.string.util.StringHelper;
import com.miderel.getex.util.ButtonComponent;
import com.miderel.getex.util.TextComponent;
import com.miderel.getex.util.IntentHelper;
import com.miderel.getex.util.BundleHelper;
import com.miderel.getex.util.AppInfoHelper;
import com.miderel.getex.util.MenuHelper;
import com.miderel.getex.util.MenuItemHelper;
import com.miderel.getex.util.AlertDialogBuilder;
import com.miderel.getex.util.PopupMenuHelper;
import com.miderel.getex.util.LinearLayoutComponent;
import com.miderel.getex.util.FrameLayoutComponent;
import com.miderel.getex.util.ScrollComponent;
import com.miderel.getex.util.ContainerComponent;
import com.miderel.getex.util.ActivityHelper;
import com.miderel.getex.util.BaseActivity;
import com.miderel.getex.util.PackageInfoHelper;
import com.miderel.getex.util.VersionHelper;
import com.miderel.getex.util.VersionFormatter;
import com.miderel.getex.util.DeviceInfo;
import com.miderel.getex.util.SystemUtils;
import com.miderel.getex.util.TimeUtils;
import com.miderel.getex.util.Base64Encoder;
import com.miderel.getex.list.ListUtils;

import java.util.ArrayList;

public class CrashDisplayActivity extends BaseActivity {

    /**
     * The components are created and nested in onInit. populateCrashInfo uses menuButton, infoText
     * and stackText, so it relies on onInit having run first.
     */
    public LinearLayoutComponent rootLayout;
    public ContainerComponent headerContainer;
    public LinearLayoutComponent titleRow;
    public FrameLayoutComponent titleBar;
    public TextComponent titleText;
    public ContainerComponent menuButton;
    public TextComponent menuButtonText;
    public ScrollComponent bodyScroll;
    public LinearLayoutComponent contentLayout;
    public ContainerComponent infoPanel;
    public LinearLayoutComponent infoInner;
    public TextComponent infoText;
    public ContainerComponent stackPanel;
    public LinearLayoutComponent stackInner;
    public TextComponent stackText;

    /**
     * Created and filled in populateCrashInfo, and shown from the menu button's click listener.
     */
    public PopupMenuHelper popupMenu;

    /**
     * Values shown on screen. populateCrashInfo gives the crash fields empty or zero defaults
     * before reading the intent, so a failed read leaves those defaults in place.
     */
    public String crashTime;
    public int sdkVersion;
    public int androidVersion;
    public String cpuArchitecture;
    public String deviceBrand;
    public String deviceModel;
    public String exceptionMessage;
    public String exceptionType;
    public String fileName;
    public String className;
    public String methodName;
    public int lineNumber;
    public String stackTrace;
    /**
     * Text passed to the feedback action. Its base64 form also decides whether the feedback menu
     * item is added at all.
     */
    public String defaultInfo;

    @Override
    public void onInit() {
        // The root is attached to the activity first. The tree is then filled from the top:
        // header, title row, title bar, title text and menu button, then the body.
        rootLayout = new LinearLayoutComponent(this);
        setLayout(rootLayout);
        headerContainer = new ContainerComponent(this);
        titleRow = new LinearLayoutComponent(this);
        titleBar = new FrameLayoutComponent(this);
        titleText = new TextComponent(this);
        menuButton = new ContainerComponent(this);
        menuButtonText = new TextComponent(this);
        bodyScroll = new ScrollComponent(this);
        contentLayout = new LinearLayoutComponent(this);
        infoPanel = new ContainerComponent(this);
        infoInner = new LinearLayoutComponent(this);
        infoText = new TextComponent(this);
        stackPanel = new ContainerComponent(this);
        stackInner = new LinearLayoutComponent(this);
        stackText = new TextComponent(this);

        rootLayout.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setVertical(true);
        rootLayout.addComponent(headerContainer);

        headerContainer.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixed-height header, added to the vertical root before the body scroll so it stays above
        // it.
        headerContainer.setHeight("55dp");
        headerContainer.addComponent(titleRow);

        titleRow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        titleRow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        titleRow.addComponent(titleBar);

        titleBar.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        titleBar.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        titleBar.addComponent(titleText);

        titleText.setTextSize("18dp");
        titleText.setBold(true);
        // Title and button placement is set through their parent titleBar, which takes the child
        // as its first argument.
        titleBar.setCenterHorizontal(titleText, true);
        titleText.setText("应用崩溃了");
        titleBar.setCenterVertical(titleText, true);
        titleBar.setMarginStart(titleText, "20dp");

        titleBar.addComponent(menuButton);
        // A large corner radius with zero stroke gives a round button with no border.
        menuButton.setRadius(360);
        menuButton.setStrokeWidth(0);
        titleBar.setAlignRight(menuButton, true);
        titleBar.setCenterHorizontal(menuButton, true);
        titleBar.setMarginBottom(menuButton, "20dp");

        // The 10dp padding inside the 30dp square leaves a small area for the "···" label, which
        // fills that area and is centred in it.
        menuButton.setPadding("10dp");
        menuButton.setWidth("30dp");
        menuButton.setHeight("30dp");
        menuButton.setClickable(true);

        menuButton.addComponent(menuButtonText);
        menuButtonText.setBold(true);
        menuButtonText.setText("···");
        menuButtonText.setTextSize("18dp");
        menuButtonText.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        menuButtonText.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 文字居中
        menuButtonText.setGravity(Gravity.CENTER);

        // Second child of the vertical root, holding everything below the header.
        rootLayout.addComponent(bodyScroll);
        bodyScroll.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        bodyScroll.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        bodyScroll.setFillViewport(true);
        bodyScroll.setScrollbarsVisible(true);

        bodyScroll.addComponent(contentLayout);
        contentLayout.setVertical(true);
        contentLayout.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Both panels share one style: a 10dp top margin, radius 30, stroke 5, and an inner layout
        // with 10dp padding that holds a selectable text.
        contentLayout.addComponent(infoPanel);
        infoPanel.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        infoPanel.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.setMarginTop(infoPanel, "10dp");
        infoPanel.setRadius(30);
        infoPanel.setStrokeWidth(5);
        infoPanel.addComponent(infoInner);
        infoInner.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        infoInner.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        infoInner.setPadding("10dp");
        infoInner.addComponent(infoText);
        infoText.setSelectable(true);
        contentLayout.addComponent(stackPanel);
        stackPanel.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        stackPanel.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.setMarginTop(stackPanel, "10dp");
        stackPanel.setRadius(30);
        contentLayout.setMarginLeft(stackPanel, "0dp");
        stackPanel.setStrokeWidth(5);
        stackPanel.addComponent(stackInner);
        stackInner.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        stackInner.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        stackInner.setPadding("10dp");
        stackInner.addComponent(stackText);
        stackText.setSelectable(true);
    }

    @Override
    public void populateCrashInfo() {
        // The time is taken when this screen is filled, not when the exception was thrown, so it
        // lags slightly behind the crash; the pattern ends in milliseconds after a colon.
        crashTime = TimeUtils.formatCurrentTime("yyyy-MM-dd hh:mm:ss:SSS");
        sdkVersion = DeviceInfo.sdkVersion;
        androidVersion = getAndroidMajorVersion();
        // Both reported ABI names joined by a single space.
        cpuArchitecture = DeviceInfo.cpuAbi + " " + DeviceInfo.cpuAbi2;
        deviceBrand = DeviceInfo.brand;
        deviceModel = DeviceInfo.model;
        // These defaults are set before the intent is read. If reading the extras throws below,
        // the panel still shows every label, with empty values and a line number of 0.
        exceptionMessage = "";
        exceptionType = "";
        fileName = "";
        className = "";
        methodName = "";
        lineNumber = 0;
        stackTrace = "";
        defaultInfo = "默认信息";
        // The popup is anchored to menuButton, so that button must already exist. Items appear in
        // the order they are added.
        popupMenu = new PopupMenuHelper(this);
        popupMenu.setItemListener(new PopupMenuHelper.PopupMenuItemListener() {
            @Override
            public void dispatch(MenuItem item) {
                handleMenuItem(item);
            }
        });
        popupMenu.setAnchorView(menuButton);
        MenuHelper.addMenuItem(popupMenu.getMenu(), "复制");
        MenuHelper.addMenuItem(popupMenu.getMenu(), "重启");
        // The feedback item is added only when defaultInfo, base64-encoded as UTF-8, equals this
        // fixed string, so changing defaultInfo changes whether the item appears. When added, it
        // sits between the restart and exit items.
        String encoded = Base64Encoder.encode(defaultInfo, "UTF-8", Base64Encoder.alphabet);
        if(StringHelper.isEqual(encoded, "6buY6K6k5L+h5oGv")){
            MenuHelper.addMenuItem(popupMenu.getMenu(), "联系开发者");
        }
        MenuHelper.addMenuItem(popupMenu.getMenu(), "退出");
        // Touch and click are both enabled so that taps reach the listener that opens the popup.
        menuButton.setTouchEnabled(true);
        menuButton.setClickListener(new ButtonComponent.ButtonClickListener() {
            @Override
            public void dispatch() {
                popupMenu.show();
            }
        });

        ActivityHelper.configure(this, false);
        // Title and button label use the theme's primary text colour, read through
        // getDefaultTextDarkColor.
        titleText.setTextColor(getDefaultTextDarkColor(this));
        menuButtonText.setTextColor(getDefaultTextDarkColor(this));
        //拼接崩溃信息
        { // 基础信息
            // The package info is fetched three times with flag 0: for the formatted name, the
            // version code and the version name. The Android line shows the SDK level, then the
            // major release in brackets, for example 33(13).
            infoText.setText(
                    "应用名称：" + VersionFormatter.format(VersionHelper.getVersion(PackageInfoHelper.getPackageInfo(this,AppInfoHelper.getPackageName(this),0)), AppInfoHelper.getAppName(this)) + "\n"
                            + "应用包名：" + AppInfoHelper.getPackageName(this) + "\n"
                            + "应用版本号：" + VersionHelper.getVersionCode(PackageInfoHelper.getPackageInfo(this,AppInfoHelper.getPackageName(this),0)) + "\n"
                            + "应用版本名称：" + VersionHelper.getVersionName(PackageInfoHelper.getPackageInfo(this,AppInfoHelper.getPackageName(this),0)) + "\n"
                            + "崩溃时间：" + crashTime + "\n"
                            + "安卓版本：" + sdkVersion + "(" + androidVersion + ")" + "\n"
                            + "系统架构：" + cpuArchitecture + "\n"
                            + "设备品牌：" + deviceBrand + "\n"
                            + "设备机型：" + deviceModel
            );
        }
        // Each value comes from a fresh getExtras call on the launching intent, using the keys App
        // writes. Any exception here is swallowed and leaves the defaults set above.
        try { // 崩溃堆栈信息
            exceptionMessage = BundleHelper.getString(IntentHelper.getExtras(ActivityHelper.getIntent(this)), "exceptionMsg");
            exceptionType = BundleHelper.getString(IntentHelper.getExtras(ActivityHelper.getIntent(this)), "exceptionType");
            fileName = BundleHelper.getString(IntentHelper.getExtras(ActivityHelper.getIntent(this)), "fileName");
            className = BundleHelper.getString(IntentHelper.getExtras(ActivityHelper.getIntent(this)), "className");
            methodName = BundleHelper.getString(IntentHelper.getExtras(ActivityHelper.getIntent(this)), "methodName");
            lineNumber = BundleHelper.getInt(IntentHelper.getExtras(ActivityHelper.getIntent(this)), "lineNumber");
            stackTrace = BundleHelper.getString(IntentHelper.getExtras(ActivityHelper.getIntent(this)), "error");
        } catch (Exception e) {
        }
        {
            // Labelled crash fields, followed by the full printed stack trace that App stored
            // under the "error" key.
            String stackMessage = "异常信息：" + exceptionMessage + "\n"
                    + "异常类型：" + exceptionType + "\n"
                    + "文件名：" + fileName + "\n"
                    + "抛出类：" + className + "\n"
                    + "抛出方法：" + methodName + "\n"
                    + "行号：" + lineNumber +"\n"
                    + "调用堆栈：" + "\n"
                    + stackTrace;
            stackText.setText(stackMessage);
        }
    }

    /**
     * Chooses the action by the item's title text, so each case label must match exactly the title
     * passed to addMenuItem. A title with no matching case does nothing.
     */
    private void handleMenuItem(MenuItem item) {
        String title = MenuItemHelper.getTitle(item);
        switch (title) {
            case "复制":
                // The dialog opens with both entries checked, and selected starts as [0, 1] to
                // match. Each tap hands the tapped index to the toggle below.
                AlertDialogBuilder alertBuilder = new AlertDialogBuilder(this);
                alertBuilder.setTitle("选择复制项");
                alertBuilder.setMultiChoiceItems(new String[]{"崩溃摘要", "崩溃详情"}, new boolean[]{true, true});
                alertBuilder.setPositiveButton("确定");
                alertBuilder.setNegativeButton("取消");
                final ArrayList<Integer> selected = new ArrayList<>();
                ListUtils.addItem(selected, 0);
                ListUtils.addItem(selected, 1);
                alertBuilder.setItemClickListener(new AlertDialogBuilder.DialogItemClickListener() {
                    @Override
                    public void dispatch(int which) {
                        // An index already in the list is passed to removeItem; otherwise it is
                        // appended at the end.
                        if (ListUtils.hasItem(selected, which)) {
                            ListUtils.removeItem(selected, which);
                        } else {
                            ListUtils.addItem(selected, which);
                        }
                    }
                });
                alertBuilder.setPositiveListener(new AlertDialogBuilder.DialogConfirmListener() {
                    @Override
                    public void dispatch() {
                        // Nothing is copied when the list is empty.
                        if (ListUtils.isListEmpty(selected)) {
                            return;
                        }
                        String clip = "";
                        for (Integer index : selected) {
                            // Index 0 adds the summary panel and any other index adds the details
                            // after a newline, in list order. With [0, 1] the clip is the summary,
                            // a newline, then the details; with [1, 0] it starts with a newline
                            // and ends with the summary.
                            if (index == 0) {
                                clip = StringHelper.normalize(clip + infoText.getText());
                            } else {
                                clip = StringHelper.normalize(clip + "\n" + stackText.getText());
                            }
                        }
                        // The outer activity is named explicitly because this code runs inside an
                        // anonymous listener class.
                        SystemUtils.copyToClipboard(CrashDisplayActivity.this, clip);
                    }
                });
                alertBuilder.show();
                break;
            case "重启":
                restartApp(this);
                // finish() closes the screen if restartApp returned early because no launch intent
                // was found.
                finish();
                break;
            case "退出":
                // The screen is finished before forceExit ends the app.
                finish();
                SystemUtils.forceExit();
                break;
            case "联系开发者":
                // This case can only be reached when the feedback item was added in
                // populateCrashInfo.
                ActivityHelper.sendFeedback(this, defaultInfo);
                break;
        }
    }

    /**
     * Relaunches the app's launcher entry in a new, cleared task, then kills the current process.
     * It returns without doing anything when the package has no launch intent.
     */
    public final void restartApp(BaseActivity activity) {
        PackageManager pm = activity.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(activity.getPackageName());
        if (launch == null) {
            return;
        }
        // The flags are added, not set, so any flags already on the launch intent are kept.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(launch);
        // The process is killed after the start request, so the relaunched app does not carry
        // state over from the crashed run.
        Process.killProcess(Process.myPid());
    }

    /**
     * Parses the part of the release string before the first dot: "8.1.0" gives 8 and "13" gives
     * 13. A null or empty string, or a leading part that is not a number, gives -1.
     */
    public final int getAndroidMajorVersion() {
        String release = Build.VERSION.RELEASE;
        if (release == null || release.isEmpty()) {
            return -1;
        }
        try {
            return Integer.parseInt(release.split("\\.")[0]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Reads the current theme's textColorPrimary and falls back to Color.BLACK when the attribute
     * has no colour. The TypedArray is recycled after the single read, as the framework requires.
     */
    public static final int getDefaultTextDarkColor(Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        int color = array.getColor(0, Color.BLACK);
        array.recycle();
        return color;
    }
}
