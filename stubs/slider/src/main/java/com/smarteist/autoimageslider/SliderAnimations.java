/*
 * Stand-in for the com.github.smarteist:autoimageslider library (not served here): only the
 * constant the app passes to SliderView.setSliderTransformAnimation.
 */
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
