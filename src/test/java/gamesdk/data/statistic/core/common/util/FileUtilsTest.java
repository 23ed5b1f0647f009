/*
 * Tests FileUtils inside the app's files directory. setUp points DataSDK at the Robolectric
 * application and creates the data_statistic folder, which writeFile, findAvailableFileName and
 * deleteFile then work in by type name. Also covered are the per-day index kept through
 * saveDayIndex and readDayIndex, and test mode, which depends on a marker file on mounted external
 * storage.
 */
package gamesdk.data.statistic.core.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.CountBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    private Application app;
    private File dir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The static DataSDK.application is set before any FileUtils call; writeFile and
        // findAvailableFileName take no context of their own.
        DataSDK.application = app;
        FileUtils.ensureStatisticDir(app);
        dir = new File(app.getFilesDir(), "data_statistic");
    }

    @Test
    public void writeFileLandsInTypeFolder() throws Exception {
        assertTrue(dir.isDirectory());
        FileUtils.writeFile("data_statistic", "1.txt", "a\nb\n");
        // The folder holds only the written file, so writeFile creates nothing beside it.
        assertArrayEquals(new String[]{"1.txt"}, dir.list());
        assertEquals("a\nb\n", new String(Files.readAllBytes(new File(dir, "1.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void findAvailableFileNameSkipsTakenNames() throws Exception {
        assertEquals("1.txt", FileUtils.findAvailableFileName("data_statistic", 1));
        assertTrue(new File(dir, "1.txt").createNewFile());
        assertTrue(new File(dir, "2.txt").createNewFile());
        // Names are numbered upward from the start value and the first free one wins: with 1.txt
        // and 2.txt taken, start 1 gives 3.txt, while 5.txt is free and is returned as is.
        assertEquals("3.txt", FileUtils.findAvailableFileName("data_statistic", 1));
        assertEquals("5.txt", FileUtils.findAvailableFileName("data_statistic", 5));
    }

    @Test
    public void deleteFileRemovesOnlyExistingFiles() throws Exception {
        File file = new File(dir, "1.txt");
        assertTrue(file.createNewFile());
        assertTrue(FileUtils.deleteFile(file.getPath()));
        assertFalse(file.exists());
        // A file that no longer exists returns false rather than throwing.
        assertFalse(FileUtils.deleteFile(file.getPath()));
        // A directory path is refused and left in place.
        assertFalse(FileUtils.deleteFile(dir.getPath()));
        assertTrue(dir.exists());
    }

    @Test
    public void dayIndexHoldsForTodayOnly() {
        // With nothing saved, the index starts at 1.
        assertEquals(1, FileUtils.readDayIndex(app));
        FileUtils.saveDayIndex(app, new CountBean(DateUtils.getTodayDate(), 5));
        assertEquals(5, FileUtils.readDayIndex(app));
        // A stored date other than today is ignored, so the index falls back to 1.
        FileUtils.saveDayIndex(app, new CountBean("2000-01-01", 5));
        assertEquals(1, FileUtils.readDayIndex(app));
    }

    @Test
    public void testModeNeedsLauncherFileOnMountedStorage() throws Exception {
        // Test mode needs both mounted external storage and the LibraTestLauncher file in the
        // LibraTestMode external folder; unmounting storage turns it off even though the file is
        // still there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertFalse(FileUtils.isTestModeEnabled(app));
        assertTrue(new File(app.getExternalFilesDir("LibraTestMode"), "LibraTestLauncher").createNewFile());
        assertTrue(FileUtils.isTestModeEnabled(app));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(FileUtils.isTestModeEnabled(app));
    }
}
