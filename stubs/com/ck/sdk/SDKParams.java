// Stand-in for the CK channel SDK's settings: the entries of its settings file.
package com.ck.sdk;

import java.util.Properties;

public class SDKParams extends Properties {
    public String getString(String key) {
        return getProperty(key);
    }
}
