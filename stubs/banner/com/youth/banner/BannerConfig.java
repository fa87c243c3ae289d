// Stand-in for the banner library (com.youth.banner.BannerConfig): the indicator styles that
// Banner.updateBannerStyle takes, and the default page time.
package com.youth.banner;

public final class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;
    public static final int TIME = 2000;

    private BannerConfig() {
    }
}
