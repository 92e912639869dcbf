/*
 * Static helpers shared across the app: storage paths under the external storage root, a hashed
 * name for stored encrypted files, cleanup of the Temp folder and human-readable file sizes.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Global {

    public static String GET_DIRECTORY_FILE_DELETE = Environment.getExternalStorageDirectory() + "/Training";
    public static String GET_DIRECTORY_FILE_VOICE_DELETE = GET_DIRECTORY_FILE_DELETE + "/Voice";
    public static String GET_DIRECTORY_FILE_PDF_DELETE = GET_DIRECTORY_FILE_DELETE + "/Pdf";
    public static String GET_DIRECTORY_FILE_IMAGE = GET_DIRECTORY_FILE_DELETE + "/Image";
    public static String GET_DIRECTORY_FILE_CHANNEL = GET_DIRECTORY_FILE_DELETE + "/Channel";
    // The encrypted videos are kept apart from the plain files above.
    public static String GET_DIRECTORY_FILE_VIDEO = Environment.getExternalStorageDirectory() + "/.TrainingVideo";
    private static final String GET_DIRECTORY_FILE_TEMP = GET_DIRECTORY_FILE_DELETE + "/Temp";

    public static int nextLevel = 0;

    private static final String[] KF = {"Qm7vT2xL9pRw4ZkE"};

    public static int getSizeScreen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The name under which a downloaded file's encrypted copy is kept: the MD5 of its name in hex.
     */
    public static String namefileEncrtput(String name) {
        try {
            // BigInteger with sign 1 keeps the digest positive, and %032x pads with leading zeros,
            // so the name is always 32 hex digits. The checked encoding exception is rethrown
            // unchecked.
            byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * KF holds one entry, so only index 0 is valid; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getkf(int index) {
        return KF[index];
    }

    public static void clearCache() {
        // listFiles gives null when Temp does not exist, which the check turns into doing nothing.
        // Only entries directly inside it are deleted.
        File[] files = new File(GET_DIRECTORY_FILE_TEMP).listFiles();
        if (files != null)
            for (File file : files)
                file.delete();
    }

    public static String getFileSize(int bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = bytes;
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit is GB. For example, 1536000
        // bytes gives 1500 KB, then 1.46 MB, printed as "1.5 MB"; 1023 prints "1,023 B".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("#,##0.#", DecimalFormatSymbols.getInstance(Locale.US)).format(size) + " " + units[unit];
    }
}
