/*
 * Replacement for the kankan wheel widget's ArrayWheelAdapter, which no registry serves: a small
 * working adapter that hands the items and their text size to kankan.wheel.widget.WheelView.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.util.TypedValue;

/**
 * Wraps an item array and a text size in sp; an out-of-range index throws here, where kankan's
 * adapter returns null.
 */
public class ArrayWheelAdapter<T>
{
	private final Context	m_Context;
	private final T[]		m_Items;
	private int				m_TextSize	= 24;

	public ArrayWheelAdapter(Context context, T items[])
	{
		m_Context = context;
		m_Items = items;
	}

	/**
	 * Size in scaled pixels (sp).
	 */
	public void setTextSize(int textSize)
	{
		m_TextSize = textSize;
	}

	public int getItemsCount()
	{
		return m_Items.length;
	}

	public CharSequence getItemText(int index)
	{
		return m_Items[index].toString();
	}

	public float getTextSizeInPixels()
	{
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, m_TextSize, m_Context.getResources().getDisplayMetrics());
	}
}
