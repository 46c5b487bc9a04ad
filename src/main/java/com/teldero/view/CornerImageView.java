/*
 * Draws its image clipped to a rectangle covering the whole view, with corners rounded at a
 * 10-pixel radius.
 */
package com.teldero.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class CornerImageView extends ImageView {  
    
    @SuppressLint("NewApi")
	public CornerImageView(Context context, AttributeSet attrs) {  
        super(context, attrs);
        setViewType(context);
    }  
  
    public CornerImageView(Context context) {  
        super(context);
        setViewType(context);
    }  
  
    public CornerImageView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
        setViewType(context);
    }
    
    @SuppressLint("NewApi")
    private void setViewType(Context context){
    	// Path clipping is not supported under hardware acceleration on older Android versions, so
    	// the view renders on a software layer from API 11, where layer types exist.
    	if(android.os.Build.VERSION.SDK_INT >=11){
    		this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    	}
    }
  
    @SuppressLint("DrawAllocation")
	@Override  
    protected void onDraw(Canvas canvas) {
    	// If building or applying the clip throws, the exception is swallowed and the image still
    	// draws, only without rounded corners.
    	try {
    	Path clipPath = new Path();  
        int w = this.getWidth();  
        int h = this.getHeight();  
  
        float radius = 10;
        clipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
        clipPath.setFillType(Path.FillType.WINDING);
        canvas.clipPath(clipPath);
        } catch (Exception e) {
		}
        super.onDraw(canvas);  
    }  
}
