package com.alvatro.lawyer;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alvatro.lawyer.activity.CaseReleaseActivity;
import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.fragment.HomeLawyerFragment;
import com.alvatro.lawyer.manager.UploadCacheManager;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.service.UploadCacheDateService;
import com.alvatro.lawyer.util.AppUtils;
import com.alvatro.lawyer.util.FileUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 57-59: usage statistics, crash reports, and the offline upload cache. */
public class BackgroundTest extends AppTestBase {

    /**
     * What NetworkUtils reads: no active network, or a connected Wi-Fi network (named, as a
     * device's is; Robolectric's default one has no type name).
     */
    static void setOnline(boolean online) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? wifi : null);
    }

    MainTabActivity openMain() {
        loginAs(LAWYER_PHONE, PASSWORD);
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        waitFor("the home figures", () -> main.lawyerData != null);
        return main;
    }

    /**
     * Job 57: the screens' stat lines (the day's activation, tab changes) are kept in the logger's
     * file while offline, and its next pass online posts them in one batch to /log/androidLog.
     * The logger's thread makes a pass every 30 s; interrupting its sleep makes one now.
     */
    @Test
    public void statLinesAreKeptOfflineAndPostedInOneBatch() {
        setOnline(true);
        MainTabActivity main = openMain();
        main.findViewById(R.id.bar4).performClick();
        idle(100);
        StatLogger logger = StatLogger.getInstance();
        File log = new File(app().getFilesDir(), ".cm_stat5");
        File batch = new File(app().getFilesDir(), ".cm_stat5.sdi");

        setOnline(false);
        logger.interrupt();
        waitFor("the lines in the stat file", () -> log.length() > 4);
        long kept = log.length();
        main.findViewById(R.id.bar2).performClick();
        idle(100);
        logger.interrupt();
        waitFor("one more record", () -> log.length() > kept);
        assertTrue(server.accessLogs.isEmpty());

        setOnline(true);
        logger.interrupt();
        waitFor("the post to /log/androidLog", () -> server.accessLogs.size() == 1 && !batch.exists());
        JsonObject body = JsonParser.parseString(server.accessLogs.get(0)).getAsJsonObject();
        assertTrue(body.get("header").getAsString(), body.get("header").getAsString().contains("userCode=A1001"));
        String logs = body.get("logs").getAsString();
        assertTrue(logs, logs.contains("logtype=1002,f=1_1_0_0_0,time="));
        assertTrue(logs, logs.contains("logtype=1003,f=26_0_0_0_0,time="));
        assertTrue(logs, logs.contains("logtype=1003,f=24_0_0_0_0,time="));
        assertFalse(log.exists());
    }

    /**
     * Job 58: an uncaught exception in a worker thread is written as a report and the process is
     * ended; a start without network keeps the report, the next start online sends it to
     * /log/androidCrashLog and deletes it.
     */
    @Test
    public void crashIsWrittenAndSentByTheNextStartOnline() throws Exception {
        // This start installs the crash handler (2 s); offline, it sends no reports (10 s on), so
        // no report task of its own can take the crash's report.
        setOnline(false);
        advance(12000);
        setOnline(true);
        final AppTestBase.ExitAttempt[] exit = {null};
        ThreadGroup group = new ThreadGroup("crashing") {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                try {
                    super.uncaughtException(t, e);
                } catch (ExitAttempt attempt) {
                    exit[0] = attempt;
                }
            }
        };
        Thread worker = new Thread(group, () -> {
            throw new IllegalStateException("boom in a worker");
        });
        worker.start();
        worker.join();
        assertNotNull("the crash handler did not end the process", exit[0]);
        File crashDir = AppUtils.getCrashDir(app());
        File[] reports = crashDir.listFiles();
        assertEquals(1, reports.length);
        String report = FileUtils.readFileToString(reports[0]);
        assertTrue(report, report.startsWith("time="));
        assertTrue(report, report.contains(",net=wifi,"));
        assertTrue(report, report.contains("error=boom in a worker<br/>"));

        setOnline(false);
        LawyerApplication.getInstance().onCreate(); // a new start of the app's process
        advance(12000);
        idle(300);
        assertEquals(1, crashDir.listFiles().length);
        assertTrue(server.crashLogs.isEmpty());

        setOnline(true);
        LawyerApplication.getInstance().onCreate();
        advance(12000);
        waitFor("the report at /log/androidCrashLog", () -> server.crashLogs.size() == 1);
        assertEquals(report, server.crashLogs.get(0));
        waitFor("the report deleted", () -> crashDir.listFiles().length == 0);
    }

    /**
     * Job 59: a case saved without network stays in the upload cache (SQLite) while the service
     * retries; when the network comes back, NetworkChangeReceiver starts the service, which sends
     * the case, and the sent entry leaves the cache.
     */
    @Test
    public void caseSavedOfflineIsSentWhenTheNetworkReturns() {
        MainTabActivity main = openMain();
        HomeLawyerFragment home = (HomeLawyerFragment) main.getSupportFragmentManager()
                .findFragmentByTag(HomeLawyerFragment.class.getName());
        GridView grid = (GridView) home.getView().findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        NormalActivity tab = next(main, NormalActivity.class);
        tab.findViewById(R.id.imgRight).performClick();
        CaseReleaseActivity release = next(tab, CaseReleaseActivity.class);
        CaseTest.pickType(release, 2);
        ((EditText) release.findViewById(R.id.etTitle)).setText("离线保存的案例");
        ((EditText) release.findViewById(R.id.etContent)).setText("网络恢复后发送");

        setOnline(false);
        release.findViewById(R.id.imgRight).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tvSave).performClick();
        assertTrue(release.isFinishing());
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(UploadCacheDateService.class.getName(), started.getComponent().getClassName());
        ServiceController<UploadCacheDateService> service =
                Robolectric.buildService(UploadCacheDateService.class, started).create().startCommand(0, 1);
        advance(30000); // the service's retry, still without network
        idle(300);
        assertEquals(1, UploadCacheManager.getInstance().getAllCaches().size());
        assertFalse(server.table("cases").stream().anyMatch(c -> c.get("caseTitle").getAsString().equals("离线保存的案例")));

        setOnline(true);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        Intent again = shadowOf(app()).getNextStartedService();
        assertNotNull("the receiver did not start the upload service", again);
        assertEquals(UploadCacheDateService.class.getName(), again.getComponent().getClassName());
        service.withIntent(again).startCommand(0, 2);
        waitFor("the upload", () -> UploadCacheManager.getInstance().getAllCaches().isEmpty());
        JsonObject sent = server.table("cases").stream()
                .filter(c -> c.get("caseTitle").getAsString().equals("离线保存的案例")).findFirst().get();
        assertEquals("A1001", sent.get("lawyerCode").getAsString());
        assertEquals("1", sent.get("pushStatus").getAsString());
        // The case lists, told of the change, reload: the published case is in the square and mine.
        ListView square = CaseTest.list(CaseTest.fragment(tab, 1));
        ListView mine = CaseTest.list(CaseTest.fragment(tab, 2));
        waitFor("the lists reloaded", () -> CaseTest.titles(square).contains("离线保存的案例")
                && CaseTest.titles(mine).contains("离线保存的案例"));
    }
}
