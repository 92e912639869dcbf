/*
 * Gives ExoPlayer the plaintext of a file encrypted with AES in counter mode, starting from any
 * byte position. open turns the requested position into a 16-byte block index and seeks the raw
 * file to that block's start. It then re-initialises the passed cipher with the counter for that
 * block and discards the decrypted bytes that come before the position. read hands out decrypted
 * bytes until the requested length or the file's end is used up, and close releases the stream.
 * The listener callbacks run in BaseDataSource's order: initializing, started, bytes transferred,
 * ended.
 */
package garvidor.companyapp.training.utils;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads a file encrypted with AES/CTR/NoPadding and returns the plain bytes. A read from any
 * position starts the counter at that position's block, so seeking needs no decrypting from the
 * start.
 */
public class EncryptedFileDataSource extends BaseDataSource {

    /**
     * The counter advances once per block, so a byte position maps to its block by dividing by 16.
     */
    private static final int BLOCK_SIZE = 16;

    private final Cipher mCipher;
    private final SecretKeySpec mSecretKeySpec;
    private final IvParameterSpec mIvParameterSpec;
    private InputStream mInputStream;
    private Uri mUri;
    private long mBytesRemaining;
    private boolean mOpened;

    public EncryptedFileDataSource(Cipher cipher, SecretKeySpec secretKeySpec, IvParameterSpec ivParameterSpec) {
        // false tells BaseDataSource that this is not a network source.
        super(false);
        mCipher = cipher;
        mSecretKeySpec = secretKeySpec;
        mIvParameterSpec = ivParameterSpec;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        mUri = dataSpec.uri;
        transferInitializing(dataSpec);
        File file = new File(mUri.getPath());
        // Example: position 37 gives block 2, so the file seeks to byte 32 and the counter is the
        // iv plus 2. Then 37 % 16 = 5 decrypted bytes are skipped. The init replaces any earlier
        // mode and iv, so the cipher may even arrive set up for encryption.
        long block = dataSpec.position / BLOCK_SIZE;
        FileInputStream fileInputStream = new FileInputStream(file);
        fileInputStream.getChannel().position(block * BLOCK_SIZE);
        try {
            mCipher.init(Cipher.DECRYPT_MODE, mSecretKeySpec, new IvParameterSpec(counterAt(block)));
        } catch (GeneralSecurityException e) {
            fileInputStream.close();
            throw new IOException(e);
        }
        mInputStream = new CipherInputStream(fileInputStream, mCipher);
        skipFully(mInputStream, dataSpec.position % BLOCK_SIZE);
        // With no length given, the source covers the rest of the file from the position: a
        // 1000-byte file opened at 37 reports 963.
        mBytesRemaining = dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : file.length() - dataSpec.position;
        mOpened = true;
        transferStarted(dataSpec);
        return mBytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0)
            return 0;
        if (mBytesRemaining == 0)
            return C.RESULT_END_OF_INPUT;
        // The cap keeps reads inside the requested range. The cast cannot overflow because the
        // minimum never exceeds readLength.
        int read = mInputStream.read(buffer, offset, (int) Math.min(readLength, mBytesRemaining));
        if (read == -1)
            return C.RESULT_END_OF_INPUT;
        mBytesRemaining -= read;
        bytesTransferred(read);
        return read;
    }

    @Override
    public Uri getUri() {
        return mUri;
    }

    @Override
    public void close() throws IOException {
        mUri = null;
        try {
            if (mInputStream != null)
                mInputStream.close();
        } finally {
            mInputStream = null;
            // Only a completed open sets mOpened, so transferEnded runs once per transferStarted,
            // even if close is called twice or after a failed open.
            if (mOpened) {
                mOpened = false;
                transferEnded();
            }
        }
    }

    // The counter block of the given block index: the iv read as a 128-bit number plus the index.
    private byte[] counterAt(long block) {
        // Signum 1 reads the iv as unsigned. toByteArray can return 17 bytes (a leading sign byte)
        // or fewer than 16, so the copy keeps the low 16 bytes right-aligned, and a sum past 2^128
        // wraps around.
        byte[] sum = new BigInteger(1, mIvParameterSpec.getIV()).add(BigInteger.valueOf(block)).toByteArray();
        byte[] counter = new byte[BLOCK_SIZE];
        int length = Math.min(sum.length, BLOCK_SIZE);
        System.arraycopy(sum, sum.length - length, counter, BLOCK_SIZE - length, length);
        return counter;
    }

    private static void skipFully(InputStream in, long count) throws IOException {
        byte[] scratch = new byte[4096];
        // Loops because a CipherInputStream read can return fewer bytes than asked for. Running
        // out before count is reached throws, rather than leaving the stream short of the
        // position.
        while (count > 0) {
            int read = in.read(scratch, 0, (int) Math.min(scratch.length, count));
            if (read == -1)
                throw new EOFException();
            count -= read;
        }
    }
}
