/*
 * Builds EncryptedFileDataSource instances for ExoPlayer from one fixed cipher, key and iv. Every
 * source made by one factory holds the same Cipher object, and each source re-initialises it when
 * it opens.
 */
package garvidor.companyapp.training.utils;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes the sources that read an AES/CTR encrypted file and hand the player its plain bytes; each
 * reports its transfers to the meter.
 */
public class EncryptedFileDataSourceFactory implements DataSource.Factory {

    public Cipher mCipher;
    public SecretKeySpec mSecretKeySpec;
    public IvParameterSpec mIvParameterSpec;
    public DefaultBandwidthMeter mBandwidthMeter;

    public EncryptedFileDataSourceFactory(Cipher cipher, SecretKeySpec secretKeySpec, IvParameterSpec ivParameterSpec, DefaultBandwidthMeter bandwidthMeter) {
        mCipher = cipher;
        mSecretKeySpec = secretKeySpec;
        mIvParameterSpec = ivParameterSpec;
        mBandwidthMeter = bandwidthMeter;
    }

    @Override
    public EncryptedFileDataSource createDataSource() {
        EncryptedFileDataSource dataSource = new EncryptedFileDataSource(mCipher, mSecretKeySpec, mIvParameterSpec);
        // The meter is optional. With null, as in the tests, sources report their transfers to no
        // listener.
        if (mBandwidthMeter != null)
            dataSource.addTransferListener(mBandwidthMeter);
        return dataSource;
    }
}
