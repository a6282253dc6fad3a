/*
 * Before each test, a Title is launched and the quiz opened from it. The current page is
 * identified by its tag, which must agree with the progress bar, and the prev button is hidden
 * only on the first page. Going past the last page finishes Quizz and starts Result; back steps
 * through the pages and leaves from the first.
 */
package com.seltadex.lejourdetamort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ProgressBar;

import com.elritor.lejourdetamort.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Title's tap, and the pages of the quiz.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizzTest
{
	private Quizz m_Quizz;

	@Before
	public void setUp() throws Exception
	{
		AppFlow.RegisterSounds();
		m_Quizz = AppFlow.OpenQuizz(AppFlow.LaunchTitle());
	}

	@Test
	public void tapOnTitlePlaysTheSoundAndOpensTheQuiz()
	{
		assertTrue(AppFlow.IsPlaying(R.raw.sound_1));
		assertEquals(Quizz.class, m_Quizz.getClass());
	}

	private void AssertPage(int index)
	{
		// The tag is an Object, so the index is boxed to compare equal.
		assertEquals(Integer.valueOf(index), AppFlow.Page(m_Quizz).getTag());
		assertEquals(index, ((ProgressBar) m_Quizz.findViewById(R.id.progress_bar_forms)).getProgress());
		// On the first page prev is INVISIBLE, not GONE, and visible on every other page.
		assertEquals(index == 0 ? View.INVISIBLE : View.VISIBLE, m_Quizz.findViewById(R.id.button_prev).getVisibility());
	}

	@Test
	public void nextAndPrevMoveBetweenThePagesAndTheLastOpensResult()
	{
		AssertPage(0);
		// Nine clicks take page 0 to page 9, the last.
		for (int i = 1; i < 10; i++)
		{
			AppFlow.Click(m_Quizz, R.id.button_next);
			AssertPage(i);
		}
		AppFlow.Click(m_Quizz, R.id.button_prev);
		AssertPage(8);
		AppFlow.Click(m_Quizz, R.id.button_next);
		// From page 8, the first click returns to page 9 and the second goes past the last page.
		AppFlow.Click(m_Quizz, R.id.button_next);
		assertTrue(m_Quizz.isFinishing());
		assertEquals(Result.class.getName(), shadowOf(m_Quizz).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backGoesToThePreviousPageThenLeavesOnTheFirst()
	{
		AppFlow.Click(m_Quizz, R.id.button_next);
		AppFlow.Click(m_Quizz, R.id.button_next);
		m_Quizz.onBackPressed();
		// The page change needs a second of idle before the tag is read.
		AppFlow.Idle(1);
		AssertPage(1);
		m_Quizz.onBackPressed();
		AppFlow.Idle(1);
		AssertPage(0);
		// On the first page, back leaves at once: isFinishing is checked without idling.
		m_Quizz.onBackPressed();
		assertTrue(m_Quizz.isFinishing());
	}
}
