/*
 * Reads the id from a file named uuid in the application's files directory. When the file is
 * absent or holds only whitespace, it writes a new random UUID there and returns that. setContext
 * must run before createUUID, because the file's location comes from the stored context.
 */
package jp.co.welrovan.game;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Keeps the user id that the SDK start hands to IGAWorks: a random UUID made once and stored in the
 * app's files directory, so every later call and start gives the same id.
 */
public class FileUtil {

    private static final String UUID_FILE = "uuid";

    /**
     * Holds the application context, so this static field keeps no activity alive.
     */
    private static Context context;

    public static void setContext(Context context) {
        FileUtil.context = context.getApplicationContext();
    }

    public static String createUUID() {
        File file = new File(context.getFilesDir(), UUID_FILE);
        try {
            if (file.exists()) {
                try (FileInputStream in = new FileInputStream(file)) {
                    String id = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                    // An empty or whitespace-only file falls through and is overwritten with a new
                    // id.
                    if (!id.isEmpty()) {
                        return id;
                    }
                }
            }
            String id = UUID.randomUUID().toString();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(id.getBytes(StandardCharsets.UTF_8));
            }
            return id;
        } catch (IOException e) {
            // A failed read or write comes out as an unchecked exception that names the file.
            throw new IllegalStateException("user id file " + file, e);
        }
    }
}
