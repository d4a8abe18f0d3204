package ads;

/**
 * Told how the splash ad went: SplashActivity.SplashNavigator is the one implementation.
 */
public interface SplashCallback {

    void proceed();

    void onAdLoaded();

    void onAdShown();
}
