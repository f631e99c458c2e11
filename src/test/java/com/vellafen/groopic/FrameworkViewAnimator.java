package com.vellafen.groopic;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own ViewAnimator shadow keeps the shown child apart from the class's field, so an
 * ImageSwitcher there always fills its second child. This one lets the framework's code run, as on
 * a device.
 */
@Implements(ViewAnimator.class)
public class FrameworkViewAnimator extends ShadowViewGroup {
}
