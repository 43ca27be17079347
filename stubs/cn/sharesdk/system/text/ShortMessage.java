// Stand-in for ShareSDK (not served): the short message (needs no app) platform.
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {
    public static final String NAME = "ShortMessage";

    public ShortMessage() {
        super(NAME, null);
    }
}
