/*
 * TextView that applies the font from Constants.getTypeface in every constructor, so views
 * inflated from layouts and views created in code get the same face; drawing is left to TextView.
 */
package model;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import utils.Constants;

public class MyTextView extends TextView {

	public MyTextView(Context context, AttributeSet attrs, int defStyle){
	    super(context, attrs,defStyle);
	    setTypeface(Constants.getTypeface(context));
	}
	public MyTextView(Context context, AttributeSet attrs){
	    super(context, attrs);
	    setTypeface(Constants.getTypeface(context));
	}
	public MyTextView(Context context){
	    super(context);
	    setTypeface(Constants.getTypeface(context));
	}
	
	@Override
	protected void onDraw(Canvas c){
	    super.onDraw(c);
	}
	
	
}
