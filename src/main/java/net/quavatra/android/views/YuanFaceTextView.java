/*
 * Gives every instance a typeface loaded from an asset font file; the static field caches it, so
 * the asset is read only once.
 */
package net.quavatra.android.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 默认圆体的TextView
 */
public class YuanFaceTextView extends TextView {
	
	protected static Typeface cczyFace;
	
	public YuanFaceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(cczyFace==null){
			cczyFace = Typeface.createFromAsset(context.getAssets(), "mljzy.ttf");
		}
		setTypeface(cczyFace);
	}

}
