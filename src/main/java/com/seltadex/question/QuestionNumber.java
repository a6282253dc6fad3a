/*
 * A quiz question offering numbers from min to max in steps of inc on a wheel, each labelled with
 * an optional unit, and returning the chosen number. SetValue must be called before
 * GetSelectedItem, since it builds the value array that the wheel position indexes.
 */
package com.seltadex.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritor.lejourdetamort.R;
import com.seltadex.lejourdetamort.MyApp;
import com.seltadex.lejourdetamort.Title;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class QuestionNumber extends LinearLayout
{
	private TextView						m_Title = null;
	private WheelView 						m_WheelView  = null;
	private Integer[]						m_List = null;

	public QuestionNumber( Context context )
	{
		super( context );
		
		View theViewTmp = ( (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE ) ).inflate( R.layout.question_number, this );
		m_Title = ((TextView)theViewTmp.findViewById( R.id.title ));
        m_Title.setTypeface( Title.m_Font );
        m_WheelView = ((WheelView)theViewTmp.findViewById( R.id.wheel ));
	}
	
	public void SetTitle( String title )
	{
		m_Title.setText( title.toUpperCase() );
	}
	
    public void SetValue( int min, int max, int inc, String info )
    {
		// Count of steps: min 0, max 10, inc 3 gives 10 / 3 + 1 = 4 entries (0, 3, 6, 9); inc must
		// be positive, and zero throws on division.
		final String [] theList = new String[(max - min) / inc + 1];
		m_List = new Integer[(max - min) / inc + 1];
		int j = 0;
		for ( int i = min ; i <= max ; i += inc )
		{
			// m_List keeps the numeric value at the same index as its label.
			m_List[j] = i;
			theList[j++] = i + " " + info;
		}
    	
        final ArrayWheelAdapter<String> theAdapter = new ArrayWheelAdapter<String>( MyApp.GetAppContext(), theList );
        theAdapter.setTextSize( 20 );
        m_WheelView.setViewAdapter( theAdapter );
    }
	
	public int GetSelectedItem()
	{
		return ( m_List[ m_WheelView.getCurrentItem() ] );
	}
}
