/*
 * Stand-in for the app maker's in-house library com.utopia.library (not served by any registry):
 * its circle page indicator, which hands everything on to the served ViewPagerIndicator 2.4.1
 * (com.viewpagerindicator.CirclePageIndicator).
 */
package com.utopia.library.ui.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

public class CirclePageIndicator extends com.viewpagerindicator.CirclePageIndicator {

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
