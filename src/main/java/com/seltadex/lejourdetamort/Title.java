/*
 * Builds the quiz's question widgets from the raw XML resource quizz when the title screen is
 * created, then waits for a tap that plays a sound and opens the Quizz activity. Each question tag
 * becomes one of four custom views chosen by its type child. Its text comes from string resources
 * looked up by name, and the view is stored in the static m_QuestionArrayView at its index. The
 * static m_Font must be loaded before those views are built. onDestroy ends the Flurry session,
 * clears the static array and releases the media player.
 */
package com.seltadex.lejourdetamort;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import com.elritor.lejourdetamort.R;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubView;
import com.seltadex.question.QuestionCustom;
import com.seltadex.question.QuestionDate;
import com.seltadex.question.QuestionList;
import com.seltadex.question.QuestionNumber;
import com.seltadex.util.RDXmlHelper;

public class Title extends MoPubActivity
{
	private static final String			QUESTION_CUSTOM	= "custom";
	private static final String			QUESTION_DATE	= "date";
	private static final String			QUESTION_NUMBER	= "number";
	private static final String			QUESTION_LIST	= "list";
	private static final String			TAG_QUESTION	= "question";
	private static final String			TAG_LABEL		= "label";
	private static final String			TAG_TYPE		= "type";
	private static final String			TAG_VALUE		= "value";
	private static final String			TAG_INFO		= "info";
	private static final String			TAG_INC			= "inc";
	private static final String			TAG_CHOICE		= "choice";
	/**
	 * Static, so the question views outlive this activity instance; rebuilt on each onCreate when
	 * parsing succeeds and set to null in onDestroy.
	 */
	public static View[]				m_QuestionArrayView = null;
	private static boolean		 		showInterstitial = true;
	public static Typeface				m_Font = null;
	private MediaPlayer			   		m_MediaPlayer = null;
	private InterstitialAd 				interstitial;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView( R.layout.title );
        setVolumeControlStream( AudioManager.STREAM_MUSIC );
		// Must run before the question views are constructed, because each constructor applies
		// Title.m_Font to its title.
		m_Font = Typeface.createFromAsset( getAssets(), "KMKDSPB_.ttf" ); 
		RDXmlHelper theXML = new RDXmlHelper( MyApp.GetAppContext(), R.raw.quizz );
		// If parsing fails, no views are built and m_QuestionArrayView keeps its previous value.
		if ( theXML.Parse() )
		{
			RDXmlHelper.XmlObject [] theXmlObject = theXML.GetContentOfTag( TAG_QUESTION );
			m_QuestionArrayView = new View[theXmlObject.length];
			String theType;
			int theIdLabel;
			String theLabel;
			
			for ( int i = 0 ; i < theXmlObject.length ; i++ )
			{
				theType = theXmlObject[i].GetValueOfChild( TAG_TYPE )[0];
				// The label child holds a string resource name, not text; getIdentifier returns 0
				// for an unknown name, and getString then throws.
				theIdLabel = getResources().getIdentifier( theXmlObject[i].GetValueOfChild( TAG_LABEL )[0], "string", this.getPackageName() );
		        theLabel = getString( theIdLabel );
				
				// The type must match one of the four constants; any other value leaves the slot
				// null when setTag is reached below.
				if ( theType.equals( QUESTION_CUSTOM ) )
				{
					m_QuestionArrayView[i] = new QuestionCustom( MyApp.GetAppContext() );
					((QuestionCustom)m_QuestionArrayView[i]).SetTitle( theLabel );
				}
				else if ( theType.equals( QUESTION_DATE ) )
				{
					String [] theValue = theXmlObject[i].GetValueOfChild( TAG_VALUE );
					m_QuestionArrayView[i] = new QuestionDate( MyApp.GetAppContext() );
					((QuestionDate)m_QuestionArrayView[i]).SetTitle( theLabel );
					((QuestionDate)m_QuestionArrayView[i]).SetValue( theValue[0], theValue[1] );
				}
				else if ( theType.equals( QUESTION_NUMBER ) )
				{
					String [] theValue = theXmlObject[i].GetValueOfChild( TAG_VALUE );
					String theInfo = "";
					// The info child is optional; without it the suffix is empty, so a value 5
					// shows as "5 ".
					if ( theXmlObject[i].GetValueOfChild( TAG_INFO ) != null )
						theInfo = theXmlObject[i].GetValueOfChild( TAG_INFO )[0];
					String theInc = theXmlObject[i].GetValueOfChild( TAG_INC )[0];
					m_QuestionArrayView[i] = new QuestionNumber( MyApp.GetAppContext() );
					((QuestionNumber)m_QuestionArrayView[i]).SetTitle( theLabel );
					((QuestionNumber)m_QuestionArrayView[i]).SetValue( Integer.parseInt( theValue[0] ), Integer.parseInt( theValue[1] ), Integer.parseInt( theInc ), theInfo );
				}
				else if ( theType.equals( QUESTION_LIST ) )
				{
					// Each choice child is a string resource name, resolved in order to its
					// localized text for the wheel.
					String [] theValue = new String[theXmlObject[i].GetValueOfChild( TAG_CHOICE ).length];
					for ( int j = 0 ; j < theValue.length ; j++ )
					{
						int theId = getResources().getIdentifier( theXmlObject[i].GetValueOfChild( TAG_CHOICE )[j], "string", this.getPackageName() );
						theValue[j] = getString( theId );
					}
					m_QuestionArrayView[i] = new QuestionList( MyApp.GetAppContext() );
					((QuestionList)m_QuestionArrayView[i]).SetList( theValue );
					((QuestionList)m_QuestionArrayView[i]).SetTitle( theLabel );
				}
		        
				// The tag records the question's position, e.g. the third question gets tag 2.
				m_QuestionArrayView[i].setTag( Integer.valueOf( i ) );
			}
		}
		m_MediaPlayer = MediaPlayer.create( MyApp.GetAppContext(), R.raw.sound_1 );
		
		findViewById(R.id.main).setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				FlurryAgent.onEvent( "START" );
				m_MediaPlayer.start();
				startActivity( new Intent( Title.this, Quizz.class ) );
			}
		} );
		
		// The flag is static, so only the first onCreate in the process prepares an interstitial;
		// recreated instances skip it.
		if ( showInterstitial )
		{
	        loadInterstitial(); // prepare interstitial
	        showInterstitial = false;
		}
    }

    @Override
    public void initAdView() { setAdView((MoPubView) findViewById(R.id.adview)); }
    
    @Override
	public void onResume()
	{
    	super.onResume();
	}
    
    @Override
    public void onPause()
    {
    	super.onPause();
    }
    
    @Override
	protected void onStart()
    {
    	super.onStart();
    }
    
    @Override
	public void onDestroy()
	{
		super.onDestroy();
		
		System.out.println( "onDestroy" );
		FlurryAgent.onEndSession( this );
		
		// Clear static objects
		m_QuestionArrayView = null;
		
		m_MediaPlayer.release();
		m_MediaPlayer = null;
	}
}
