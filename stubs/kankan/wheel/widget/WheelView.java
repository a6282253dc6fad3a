/*
 * Replacement for the kankan wheel widget's WheelView, which no registry serves: a small working
 * wheel. It shows the current item between its neighbours, and a vertical drag moves the selection
 * one item per row, kept within the list.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends View
{
	private static final int		VISIBLE_ITEMS	= 3;
	private ArrayWheelAdapter<?>	m_Adapter		= null;
	private int						m_CurrentItem	= 0;
	private float					m_DragStartY	= 0;
	private int						m_DragStartItem	= 0;
	private final Paint				m_Paint			= new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		m_Paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter)
	{
		m_Adapter = adapter;
		m_CurrentItem = 0;
		requestLayout();
		invalidate();
	}

	/**
	 * An out-of-range index is clamped here, whereas the kankan wheel ignores it, or wraps it when
	 * cyclic; this throws with no adapter, whereas that wheel returns.
	 */
	public void setCurrentItem(int index)
	{
		m_CurrentItem = Math.max(0, Math.min(index, m_Adapter.getItemsCount() - 1));
		invalidate();
	}

	public int getCurrentItem()
	{
		return m_CurrentItem;
	}

	private int GetRowHeight()
	{
		return m_Adapter == null ? 1 : (int) (m_Adapter.getTextSizeInPixels() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(GetRowHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (m_Adapter == null)
			return;
		int row = getHeight() / VISIBLE_ITEMS;
		m_Paint.setTextSize(m_Adapter.getTextSizeInPixels());
		m_Paint.setColor(Color.DKGRAY);
		canvas.drawRect(0, row, getWidth(), 2 * row, m_Paint);
		for (int i = -1; i <= 1; i++)
		{
			int item = m_CurrentItem + i;
			if (item < 0 || item >= m_Adapter.getItemsCount())
				continue;
			m_Paint.setColor(i == 0 ? Color.WHITE : Color.GRAY);
			canvas.drawText(m_Adapter.getItemText(item).toString(), getWidth() / 2f, (i + 1) * row + row * 0.65f, m_Paint);
		}
	}

	/**
	 * Dragging up by one row selects the next item, dragging down the previous one.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (m_Adapter == null)
			return false;
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				m_DragStartY = event.getY();
				m_DragStartItem = m_CurrentItem;
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				// The selection jumps as the finger moves, with no scroll animation or fling on
				// release as in the kankan wheel.
				setCurrentItem(m_DragStartItem + (int) ((m_DragStartY - event.getY()) / GetRowHeight()));
				break;
		}
		return true;
	}
}
