/*
 * Robolectric tests that drive the app's screens end to end against a local BackendServer. Before
 * each test, setUp points Constants.BASE_URL at the server, stores token t1 and a phone number,
 * sets status 1 and registers the test on the default EventBus to record MessageEvent payloads.
 * The helpers start activities from captured Intents, click views, answer the 提示 dialog and poll
 * for toasts, because the delete-account reply is produced off the main thread. assertLoggedOut
 * states the session the settings screen must leave behind.
 */
package com.prirodex.loveim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import braronex.common.lib.base.utils.SpUtils;
import com.prirodex.loveim.manager.Constants;
import com.prirodex.loveim.manager.UserManager;
import com.prirodex.loveim.ui.setting.SettingActivity;
import com.prirodex.module.middle.manager.MessageEvent;

/**
 * Robolectric builds the activities here on the JVM and runs their main-thread work on its main
 * looper.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Payloads of the MessageEvents posted during one test, in order; JUnit makes a new instance
     * for each test method, so each test starts with an empty list.
     */
    private final List<Object> events = new ArrayList<>();
    private BackendServer server;

    /**
     * EventBus calls this for each MessageEvent posted while this instance is registered, and the
     * default thread mode runs it on the posting thread.
     */
    @Subscribe
    public void onEvent(MessageEvent<?> event) {
        events.add(event.getMessage());
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which baseUrl then reports.
        server = new BackendServer(0);
        // Set before any screen opens, so ApiServiceImpl builds its call against this server.
        Constants.BASE_URL = server.baseUrl();
        // Registration comes before any logout so the event is recorded; tearDown unregisters so
        // that earlier test instances stop receiving events.
        EventBus.getDefault().register(this);
        // Only t1 exists on the server, so t1 deletes successfully and any other token is refused.
        server.addAccount("t1");
        // getInstance is non-null only if the test Application ran SpUtils.init, as App.onCreate
        // does.
        SpUtils.getInstance().put("token", "t1");
        SpUtils.getInstance().put("phone", "13800000000");
        // Status is static and lasts across tests in one JVM, so each test resets it to 1; logout
        // is expected to set it to 0.
        UserManager.getInstance().setStatus(1);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void startsAtSplashAndOpensSettings() throws Exception {
        // Takes the launcher Intent from the manifest, so the test also checks which activity is
        // the entry point.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.prirodex.loveim");
        Activity splash = start(launch);
        // The click makes splash start the settings screen; the Intent is only captured, and start
        // builds the activity it names.
        click(splash, R.id.tv_start);
        Activity settings = start(shadowOf(splash).getNextStartedActivity());
        assertEquals("设置", title(settings));
        // Splash is not finishing, so it stays beneath the settings screen.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void settingsShowsStoredValuesAndStoresSwitches() {
        SettingActivity first = open();
        // The switch starts unchecked because no switch state has been stored yet.
        assertFalse(((Switch) first.findViewById(R.id.sm_recommend)).isChecked());
        assertEquals("13800000000", ((TextView) first.findViewById(R.id.tv_phone)).getText().toString());
        // Each click toggles one switch, which is expected to store its new state.
        for (int id : new int[]{R.id.sm_recommend, R.id.sm_voice, R.id.sm_zd}) {
            first.findViewById(id).performClick();
        }
        // Clearing phone before reopening shows that the screen rereads preferences each time it
        // is created.
        SpUtils.getInstance().put("phone", "");
        // The new instance must restore all three switches from storage.
        SettingActivity again = open();
        for (int id : new int[]{R.id.sm_recommend, R.id.sm_voice, R.id.sm_zd}) {
            assertTrue(((Switch) again.findViewById(id)).isChecked());
        }
        // The sm_zd switch is stored under the key "smZd".
        assertTrue(SpUtils.getInstance().getBoolean("smZd", false));
        assertEquals("", ((TextView) again.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        // One settings instance serves every row; clickNext consumes each started Intent, so the
        // next row is read fresh.
        SettingActivity settings = open();
        assertEquals("黑名单", title(start(clickNext(settings, R.id.ll_set_black))));
        assertEquals("意见反馈", title(start(clickNext(settings, R.id.ll_set_feedback))));
        // The agreement and privacy rows both open WebActivity with a title and an absolute URL,
        // checked through the WebView shadow's last loaded URL.
        Activity web = start(clickNext(settings, R.id.ll_set_use_protcol));
        assertEquals("用户协议", title(web));
        assertEquals("https://cdn.app-site.example/website/app/user.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        web = start(clickNext(settings, R.id.ll_set_private));
        assertEquals("隐私政策", title(web));
        assertEquals("https://cdn.app-site.example/website/app/privacy.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void deleteAccountDeletesItOnTheServerAndLogsOut() throws Exception {
        SettingActivity settings = open();
        // Confirming the prompt sends deleteAccount with token t1 in its header.
        confirm(settings, R.id.ll_set_exit, "确认注销账号？", AlertDialog.BUTTON_POSITIVE);
        // The toast comes from the success path after the reply reaches the main thread, so the
        // test polls for it.
        assertEquals("账号已注销", awaitToast());
        // The server has removed t1, which shows that the token header arrived.
        assertFalse(server.hasAccount("t1"));
        assertLoggedOut(settings);
        // Request logging must reach Log under the ymyy-OkHttp tag, which ShadowLog captures.
        assertFalse(ShadowLog.getLogsForTag("ymyy-OkHttp").isEmpty());
    }

    @Test
    public void deleteAccountShowsTheServersErrorForAnUnknownAccount() throws Exception {
        // The server answers an unknown token with returnCode 1001 and 账号不存在, and the failure
        // callback toasts that message.
        SpUtils.getInstance().put("token", "unknown");
        SettingActivity settings = open();
        confirm(settings, R.id.ll_set_exit, "确认注销账号？", AlertDialog.BUTTON_POSITIVE);
        assertEquals("账号不存在", awaitToast());
        assertTrue(server.hasAccount("t1"));
        // The local session is cleared even though the server refused the request.
        assertLoggedOut(settings);
    }

    @Test
    public void cancelOnlyClosesTheDialog() {
        SettingActivity settings = open();
        // The negative button only dismisses the dialog: the token, the status and the event list
        // stay as set up.
        confirm(settings, R.id.ll_set_exit, "确认注销账号？", AlertDialog.BUTTON_NEGATIVE);
        assertFalse(settings.isFinishing());
        assertEquals("t1", prefs().getString("token", null));
        assertEquals(1, UserManager.getInstance().getStatus());
        assertTrue(events.isEmpty());
    }

    @Test
    public void logoutClearsTheSessionWithoutTheServer() {
        SettingActivity settings = open();
        // Confirming 确认退出？ logs out locally without any request, so t1 stays on the server and no
        // toast appears.
        confirm(settings, R.id.tv_auth_exit, "确认退出？", AlertDialog.BUTTON_POSITIVE);
        assertLoggedOut(settings);
        assertTrue(server.hasAccount("t1"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private static SettingActivity open() {
        // setup takes the activity through create, start and resume, so its views are bound and
        // showing.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Builds whichever Activity class the Intent names, keeping its extras, since the tests only
     * see Intents captured by shadowOf.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // A click may post work to the main looper, which Robolectric runs only when idled.
        ShadowLooper.idleMainLooper();
    }

    private static Intent clickNext(Activity activity, int id) {
        click(activity, id);
        // getNextStartedActivity consumes the Intent it returns, so the same Intent is never read
        // twice.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String title(Activity activity) {
        // Every screen's bar uses the app_bar id and is a TextView, so its text is the screen
        // title.
        return ((TextView) activity.findViewById(R.id.app_bar)).getText().toString();
    }

    private static void confirm(Activity activity, int id, String content, int button) {
        click(activity, id);
        // Takes the newest AlertDialog, the one the click just showed, and checks its title and
        // prompt before pressing a button.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals(content, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // Lets the button's posted dismissal run before checking that the dialog is gone.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    /**
     * Waits up to 5000 ms, draining the main looper every 10 ms so that a result posted from the
     * io thread can show its toast; returns null on timeout.
     */
    private static String awaitToast() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static SharedPreferences prefs() {
        // Reads the same "sp_utils" file that SpUtils uses, so the raw stored values are visible;
        // 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("sp_utils", 0);
    }

    private void assertLoggedOut(Activity settings) {
        // Logout must store empty strings rather than remove the keys, since a removed key would
        // read as the null default.
        for (String key : new String[]{"token", "tokenIm", "userId", "phone"}) {
            assertEquals("", prefs().getString(key, null));
        }
        // resisterType must be stored as 1; 0 is the default used when the key is absent.
        assertEquals(1, prefs().getInt("resisterType", 0));
        assertEquals(0, UserManager.getInstance().getStatus());
        // Exactly one MessageEvent, carrying "logout", must have been posted.
        assertEquals(List.of("logout"), events);
        assertTrue(settings.isFinishing());
    }
}
