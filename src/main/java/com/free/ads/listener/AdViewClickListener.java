/*
 * Marker type for click listeners on ad views; it adds nothing to View.OnClickListener.
 */
package com.free.ads.listener;

import android.view.View;

public interface AdViewClickListener extends View.OnClickListener {
}
