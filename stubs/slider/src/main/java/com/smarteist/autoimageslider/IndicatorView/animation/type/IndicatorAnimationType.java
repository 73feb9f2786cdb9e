/*
 * Stand-in for the com.github.smarteist:autoimageslider library (not served here): only the
 * constant the app passes to SliderView.setIndicatorAnimation.
 */
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    WORM
}
