/*
 * Reaches Result once per test, then sets the wheels of Title's static pages directly and calls
 * ComputeResult again. The shown text is compared with AppFlow.DeathDate for the expected base and
 * bonus/malus. Because the pages are shared static views, changing them after Result is open still
 * feeds ComputeResult. setUp puts every answer on a 0-valued item, so each check moves one answer
 * and sees its bonus/malus alone.
 */
package com.seltadex.lejourdetamort;

import static org.junit.Assert.assertEquals;

import com.elritor.lejourdetamort.R;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of ComputeResult, on Title's pages, for a man born 1 January 1980 (the picker's
 * start) whose other answers are worth 0 unless a test changes them.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultRulesTest
{
	/**
	 * Page indices of the weight and sleep wheels.
	 */
	private static final int	WEIGHT	= 3;
	private static final int	SLEEP	= 7;
	/**
	 * Wheel items worth 0: man, -, -, 110 kg (BMI 27.5 on 2 m), stopped smoking, a glass a day,
	 * sport once a week, 7 h of sleep, an average sex life, smiles sometimes.
	 */
	private static final int[]	NEUTRAL	= { 0, -1, -1, 80, 1, 2, 2, 2, 2, 2 };

	private Result				m_Result;

	@Before
	public void setUp() throws Exception
	{
		AppFlow.RegisterSounds();
		m_Result = AppFlow.ReachResult(AppFlow.OpenQuizz(AppFlow.LaunchTitle()));
		Wheel(2, R.id.wheel_m).setCurrentItem(2);
		// With the centimetre wheel on its first item, item 2 of the metre wheel is the 2 m that
		// the BMI figures below assume.
		Wheel(2, R.id.wheel_cm).setCurrentItem(0);
		AnswerAll(NEUTRAL);
	}

	private static WheelView Wheel(int page, int id)
	{
		return (WheelView) Title.m_QuestionArrayView[page].findViewById(id);
	}

	private static void Answer(int page, int item)
	{
		Wheel(page, R.id.wheel).setCurrentItem(item);
	}

	/**
	 * Sets each page's wheel to the given item; -1 leaves the page as it is.
	 */
	private static void AnswerAll(int[] items)
	{
		for (int page = 0; page < items.length; page++)
			if (items[page] >= 0)
				Answer(page, items[page]);
	}

	private void AssertDate(String why, int base, int bonusMalus)
	{
		m_Result.ComputeResult();
		// The date appears only after the reveal wait, so it is read after five idle seconds.
		AppFlow.Idle(5);
		assertEquals(why, AppFlow.DeathDate(1980, 0, 1, base, bonusMalus), AppFlow.Text(m_Result, R.id.result_text));
	}

	@Test
	public void bmiBands()
	{
		// Weight in kg on 2 m, BMI, bonus/malus.
		int[][] bands = { { 60, 15, -30 }, { 70, 17, -15 }, { 80, 20, 5 }, { 110, 27, 0 }, { 130, 32, -10 }, { 150, 37, -15 }, { 170, 42, -30 } };
		for (int[] band : bands)
		{
			// The weight wheel starts at 30 kg, so the item is kg - 30. For example, 60 kg on 2 m
			// is 60 / 4 = BMI 15.
			Answer(WEIGHT, band[0] - 30);
			// 77 is a man's base, as baseAndSignOfTheBonusMalus shows.
			AssertDate("BMI " + band[1], 77, band[2]);
		}
	}

	@Test
	public void listChoicesAndSleepHours()
	{
		// Page, then the bonus/malus of each wheel item from the first.
		int[][] cases = {
				{ 4, 5, 0, -5, -10, -15 },				// smoking
				{ 5, 5, 2, 0, -5, -15 },				// alcohol
				{ 6, -10, -5, 0, 5, 10 },				// sport
				{ SLEEP, -15, -5, 0, 0, 0, -2, -5, -10 },	// 5 to 12 h
				{ 8, -5, -2, 0, 5, 10 },				// sex life
				{ 9, -5, -2, 0, 5, 10 } };				// smiling
		for (int[] list : cases)
		{
			// list[0] is the page, so item i's expected value sits at list[i + 1].
			for (int item = 0; item < list.length - 1; item++)
			{
				Answer(list[0], item);
				AssertDate("page " + list[0] + " item " + item, 77, list[item + 1]);
			}
			// The page is put back on its neutral item, so the next page's cases are read alone.
			Answer(list[0], NEUTRAL[list[0]]);
		}
	}

	@Test
	public void baseAndSignOfTheBonusMalus()
	{
		// Alcohol item 1 adds +2, so the base can be seen apart from a bonus.
		Answer(5, 1);
		AssertDate("man", 77, 2);
		// Page 0 item 1 is a woman: the same +2 on a base of 84.
		Answer(0, 1);
		AssertDate("woman", 84, 2);

		// A man with the worst answers: BMI 15, -30 - 15 - 15 - 10 - 15 - 5 - 5.
		int[] worst = { 0, -1, -1, 30, 4, 4, 0, 0, 0, 0 };
		// Item 0 on page 0 also makes the person a man again.
		AnswerAll(worst);
		AssertDate("worst", 77, -95);
		// -95 leaves 5% of 77 years, floor(1405.25) = 1405 days from 1980, already in the past, so
		// the title takes text_day_of_death_past.
		assertEquals(m_Result.getString(R.string.text_day_of_death_past), AppFlow.Text(m_Result, R.id.result_title));

		// The best: BMI 20, 5 + 5 + 5 + 10 + 0 + 10 + 10.
		int[] best = { 0, -1, -1, 50, 0, 0, 4, 3, 4, 4 };
		AnswerAll(best);
		AssertDate("best", 77, 45);
		// +45 gives floor(77 * 365 * 1.45) = 40752 days, far in the future, so the title is the
		// plain text_day_of_death.
		assertEquals(m_Result.getString(R.string.text_day_of_death), AppFlow.Text(m_Result, R.id.result_title));
	}
}
