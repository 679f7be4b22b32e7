/*
 * The silence jobs' storage, kept as JSON text in UTF-8 through org.json. A manifest names the
 * book's files and the job's parameters. Progress keeps each finished file's silences as [startMs,
 * endMs] pairs, its length, the position reached and the silences still pending. writeResult turns
 * that progress into result.json by pairing each finished file with the manifest name at the same
 * index. Readers fall back to null, fresh progress or an empty list when a file is missing or
 * malformed. The progress and result writers instead throw IllegalStateException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The silence jobs' files: a folder per book under "silences" in the no-backup files, holding its
 * manifest (meta.json), progress (progress.json), found silences (result.json), error.txt and
 * the low-battery marker.
 */
public final class SilenceFiles {
    /** Held while a job's files are read and written, so that a job only writes a folder it owns. */
    public static final Object LOCK = new Object();

    private SilenceFiles() {
    }

    public static File root(Context context) {
        return new File(context.getNoBackupFilesDir(), "silences");
    }

    /**
     * Only builds the path of the book's folder; nothing is created until writeMeta.
     */
    public static File folder(Context context, String name) {
        return new File(root(context), name);
    }

    /** The manifest, or null when the folder has none that can be read. */
    public static FileMeta readMeta(File dir) {
        try {
            // A missing meta.json makes readText throw IOException, and a missing key makes a
            // getter throw JSONException, so either case returns null.
            JSONObject meta = new JSONObject(readText(new File(dir, "meta.json")));
            JSONArray files = meta.getJSONArray("files");
            List<String> names = new ArrayList<>();
            for (int i = 0; i < files.length(); i++) {
                names.add(files.getString(i));
            }
            return new FileMeta(meta.getString("id"), meta.getString("key"), names, meta.getDouble("level"), meta.getLong("minMs"));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    public static void writeMeta(File dir, FileMeta meta) throws IOException, JSONException {
        // Creates the book's folder, and the "silences" root with it, when absent. The boolean
        // result is ignored, so a failure shows up as an IOException from the write.
        dir.mkdirs();
        // FileMeta's rate and chunkSize are stored under "level" and "minMs", the keys that
        // readMeta reads them back from.
        writeText(new File(dir, "meta.json"), new JSONObject().put("id", meta.id).put("key", meta.key)
                .put("files", new JSONArray(meta.chunkNames)).put("level", meta.rate).put("minMs", meta.chunkSize).toString());
    }

    /** The saved progress; none saved (or none readable) is the start of the book. */
    public static CopyProgress read(File dir) {
        try {
            // A missing or malformed progress.json lands in the catch, which returns empty
            // progress at position 0.
            JSONObject progress = new JSONObject(readText(new File(dir, "progress.json")));
            JSONArray done = progress.getJSONArray("doneFiles");
            List<List<long[]>> chunks = new ArrayList<>();
            for (int i = 0; i < done.length(); i++) {
                // Each entry of doneFiles is one finished file's list of silence pairs, in the
                // order of the manifest's files.
                chunks.add(silences(done.getJSONArray(i)));
            }
            JSONArray lengths = progress.getJSONArray("lengths");
            List<Long> offsets = new ArrayList<>();
            for (int i = 0; i < lengths.length(); i++) {
                // One length per finished file; writeResult writes it out as that file's
                // durationMs.
                offsets.add(lengths.getLong(i));
            }
            return new CopyProgress(chunks, offsets, progress.getLong("position"), silences(progress.getJSONArray("pending")));
        } catch (IOException | JSONException e) {
            return new CopyProgress(new ArrayList<>(), new ArrayList<>(), 0);
        }
    }

    public static void writeProgress(File dir, CopyProgress progress) {
        JSONArray done = new JSONArray();
        for (List<long[]> chunk : progress.chunks) {
            done.put(json(chunk));
        }
        try {
            // Overwrites progress.json whole, writing the pairs in the same nested-array form that
            // silences() reads back.
            writeText(new File(dir, "progress.json"), new JSONObject().put("doneFiles", done).put("lengths", new JSONArray(progress.offsets))
                    .put("position", progress.position).put("pending", json(progress.pending)).toString());
        } catch (IOException | JSONException e) {
            // Turns the checked failure into an unchecked one, so callers need not declare
            // IOException.
            throw new IllegalStateException("The progress could not be saved: " + e.getMessage(), e);
        }
    }

    /** The book done: its progress, and result.json with each file's length and silences. */
    public static void writeResult(File dir, FileMeta meta, CopyProgress progress) {
        // progress.json is written before result.json, and a failure in the result leaves that
        // progress saved.
        writeProgress(dir, progress);
        JSONArray files = new JSONArray();
        try {
            // Index i pairs chunks, chunkNames and offsets. For example, chunk 0 holding [[1500,
            // 3200]] becomes {"location": chunkNames[0], "durationMs": offsets[0], "silences":
            // [{"startMs": 1500, "endMs": 3200}]}.
            for (int i = 0; i < progress.chunks.size(); i++) {
                JSONArray silences = new JSONArray();
                for (long[] silence : progress.chunks.get(i)) {
                    silences.put(new JSONObject().put("startMs", silence[0]).put("endMs", silence[1]));
                }
                files.put(new JSONObject().put("location", meta.chunkNames.get(i)).put("durationMs", progress.offsets.get(i)).put("silences", silences));
            }
            writeText(new File(dir, "result.json"), new JSONObject().put("bookId", meta.id).put("files", files).toString());
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("The silences could not be saved: " + e.getMessage(), e);
        }
    }

    /** The found silences of a file ({startMs, endMs}), from the result of whichever book holds it. */
    public static List<long[]> silencesOf(Context context, String location) {
        // listFiles returns null when the root is absent or cannot be listed, which is treated as
        // no books at all.
        File[] dirs = root(context).listFiles(File::isDirectory);
        for (File dir : dirs == null ? new File[0] : dirs) {
            try {
                JSONArray files = new JSONObject(readText(new File(dir, "result.json"))).getJSONArray("files");
                for (int i = 0; i < files.length(); i++) {
                    JSONObject file = files.getJSONObject(i);
                    // The first matching location ends the search, and the File API does not fix
                    // the order in which folders are listed.
                    if (!file.getString("location").equals(location)) continue;
                    List<long[]> silences = new ArrayList<>();
                    JSONArray found = file.getJSONArray("silences");
                    for (int j = 0; j < found.length(); j++) {
                        silences.add(new long[] {found.getJSONObject(j).getLong("startMs"), found.getJSONObject(j).getLong("endMs")});
                    }
                    return silences;
                }
            } catch (IOException | JSONException e) {
                // A book without a readable result holds no silences.
            }
        }
        // An unknown location gives an empty list, never null.
        return new ArrayList<>();
    }

    /** Low as WorkManager's battery-not-low constraint sees it: 15% or less, with a known status. */
    public static boolean isBatteryLow(Context context) {
        // A null receiver just returns the sticky ACTION_BATTERY_CHANGED intent without
        // registering anything. The result is null when none has been sent yet, which counts as
        // not low.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) return false;
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A level of 12 on a scale of 100 gives 0.12, which is low; 15 gives 0.15, still low; 16
        // gives 0.16, which is not.
        float level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) / (float) battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return status != BatteryManager.BATTERY_STATUS_UNKNOWN && level <= 0.15f;
    }

    public static String readText(File file) throws IOException {
        // An absent file makes Files throw NoSuchFileException, an IOException, which is what each
        // reader above falls back on.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void writeText(File file, String text) throws IOException {
        // Files.write creates the file or truncates it, replacing the whole content.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static List<long[]> silences(JSONArray array) throws JSONException {
        List<long[]> silences = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Each element must be a two-element array [startMs, endMs]; anything else throws
            // JSONException to the caller.
            silences.add(new long[] {array.getJSONArray(i).getLong(0), array.getJSONArray(i).getLong(1)});
        }
        return silences;
    }

    private static JSONArray json(List<long[]> silences) {
        JSONArray array = new JSONArray();
        for (long[] silence : silences) {
            array.put(new JSONArray().put(silence[0]).put(silence[1]));
        }
        return array;
    }
}
