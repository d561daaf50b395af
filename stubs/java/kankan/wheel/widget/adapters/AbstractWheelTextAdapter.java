// Replacement of the wheel picker library's text adapter: one TextView per item.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Renders each wheel item as a centred TextView.
 */
public abstract class AbstractWheelTextAdapter {
	protected Context context;
	private int textSize = 24;
	private int textColor = 0xFF585858;

	public AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	public void setTextSize(int sp) {
		textSize = sp;
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public abstract CharSequence getItemText(int index);

	public abstract int getItemsCount();

	protected void configureTextView(TextView view) {
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setTextColor(textColor);
		view.setGravity(Gravity.CENTER);
	}

	/**
	 * Unlike the library, out-of-range indexes aren't mapped to null here.
	 */
	public View getItem(int index, View cachedView, ViewGroup parent) {
		TextView tv = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
		tv.setText(getItemText(index));
		configureTextView(tv);
		return tv;
	}
}
