package com.valvotra.tech.sdk.version;

/**
 * Exposes the SDK version string only.
 */
public final class Version {

    private static final String VERSION = "1.0.00";

    public static final String getVersionDescription(){
        return VERSION;
    }

}
