/*
 * A quiz question that asks for a length in metres and centimetres using two wheels, metres 0 to 2
 * and centimetres 0 to 99, and reports the choice as a decimal number of metres. The constructor
 * inflates the layout into itself, applies the shared title font and fills both wheels; SetTitle
 * sets the upper-cased heading.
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

public class QuestionCustom extends LinearLayout
{
	private TextView						m_Title = null;
	private WheelView 						m_WheelViewM  = null;
	private WheelView 						m_WheelViewCm  = null;
	/**
	 * Parallel to the wheel labels: index i holds the numeric value i shown as "i m" or "i cm".
	 */
	private final Integer					m_ListM[] = new Integer[3];
	private final Integer					m_ListCm[] = new Integer[100];

	public QuestionCustom( Context context )
	{
		super( context );
		
		View theViewTmp = ( (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE ) ).inflate( R.layout.question_custom, this );
		m_Title = ((TextView)theViewTmp.findViewById( R.id.title ));
        m_Title.setTypeface( Title.m_Font );
        m_WheelViewM = ((WheelView)theViewTmp.findViewById( R.id.wheel_m ));
        m_WheelViewCm = ((WheelView)theViewTmp.findViewById( R.id.wheel_cm ));
        
        SetValue();
	}
	
	public void SetTitle( String title )
	{
		m_Title.setText( title.toUpperCase() );
	}
	
    private void SetValue()
    {
		final String [] theListM = new String[3];
		
		for ( int i = 0 ; i < 3 ; i++ )
		{
			m_ListM[i] = i;
			theListM[i] = i + " m";
		}
    	
        final ArrayWheelAdapter<String> theAdapterM = new ArrayWheelAdapter<String>( MyApp.GetAppContext(), theListM );
        theAdapterM.setTextSize( 20 );
        m_WheelViewM.setViewAdapter( theAdapterM );
        // Starts in the middle: 3 / 2 gives index 1 (1 m), and below 100 / 2 gives index 50 (50
        // cm).
        m_WheelViewM.setCurrentItem( theListM.length / 2 );
        
		final String [] theListCm = new String[100];
		
		for ( int i = 0 ; i < 100 ; i++ )
		{
			m_ListCm[i] = i;
			theListCm[i] = i + " cm";
		}
    	
        final ArrayWheelAdapter<String> theAdapterCm = new ArrayWheelAdapter<String>( MyApp.GetAppContext(), theListCm );
        theAdapterCm.setTextSize( 20 );
        m_WheelViewCm.setViewAdapter( theAdapterCm );
        m_WheelViewCm.setCurrentItem( theListCm.length / 2 );
    }
	
	public float GetSelectedItem()
	{
		// Metres plus centimetres over 100, e.g. wheels at 1 m and 75 cm give 1.75; the cast to
		// float keeps 75 / 100 from truncating to 0.
		return m_ListM[m_WheelViewM.getCurrentItem()] + ( ( (float)m_ListCm[m_WheelViewCm.getCurrentItem()] ) / 100 );
	}
}
