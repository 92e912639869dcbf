/*
 * Robolectric checks of helpers: number and size formatting, and hashed file names. They also
 * cover the local database's playback position and view statistics, and whether
 * EncryptedFileDataSource returns the right plaintext when opened at the start, mid-block and on a
 * block boundary.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.utils.EncryptedFileDataSource;
import garvidor.companyapp.training.utils.EncryptedFileDataSourceFactory;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    @Test
    public void moneyDigitsAndSizesAreFormatted() {
        Number_Formater_Aln formater = new Number_Formater_Aln();
        // Commas go every three digits from the right; shorter numbers and non-numeric text pass
        // through unchanged.
        assertEquals("1,250,000", formater.GetMoneyFormat("1250000"));
        assertEquals("950", formater.GetMoneyFormat("950"));
        assertEquals("free", formater.GetMoneyFormat("free"));
        // Each ASCII digit is swapped for a digit of another script, while the comma, space and
        // letter stay as they are.
        assertEquals("\u06f1,\u06f2\u06f5\u06f0 x\u06f9", formater.replaceEngToArb("1,250 x9"));
        assertEquals("500 B", Global.getFileSize(500));
        // 1572864 is 1.5 × 1048576, so sizes use 1024-based units with one decimal.
        assertEquals("1.5 MB", Global.getFileSize(1572864));
        assertEquals(Global.namefileEncrtput("a/b c.mp4"), Global.namefileEncrtput("a/b c.mp4"));
        assertNotEquals(Global.namefileEncrtput("a.mp4"), Global.namefileEncrtput("b.mp4"));
        // The same input gives the same name and different inputs differ. The result is 32
        // lowercase hex characters, with no slash or space left.
        assertTrue(Global.namefileEncrtput("a/b c.mp4").matches("[0-9a-f]{32}"));
    }

    @Test
    public void positionAndStatisticsRoundTrip() {
        DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication()).open();
        // No stored position gives null, and a second update replaces the first value rather than
        // adding to it.
        assertNull(db.Select_Pos_By_Id("a.mp4"));
        db.UPDATE_Final_Time("a.mp4", "1000");
        db.UPDATE_Final_Time("a.mp4", "2500");
        assertEquals("2500", db.Select_Pos_By_Id("a.mp4"));

        // With no row, the select still returns an object, whose array is null.
        assertNull(db.SELECT_ViewFile("u", "f").getArrayWatchTime());
        Obj_ViewFile view = new Obj_ViewFile();
        view.setId_user("u");
        view.setId_file("f");
        view.setCount_view(1);
        view.setArrayWatchTime("[0, 1]");
        db.INSERT_ViewFile(view);
        db.UPDATE_ViewFile_final("u", "f", "66", "[0, 1, 2]", "1", "0", 2000, "offline");
        Obj_ViewFile saved = db.SELECT_ViewFile("u", "f");
        // Inserted with a count of 1, the row reads 2 after the update, so the final update raises
        // the view count. The other fields are the values passed in.
        assertEquals("2|66|[0, 1, 2]|1|2000|offline", saved.count_view + "|" + saved.percent_watch + "|" + saved.getArrayWatchTime()
                + "|" + saved.getCount_complete() + "|" + saved.getTime() + "|" + saved.source);
        db.close();
    }

    @Test
    public void encryptedSourceReadsPlainBytesFromAnyPosition() throws Exception {
        byte[] plain = new byte[1000];
        new Random(7).nextBytes(plain);
        SecretKeySpec key = new SecretKeySpec(Global.getkf(0).getBytes(), "AES");
        IvParameterSpec iv = new IvParameterSpec("0000000000000000".getBytes());
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        // This same Cipher object later goes into the factory, and each open re-initialises it for
        // decryption.
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        File file = File.createTempFile("enc", ".bin");
        Files.write(file.toPath(), cipher.doFinal(plain));

        EncryptedFileDataSource source = new EncryptedFileDataSourceFactory(cipher, key, iv, null).createDataSource();
        // 0 starts at block 0; 37 lies in block 2 and needs 5 bytes skipped; 512 is exactly block
        // 32, with nothing to skip.
        for (int position : new int[]{0, 37, 512}) {
            // With LENGTH_UNSET, open reports the bytes from the position to the file's end, for
            // example 963 at 37.
            assertEquals(plain.length - position, source.open(new DataSpec(Uri.fromFile(file), position, C.LENGTH_UNSET)));
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            byte[] buffer = new byte[100];
            // Reads in 100-byte chunks until the end marker. The source is closed before each
            // reopen.
            for (int n; (n = source.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT; )
                read.write(buffer, 0, n);
            source.close();
            assertArrayEquals(Arrays.copyOfRange(plain, position, plain.length), read.toByteArray());
        }
    }
}
