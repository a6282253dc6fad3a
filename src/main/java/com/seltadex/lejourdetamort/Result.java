/*
 * Result screen that computes a predicted death date from the answers held in
 * Title.m_QuestionArrayView. The BMI and each answer add points to bonusMalus, which scales a base
 * life expectancy chosen by the first question; that many years, counted in days, are added to the
 * birth date. ComputeResult stores the date and posts DisplayResult five seconds later through a
 * Handler. DisplayResult enables the buttons, shows the formatted date, plays a sound and loads an
 * interstitial. The share button saves a JPEG of the layout to the public Pictures directory and
 * offers it through a share chooser.
 */
package com.seltadex.lejourdetamort;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elritor.lejourdetamort.R;
import com.flurry.android.FlurryAgent;
import com.mopub.mobileads.MoPubView;
import com.seltadex.question.QuestionCustom;
import com.seltadex.question.QuestionDate;
import com.seltadex.question.QuestionList;
import com.seltadex.question.QuestionNumber;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;

public class Result extends MoPubActivity implements View.OnClickListener
{
	private TextView		m_ResultText		= null;
	private TextView		m_ResultTitle		= null;
	private ProgressBar		m_ProgressBar		= null;
	private ImageView		m_Back				= null;
	private ImageView		m_Share				= null;
	private MediaPlayer 	m_MediaPlayer		= null;
	
	/**
	 * Created in ComputeResult; onDestroy removes the pending runnable from it.
	 */
	private Handler			m_Handler			= null;
	/**
	 * Written by ComputeResult and read by DisplayResult once the delay has passed.
	 */
	private Date 			m_DeathDate			= null;
	
	/**
	 * Kept in a field so that onDestroy can remove the same instance that was posted.
	 */
	private Runnable        DisplayResultRunnable = new Runnable()
														{
															public void run() 
															{
																DisplayResult();
															}
														};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Retrieve objects
		this.m_ResultText = (TextView) findViewById(R.id.result_text);
		this.m_ResultText.setTypeface(Title.m_Font);
		this.m_ProgressBar = (ProgressBar) findViewById(R.id.progress_bar_result);
		this.m_ResultTitle = (TextView) findViewById(R.id.result_title);
		m_ResultTitle.setText(R.string.text_day_of_death);
		m_ResultTitle.setTypeface(Title.m_Font);
		
		// Displays narrower than 600 pixels get fixed smaller text sizes in dip; wider ones keep
		// the layout's sizes.
		if (getWindowManager().getDefaultDisplay().getWidth() < 600)
		{
			this.m_ResultTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			this.m_ResultText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
		}
		
		{
			this.m_Back = (ImageView) findViewById(R.id.button_back);
			this.m_Back.setOnClickListener(this);
			// Both buttons stay disabled until DisplayResult enables them, so the screen cannot be
			// shared or left before the date appears.
			this.m_Back.setEnabled(false);
			this.m_Share = (ImageView) findViewById(R.id.button_facebook);
			this.m_Share.setOnClickListener(this);
			this.m_Share.setEnabled(false);

			// Started in DisplayResult and released in onDestroy.
			this.m_MediaPlayer = MediaPlayer.create(MyApp.GetAppContext(), R.raw.sound_2);
			// Runs during creation, so the five-second delay starts as soon as the screen is
			// built.
			this.ComputeResult();
		}
	}

	@Override
	public void initAdView()
	{
		setAdView((MoPubView) findViewById(R.id.adview));
	}
	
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
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.button_back:
			{
				FlurryAgent.onEvent("BACK_TO_TITLE");
				finish();
				break;
			}
			case R.id.button_facebook:
			{
				FlurryAgent.onEvent("SAVE_AND_SHARE");
				LinearLayout view = (LinearLayout)findViewById(R.id.main);
				// The drawing cache is enabled so getDrawingCache returns the layout as a bitmap;
				// it is disabled again after the bytes are saved.
				view.setDrawingCacheEnabled(true);
				
				Bitmap bitmap = view.getDrawingCache();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// Compressed to JPEG at quality 80 in memory, and the bytes are written to a file
				// below.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				byte[] bitmapData = bos.toByteArray();
				
				// The base name is the app display name plus an underscore, with all spaces
				// removed.
				String fileName = (getString(R.string.CFBundleDisplayName) + "_").replace(" ", "");
				Formatter formatter = new Formatter();
				// Each format call appends one zero-padded field with no separator: four-digit
				// year, then month, day, 24-hour hour, minute and second.
				formatter.format("%tY", Calendar.getInstance());
				formatter.format("%tm", Calendar.getInstance());
				formatter.format("%td", Calendar.getInstance());
				formatter.format("%tH", Calendar.getInstance());
				formatter.format("%tM", Calendar.getInstance());
				formatter.format("%tS", Calendar.getInstance());
				fileName = fileName + formatter.toString();
				formatter.close();
				
				// Returns null when the file could not be written.
				File file = CreateExternalStoragePublicPicture(bitmapData, fileName + ".jpg");

				Uri fileUri = (file == null) ? null : Uri.fromFile(file);
				
				view.setDrawingCacheEnabled(false);
				bitmap.recycle();
				// Nothing is shared when the picture could not be written.
				if (fileUri == null)
					break;
				
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("image/jpeg");
				sharingIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
				startActivity(Intent.createChooser(sharingIntent, "Share image"));
				break;
			}
		}
	}
	
	/**
	 * Writes the bytes to a file in the public Pictures directory and asks the media scanner to
	 * index it. It returns the file, or null if an IOException occurs.
	 */
	private File CreateExternalStoragePublicPicture(byte[] data, String filename)
	{
	    // Create a path where we will place our picture in the user's
	    // public pictures directory.
	    File path = Environment.getExternalStoragePublicDirectory
	            (Environment.DIRECTORY_PICTURES);
	    File file = new File(path, filename);
	    try
	    {
	        // Make sure the Pictures directory exists.
	        path.mkdirs();
	        // Closing in finally releases the stream even when write throws; the exception still
	        // reaches the catch below.
	        OutputStream os = new FileOutputStream(file);
	        try
	        {
	            os.write(data);
	        }
	        finally
	        {
	            os.close();
	        }
	        
	        // The scan runs asynchronously, and its callback only logs the path and URI.
	        MediaScannerConnection.scanFile(this,
	            new String[] {file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
	                public void onScanCompleted(String path, Uri uri) {
	                    Log.v("MyDebug",
	                            "Scanned " + path + ":");
	                    Log.v("MyDebug",
	                            "-> uri=" + uri);
                    }
            });
	    }
	    catch (IOException e)
	    {
	        // Unable to create file, likely because external storage is
	        // not currently mounted.
	        Log.v("MyDebug", "Error writing " + file, e);
	        // A null return tells onClick to skip sharing.
	        file = null;
	    }
	    return file;
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		this.m_ResultText = null;
		this.m_ResultTitle = null;
		this.m_ProgressBar = null;
		this.m_Back = null;
		this.m_MediaPlayer.release();
		this.m_MediaPlayer = null;
		// Removing the pending runnable stops DisplayResult from running after the views here have
		// been set to null.
		this.m_Handler.removeCallbacks(DisplayResultRunnable);
		this.m_Handler = null;
		this.m_DeathDate = null;
	}
	
	/**
	 * Reads the question views by fixed position, so the indices below must match the order of
	 * Title.m_QuestionArrayView. Any list answer or sleep value outside the listed cases adds no
	 * points.
	 */
	public void ComputeResult()
	{
		Calendar 		birthDate 		= null;
		QuestionCustom 	questionSize 	= null;
		QuestionNumber 	questionWeight 	= null;
		QuestionNumber 	questionSleep	= null;
		QuestionList 	questionSmoke 	= null;
		QuestionList 	questionAlcohol = null;
		QuestionList 	questionSport 	= null;
		QuestionList 	questionSex 	= null;
		QuestionList 	questionSmile 	= null;
		QuestionDate 	questionDate 	= null;
		QuestionList 	questionManWoman= null;
		int				baseEsperance	= 0;
		// Positions in Title.m_QuestionArrayView; changing the question order requires changing
		// these indices.
		int				manWomanQuestionIndex	= 0;
		int				birthDateQuestionIndex = 1;
		int				sizeQuestionIndex		= 2;
		int				weightQuestionIndex		= 3;
		int				smokeQuestionIndex		= 4;
		int				alcoholQuestionIndex	= 5;
		int				sportQuestionIndex		= 6;
		int				sleepQuestionIndex		= 7;
		int				sexQuestionIndex		= 8;
		int				smileQuestionIndex		= 9;
		int				bonusMalus		= 0;
		int				whichList		= 0;
		
		questionWeight 		= (QuestionNumber)Title.m_QuestionArrayView[weightQuestionIndex];
		questionSize 		= (QuestionCustom)Title.m_QuestionArrayView[sizeQuestionIndex];
		
		int weight			= questionWeight.GetSelectedItem();
		float size 			= questionSize.GetSelectedItem();
		// BMI is weight over size squared; for example, 70 and 1.75 give 70 / 3.0625 ≈ 22.86,
		// which falls in the 18.5–25 band and adds 5.
		float imc 			= weight / (size * size);

		
		// Each band is half-open, so a BMI of exactly 18.5 falls in the +5 band, not the -15 one.
		if (imc < 16.5)
		{	
			bonusMalus = bonusMalus - 30;
		}
		else if (imc >= 16.5  && imc < 18.5)
		{
			bonusMalus = bonusMalus - 15;
		}
		else if (imc >= 18.5  && imc < 25.0f)
		{
			bonusMalus = bonusMalus + 5;
		}
		else if (imc >= 25.0f  && imc < 30.0f)
		{
			bonusMalus = bonusMalus + 0;
		}
		else if (imc >= 30.0f  && imc < 35.0f)
		{
			bonusMalus = bonusMalus - 10;
		}
		else if (imc >= 35.0f  && imc < 40.0f)
		{
			bonusMalus = bonusMalus - 15;
		}
		else if (imc >= 40.0f)
		{
			bonusMalus = bonusMalus - 30;
		}
		
		questionSmoke 		= (QuestionList)Title.m_QuestionArrayView[smokeQuestionIndex];
		int smoke = questionSmoke.GetSelectedItem();
		// Answer indices 0 to 4 map to +5, 0, -5, -10 and -15 points.
		switch (smoke)
		{
		case 0:	bonusMalus = bonusMalus + 5; break;
		case 1:	bonusMalus = bonusMalus + 0; break;
		case 2:	bonusMalus = bonusMalus - 5; break;
		case 3: bonusMalus = bonusMalus - 10; break;
		case 4: bonusMalus = bonusMalus - 15; break;
		}
		
		questionAlcohol 	= (QuestionList)Title.m_QuestionArrayView[alcoholQuestionIndex];
		int alcohol = questionAlcohol.GetSelectedItem();
		switch (alcohol)
		{
		case 0:	bonusMalus = bonusMalus + 5; break;
		case 1:	bonusMalus = bonusMalus + 2; break;
		case 2:	bonusMalus = bonusMalus + 0; break;
		case 3: bonusMalus = bonusMalus - 5; break;
		case 4: bonusMalus = bonusMalus - 15; break;
		}

		questionSport		= (QuestionList)Title.m_QuestionArrayView[sportQuestionIndex];
		int sport = questionSport.GetSelectedItem();
		switch (sport)
		{
		case 0:	bonusMalus = bonusMalus - 10; break;
		case 1:	bonusMalus = bonusMalus - 5; break;
		case 2:	bonusMalus = bonusMalus + 0; break;
		case 3: bonusMalus = bonusMalus + 5; break;
		case 4: bonusMalus = bonusMalus + 10; break;
		}

		questionSleep		= (QuestionNumber)Title.m_QuestionArrayView[sleepQuestionIndex];
		int sleep = questionSleep.GetSelectedItem();
		// Hours of sleep a night
		switch (sleep)
		{
		// Seven to nine hours add nothing; fewer or more hours subtract points.
		case 5:	bonusMalus = bonusMalus - 15; break;
		case 6:	bonusMalus = bonusMalus - 5; break;
		case 7:	bonusMalus = bonusMalus + 0; break;
		case 8: bonusMalus = bonusMalus + 0; break;
		case 9: bonusMalus = bonusMalus + 0; break;
		case 10: bonusMalus = bonusMalus - 2; break;
		case 11: bonusMalus = bonusMalus - 5; break;
		case 12: bonusMalus = bonusMalus - 10; break;
		}

		questionSex 		= (QuestionList)Title.m_QuestionArrayView[sexQuestionIndex];
		int sex = questionSex.GetSelectedItem();
		switch (sex)
		{
		case 0:	bonusMalus = bonusMalus - 5; break;
		case 1:	bonusMalus = bonusMalus - 2; break;
		case 2:	bonusMalus = bonusMalus + 0; break;
		case 3: bonusMalus = bonusMalus + 5; break;
		case 4: bonusMalus = bonusMalus + 10; break;
		}

		questionSmile 		= (QuestionList)Title.m_QuestionArrayView[smileQuestionIndex];
		int smile = questionSmile.GetSelectedItem();
		switch (smile)
		{
		case 0:	bonusMalus = bonusMalus - 5; break;
		case 1:	bonusMalus = bonusMalus - 2; break;
		case 2:	bonusMalus = bonusMalus + 0; break;
		case 3: bonusMalus = bonusMalus + 5; break;
		case 4: bonusMalus = bonusMalus + 10; break;
		}

		questionManWoman	= (QuestionList)Title.m_QuestionArrayView[manWomanQuestionIndex];
		whichList			= questionManWoman.GetSelectedItem();
		if (whichList == 0) // Select man
			baseEsperance = 77;
		else
			baseEsperance = 84;
		
		// The net points become a percentage of the base expectancy. For example, -20 points with
		// a base of 77 gives 15.4 years off, and (77 - 15.4) * 365 = 22484 days.
		float bonusAbs 			= Math.abs(bonusMalus);
		float bonusMalusPercent = bonusAbs/100.0f;
		float bonusMalusAge 	= baseEsperance*bonusMalusPercent;
		
		float daysToAdd 		= 0.0f;
		
		if (bonusMalus < 0)
		{
			// Both branches work out to base * (1 + bonusMalus / 100) years, counted as 365-day
			// years.
			daysToAdd = (baseEsperance - bonusMalusAge) * 365.0f;
		}
		else
		{
			daysToAdd = (baseEsperance + bonusMalusAge) * 365.0f;
		}

		questionDate 	= (QuestionDate)Title.m_QuestionArrayView[birthDateQuestionIndex];
		birthDate 		= questionDate.GetSelectedItem();
		// The (int) cast drops any fractional day before the days are added to the birth date.
		birthDate.add(Calendar.DAY_OF_MONTH, (int)daysToAdd);
		
		this.m_DeathDate = birthDate.getTime();
		
		this.m_Handler = new Handler();
		// The result appears 5000 ms later, with the progress bar showing until then.
		this.m_Handler.postDelayed(DisplayResultRunnable, 5000);
	}
	
	/**
	 * Runs on the thread that created m_Handler, which is the thread that ran onCreate.
	 */
	private void DisplayResult()
	{
		this.m_Back.setEnabled(true);
		this.m_Share.setEnabled(true);
		Date todaysDate = new Date();

		boolean dateBeforeNow = false;
		// A date already before now selects the past-tense title.
		if (this.m_DeathDate.before(todaysDate))
			dateBeforeNow = true;
		
		if (dateBeforeNow)
			this.m_ResultTitle.setText(R.string.text_day_of_death_past);
		else
			this.m_ResultTitle.setText(R.string.text_day_of_death);
		
		// Medium-length date in the default locale.
		DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
		String convertedDate = df.format(this.m_DeathDate);
		
		this.m_ResultText.setText(convertedDate);
		this.m_ProgressBar.setVisibility(View.INVISIBLE);
		this.m_MediaPlayer.start();
		// The interstitial is loaded last, and MoPubActivity's listener shows it once it is ready.
		loadInterstitial();
	}
}
