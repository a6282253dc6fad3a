/*
 * Quiz screen that steps through the question views held in Title.m_QuestionArrayView, with all of
 * them added as pages of one ViewFlipper. The previous and next buttons slide between pages. The
 * in-animation's listener toggles m_CanChangePage so that taps are ignored during a slide. Each
 * page's tag gives its index, which drives the progress bar and the previous button. Pressing next
 * on the last page finishes this activity and opens Result. The banner comes from MoPubActivity
 * through initAdView.
 */
package com.seltadex.lejourdetamort;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import com.elritor.lejourdetamort.R;
import com.flurry.android.FlurryAgent;
import com.mopub.mobileads.MoPubView;

public class Quizz extends MoPubActivity implements View.OnClickListener,
		Animation.AnimationListener
{
	private Animation				m_SlideLeftIn			= null;
	private Animation				m_SlideLeftOut			= null;
	private Animation				m_SlideRightIn			= null;
	private Animation				m_SlideRightOut			= null;
	/**
	 * Set false when an in-animation starts and true when it ends, so onClick ignores taps while a
	 * page is sliding.
	 */
	private boolean					m_CanChangePage			= true;

	private ViewFlipper				m_ViewFlipper			= null;
	private ImageView				m_ButtonPrev			= null;
	private ImageView				m_ButtonNext			= null;
	private ProgressBar				m_ProgressBar			= null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quizz);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Load Animations
		this.m_SlideLeftIn = AnimationUtils.loadAnimation(MyApp.GetAppContext(),
				R.anim.slide_left_in);
		this.m_SlideLeftOut = AnimationUtils
				.loadAnimation(MyApp.GetAppContext(), R.anim.slide_left_out);
		this.m_SlideRightIn = AnimationUtils.loadAnimation(
				MyApp.GetAppContext(), R.anim.slide_right_in);
		this.m_SlideRightOut = AnimationUtils.loadAnimation(
				MyApp.GetAppContext(), R.anim.slide_right_out);

		this.m_ViewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
		// Add pages to the view flipper
		for (int cpt = 0; cpt < Title.m_QuestionArrayView.length; cpt++)
		{
			// The same view objects are reused from Title, so each must have no parent when it is
			// added here; onDestroy removes them all so that a later Quizz can add them again.
			this.m_ViewFlipper.addView(Title.m_QuestionArrayView[cpt]);
		}

		this.m_ButtonPrev = (ImageView) findViewById(R.id.button_prev);
		this.m_ButtonPrev.setOnClickListener(this);
		// Hidden on the first page, since there is nothing before it.
		this.m_ButtonPrev.setVisibility(View.INVISIBLE);
		this.m_ButtonNext = (ImageView) findViewById(R.id.button_next);
		this.m_ButtonNext.setOnClickListener(this);

		this.m_ProgressBar = (ProgressBar) findViewById(R.id.progress_bar_forms);
		// Max is length - 1 because progress is the page index; with 10 questions, max is 9 and
		// the last page fills the bar.
		this.m_ProgressBar.setMax(Title.m_QuestionArrayView.length - 1);
	}

	@Override
	public void initAdView()
	{
		this.setAdView((MoPubView) this.findViewById(R.id.adview));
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
	public void onDestroy()
	{
		super.onDestroy();

		this.m_SlideLeftIn = null;
		this.m_SlideLeftOut = null;
		this.m_SlideRightIn = null;
		this.m_SlideRightOut = null;
		// The shared question views are detached so that they can be added to another ViewFlipper
		// later.
		this.m_ViewFlipper.removeAllViews();
		this.m_ViewFlipper = null;
		this.m_ButtonPrev = null;
		this.m_ButtonNext = null;
		this.m_ProgressBar = null;
	}

	@Override
	public void onClick(View v)
	{
		if (this.m_CanChangePage)
		{
			// Each page's tag must be an Integer holding its index; on the last index, next leads
			// to the result instead of advancing.
			if (((Integer) this.m_ViewFlipper.getCurrentView().getTag())
					.intValue() == Title.m_QuestionArrayView.length - 1
					&& v.getId() == R.id.button_next)
			{
				// Finishing before starting Result keeps the quiz off the back stack beneath the
				// result screen.
				finish();
				FlurryAgent.onEvent("GET_RESULT");
				startActivity(new Intent(this, Result.class));
			}
			else
			{
				switch (v.getId())
				{
					case R.id.button_prev:
						FlurryAgent.onEvent("PREVIOUS_QUESTION");
						this.m_ViewFlipper.setInAnimation(this.m_SlideRightIn);
						this.m_ViewFlipper.setOutAnimation(this.m_SlideRightOut);
						// The listener goes on the in-animation, so its start and end callbacks
						// bracket the slide and toggle m_CanChangePage.
						this.m_ViewFlipper.getInAnimation()
								.setAnimationListener(this);
						this.m_ViewFlipper.showPrevious();
						break;

					case R.id.button_next:
						FlurryAgent.onEvent("NEXT_QUESTION");
						this.m_ViewFlipper.setInAnimation(this.m_SlideLeftIn);
						this.m_ViewFlipper.setOutAnimation(this.m_SlideLeftOut);
						this.m_ViewFlipper.getInAnimation()
								.setAnimationListener(this);
						this.m_ViewFlipper.showNext();
						break;

					default:
						break;
				}

				// The tag is read after showNext or showPrevious, so it gives the index of the
				// page now shown.
				int questionIndex = (Integer) this.m_ViewFlipper
						.getCurrentView().getTag();

				this.m_ProgressBar.setProgress(questionIndex);

				// Only indices 0 and 1 change visibility: leaving page 0 always lands on 1, and
				// going back from 1 lands on 0, so other pages keep the current state.
				if (questionIndex == 0)
				{
					this.m_ButtonPrev.setVisibility(View.INVISIBLE);
				}
				else if (questionIndex == 1)
				{
					this.m_ButtonPrev.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// While not on the first page, Back steps to the previous question through onClick, which
		// still ignores it mid-animation; on the first page it leaves normally.
		if (this.m_ButtonPrev.getVisibility() == View.VISIBLE)
			this.onClick(this.m_ButtonPrev);
		else
			super.onBackPressed();
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		this.m_CanChangePage = true;

	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		this.m_CanChangePage = false;
	}
}
