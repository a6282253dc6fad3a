/*
 * A quiz question offering a list of strings on a wheel and reporting which one is selected by
 * position. Callers build it, then pass the heading to SetTitle, shown upper-cased in Title's
 * shared font, and the entries to SetList.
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

public class QuestionList extends LinearLayout
{
	private TextView						m_Title = null;
	private WheelView 						m_WheelView  = null;

	public QuestionList( Context context )
	{
		super( context );
		
		View theViewTmp = ( (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE ) ).inflate( R.layout.question_list, this );
		m_Title = ((TextView)theViewTmp.findViewById( R.id.title ));
        m_Title.setTypeface( Title.m_Font );
        m_WheelView = ((WheelView)theViewTmp.findViewById( R.id.wheel ));
	}
	
	public void SetTitle( String title )
	{
		m_Title.setText( title.toUpperCase() );
	}
	
    public void SetList( final String list[] )
    {
        // The order of the entries fixes the indexes that GetSelectedItem returns.
        final ArrayWheelAdapter<String> theAdapter = new ArrayWheelAdapter<String>( MyApp.GetAppContext(), list );
        theAdapter.setTextSize( 20 );
        m_WheelView.setViewAdapter( theAdapter );
    }
	
	public int GetSelectedItem()
	{
		// Returns the index in the list passed to SetList, not its text, e.g. 0 for the first
		// entry.
		return ( m_WheelView.getCurrentItem() );
	}
}
