// Stand-in for CarouselView's ViewListener: builds the page view shown at a position.
package com.synnapps.carouselview;

import android.view.View;

public interface ViewListener {

    View setViewForPosition(int position);
}
