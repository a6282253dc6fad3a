/*
 * A quiz question holding a heading and a date picker, returning the picked day as a Calendar; the
 * heading uses the shared font from Title and is shown upper-cased.
 */
package com.seltadex.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritor.lejourdetamort.R;
import com.seltadex.lejourdetamort.Title;

import java.util.Calendar;

public class QuestionDate extends LinearLayout
{
	private TextView						m_Title = null;
	private DatePicker	  					m_DatePicker = null;

	public QuestionDate( Context context )
	{
		super( context );
		
		View theViewTmp = ( (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE ) ).inflate( R.layout.question_date, this );
		m_Title = ((TextView)theViewTmp.findViewById( R.id.title ));
        m_Title.setTypeface( Title.m_Font );
        m_DatePicker = ((DatePicker)theViewTmp.findViewById( R.id.date_picker ));
	}
	
	public void SetTitle( String title )
	{
		m_Title.setText( title.toUpperCase() );
	}
	
    public void SetValue( String min, String max )
    {
    	// Months are zero-based here, so this shows 1 January 1980.
    	m_DatePicker.updateDate( 1980, 0, 01 );
    }
	
	public Calendar GetSelectedItem()
	{
		Calendar calender = Calendar.getInstance();
        // Only year, month and day are set; the time of day stays at the moment getInstance was
        // called.
        calender.set( m_DatePicker.getYear(), m_DatePicker.getMonth(), m_DatePicker.getDayOfMonth() );
        
        return ( calender );
	}
}
