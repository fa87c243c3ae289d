// Stand-in for the share library: lets ShareAction (another package) ask UMImage/UMWeb whether
// they can be sent.
package com.umeng.socialize.media;

public final class Shareable {
    private Shareable() {
    }

    /** Why the media can't be sent, or null when it can. */
    public static String problem(Object media) {
        if (media instanceof UMImage) return ((UMImage) media).problem();
        if (media instanceof UMWeb) return ((UMWeb) media).problem();
        return media == null ? "nothing to share" : null;
    }
}
