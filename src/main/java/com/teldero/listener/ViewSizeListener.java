/*
 * Callback receiving a view's new and previous width and height.
 */
package com.teldero.listener;

public interface ViewSizeListener {
    public void onViewSizeChanged(int newWidth, int newHeigh, int oldWidth, int oldHeigh);
}
