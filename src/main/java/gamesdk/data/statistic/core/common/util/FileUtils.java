/*
 * Static helpers for the statistics SDK's storage under the app's internal files directory.
 * writeFile stages content in a uniquely named temporary file and renames it into a per-type
 * folder, and findAvailableFileName supplies the next free numbered .txt name in that folder.
 * readDayIndex and saveDayIndex keep a per-day counter in one private JSON file: a read yields the
 * stored index only while its date matches today, and 1 otherwise. The remaining helpers delete a
 * file, create a folder, and look for a test-mode marker file on external storage.
 */
package gamesdk.data.statistic.core.common.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.CountBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

public class FileUtils {

    private static final String logTag = "FileUtils";

    /**
     * Name of the private file in the context's files directory that holds the JSON day-index
     * record shared by readDayIndex and saveDayIndex.
     */
    private final static String indexFileName = "dIndexSaveFile";

    /**
     * <pre>
     *     FileUtils.writeFile("com", "1.txt","1\n")
     *     先写入临时文件，再重命名为com目录下的1.txt
     * </pre>
     *
     * @param type     文件夹类型
     * @param fileName 文件名
     * @param content  写入内容
     */
    public static void writeFile(String type, String fileName, String content) {
        String pathname = DataSDK.application.getFilesDir().getAbsolutePath() + File.separator + type + File.separator;
        String typeFileName = pathname + fileName;
        // A random UUID name keeps separate calls from sharing a temp file; the folder for type
        // must already exist, otherwise createNewFile throws and the method logs and returns.
        File tempFile = new File(pathname + UUID.randomUUID().toString());
        File typeFile = new File(typeFileName);

        FileWriter fw = null;
        try {
            if (!tempFile.exists()) {
                if (!tempFile.createNewFile()) {
                    return;
                }
            }
            fw = new FileWriter(tempFile, true);
            fw.write(content);
            fw.flush();
        } catch (IOException e) {
            Log.w(logTag, "writeFile: ", e);
            return;
        } finally {
            try {
                if (fw != null) {
                    fw.close();
                }
            } catch (IOException e) {
                Log.w(logTag, "writeFile: ", e);
            }
        }
        // The rename only happens when no file with the target name exists, so an existing target
        // is never overwritten.
        if (!typeFile.exists()) {
            if (!tempFile.renameTo(typeFile)) {
                Log.w(logTag, "writeFile: " + "rename error, the file name is " + (typeFile.getName()));
            }
        }
    }

    /**
     * <pre>
     *     type:com
     *     name:1
     *     筛选掉已经存在的名字比如1.txt已存在，返回2.txt
     * </pre>
     */
    public static String findAvailableFileName(String type, long startNo) {
        StringBuilder builder = new StringBuilder();
        final String suffixNameStr = ".txt";
        String pathname = builder.append(DataSDK.application.getFilesDir().getAbsolutePath()).append(File.separator).append(type)
                .append(File.separator).append(startNo).append(suffixNameStr).toString();
        // Probes numbered names upward until one is missing, e.g. startNo 1 with 1.txt and 2.txt
        // present checks 3.txt and returns "3.txt"; only the bare name is returned, not the full
        // path.
        while (true) {
            File file = new File(pathname);
            if (file.exists()) {
                startNo++;
                builder.setLength(0);
                pathname = builder.append(DataSDK.application.getFilesDir().getAbsolutePath()).append(File.separator).append(type)
                        .append(File.separator).append(startNo).append(suffixNameStr).toString();
            } else {
                break;
            }
        }
        return startNo + suffixNameStr;
    }

    /**
     * <pre>
     *     删除指定路径的文件
     * </pre>
     */
    public static boolean deleteFile(String fileName) {
        boolean result = false;
        File file = new File(fileName);
        // Only regular files are removed; a directory or a missing path returns false.
        if (file.isFile() && file.exists()) {
            result = file.delete();
        }
        return result;
    }

    public static void ensureStatisticDir(Context context) {
        File dir = new File(context.getFilesDir(), "data_statistic");
        if (!dir.exists()) {
            // mkdirs also creates missing parent folders; its boolean result is not checked.
            dir.mkdirs();
        }
    }

    /**
     * <pre>
     *     读取indexFileName文件比较时间是否为同一天
     * </pre>
     */
    public static int readDayIndex(Context context) {
        // 1 is the fallback index whenever there is no usable record for today.
        final int DAY_INDEX_NO_EXIST = 1;
        FileInputStream in;
        BufferedReader reader = null;
        StringBuilder content = new StringBuilder();
        try {
            in = context.openFileInput(indexFileName);
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            // A missing or unreadable file is swallowed by the empty catch, leaving content empty.
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        // Gson returns null for empty input, so a missing file falls into the DAY_INDEX_NO_EXIST
        // branch below.
        CountBean countBean = new Gson().fromJson(content.toString(), CountBean.class);
        if (countBean == null || TextUtils.isEmpty(countBean.getDate())) {
            return DAY_INDEX_NO_EXIST;
        }
        String today = DateUtils.getTodayDate();
        // A record from an earlier day resets the index, e.g. a stored date of yesterday with
        // dIndex 5 returns 1, while a stored date of today returns 5.
        if (today.equals(countBean.getDate())) {
            return countBean.getdIndex();
        } else {
            return DAY_INDEX_NO_EXIST;
        }
    }

    /**
     * <pre>
     *     文件写入indexFileName文件
     * </pre>
     */
    public static void saveDayIndex(Context context, CountBean countBean) {
        FileOutputStream out;
        BufferedWriter writer = null;
        try {
            // readDayIndex parses this text with Gson into CountBean, so toString must produce
            // that JSON for the index to be read back.
            String json = countBean.toString();
            // MODE_PRIVATE truncates the file, so each save replaces the previous record entirely.
            out = context.openFileOutput(indexFileName, Context.MODE_PRIVATE);
            writer = new BufferedWriter(new OutputStreamWriter(out));
            writer.write(TextUtils.isEmpty(json) ? "" : json);
        } catch (IOException e) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static boolean isTestModeEnabled(Context context) {
        String path = "";
        try {
            // getExternalFilesDir can return null, in which case the NullPointerException is
            // caught and the method returns false.
            path = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ?
                    context.getExternalFilesDir("LibraTestMode").getAbsolutePath() + File.separator + "LibraTestLauncher" : "";
            File file = new File(path);
            return file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private FileUtils() {
        // Throwing also blocks creation through reflection, keeping the class purely static.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
}
