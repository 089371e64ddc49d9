/*
 * Stub OSS provider: both upload methods do no work and always return -1.
 */
package com.valvotra.tech.sdk.oss;

import java.io.InputStream;

public class OssProviderBaidu implements OssProvider {

    @Override
    public int uploadString(String url, String t) {
        return -1;
    }

    @Override
    public int uploadStream(String url, InputStream input, String md5) {
        return -1;
    }
}
