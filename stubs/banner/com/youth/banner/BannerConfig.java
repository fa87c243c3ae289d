// Stand-in for the banner library (com.youth.banner.BannerConfig): the indicator style that
// Banner draws (the app passes its value, 1, to updateBannerStyle), and the default page time.
package com.youth.banner;

public final class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int TIME = 2000;

    private BannerConfig() {
    }
}
