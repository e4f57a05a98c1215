/*
 * Runs CrashHandler against the app's internal storage and the server's api/exception path. The
 * first test installs a recording default handler before init and expects CrashHandler to write a
 * log file and then pass the exception on to that recorder; the original handler is put back in
 * finally. The second test writes six empty logs named by timestamp and checks which ones survive
 * an upload pass that the server refuses.
 */
package com.zenvovel.asdk.framework.crash;

import static com.zenvovel.fangzhiqibing.LoginJobsTest.waitFor;
import static org.junit.Assert.*;

import android.app.Application;

import com.zenvovel.asdk.core.common.DateUtil;
import com.zenvovel.asdk.core.common.InternalStorageUtils;
import com.zenvovel.fangzhiqibing.AppTestRunner;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Crash reports are saved, passed on, uploaded at the next start and pruned. */
@RunWith(AppTestRunner.class)
public class CrashHandlerTest {
    private static final String PRE = "ZenvovelSdkCrashLog-";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void crashIsSavedPassedOnThenUploadedAndDeleted() throws Exception {
        AtomicReference<Throwable> passedOn = new AtomicReference<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.set(e));
        // nanoTime makes the message unique, so a log left over from another run cannot match it.
        String text = "boom " + System.nanoTime();
        try {
            CrashHandler.getInstance().init(app);
            Thread game = new Thread(() -> { throw new IllegalStateException(text); });
            game.start();
            game.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(text, passedOn.get().getMessage());
        List<String> files = InternalStorageUtils.getFileList(app, PRE);
        // Exactly one log file must exist, which relies on no other crash logs being left behind
        // by earlier tests.
        assertEquals(1, files.size());
        assertTrue(InternalStorageUtils.readStr(app, files.get(0)).contains("\"message\":\"" + text + "\""));

        int sent = GameServer.count("api/exception");
        CrashHandler.getInstance().uploadCrashLog();
        String report = GameServer.await("api/exception", sent, 10000);
        assertTrue(report, report.contains(text) && report.contains("IllegalStateException"));
        // Files are removed asynchronously after a successful upload, so the test polls instead of
        // checking once.
        waitFor(() -> InternalStorageUtils.getFileList(app, PRE).isEmpty());
    }

    @Test
    public void refusedReportsStayButTheOldestBeyondTheKeptNumberAreRemoved() throws Exception {
        CrashHandler.getInstance().init(app);
        // The six timestamps are out of order. Sorted, the three newest are 1700000000, 1750000000
        // and 1800000000, and they are the ones expected to remain; 999999999, 1000000000 and
        // 1600000000 are expected to go.
        long[] times = {1700000000L, 999999999L, 1750000000L, 1000000000L, 1800000000L, 1600000000L};
        for (long t : times) InternalStorageUtils.writeStr(app, "{}", PRE + DateUtil.timestampToDate(t) + ".json");
        int sent = GameServer.count("api/exception");
        CrashHandler.getInstance().uploadCrashLog();
        // Every file is sent, six requests in all, but each is refused, so any removal comes only
        // from pruning down to three files.
        waitFor(() -> GameServer.count("api/exception") == sent + times.length);
        waitFor(() -> InternalStorageUtils.getFileList(app, PRE).size() == 3);
        Thread.sleep(300); // the refusals delete nothing
        List<String> left = new ArrayList<>(InternalStorageUtils.getFileList(app, PRE));
        // The expected list is in time order, so this name sort relies on timestampToDate
        // producing names that sort the same way as their times.
        left.sort(null);
        assertEquals(Arrays.asList(PRE + DateUtil.timestampToDate(1700000000L) + ".json",
                PRE + DateUtil.timestampToDate(1750000000L) + ".json",
                PRE + DateUtil.timestampToDate(1800000000L) + ".json"), left);
    }
}
