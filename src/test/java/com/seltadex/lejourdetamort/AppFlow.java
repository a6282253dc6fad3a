/*
 * Drives the app's activities in Robolectric, starting from the launcher intent. Start builds
 * whatever activity an intent names, and Follow builds the one the previous activity started;
 * LaunchTitle, OpenQuizz and ReachResult chain these with clicks to reach each screen. Time passes
 * only through Idle, which advances the main looper's clock, so every Click is followed by one
 * second of it. RegisterSounds must run before any screen is built, because it resets s_Players
 * and the create listener that IsPlaying reads.
 */
package com.seltadex.lejourdetamort;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.elritor.lejourdetamort.R;

import java.text.DateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Runs the app from its launcher the way a person does, with Robolectric as the host.
 */
final class AppFlow
{
	/**
	 * Every MediaPlayer shadow created since the last RegisterSounds, in creation order. The list
	 * is static, so it outlives a test until the next RegisterSounds clears it.
	 */
	private static final List<ShadowMediaPlayer> s_Players = new ArrayList<ShadowMediaPlayer>();

	/**
	 * The host's set-up: MediaPlayer.create finds only the sounds registered here.
	 */
	static void RegisterSounds()
	{
		s_Players.clear();
		// Each sound is given a 60000 ms length and no preparation delay, so a player created from
		// it can start at once.
		ShadowMediaPlayer.addMediaInfo(Sound(R.raw.sound_1), new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.addMediaInfo(Sound(R.raw.sound_2), new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> s_Players.add(shadow));
	}

	private static DataSource Sound(int rawId)
	{
		// This must equal the data source the shadow records for a raw resource, or neither the
		// registration nor IsPlaying would match.
		return DataSource.toDataSource("android.resource://com.elritor.lejourdetamort/" + rawId);
	}

	static boolean IsPlaying(int rawId)
	{
		for (ShadowMediaPlayer player : s_Players)
			if (Sound(rawId).equals(player.getDataSource()) && player.getState() == ShadowMediaPlayer.State.STARTED)
				return true;
		return false;
	}

	static Activity Start(Intent intent) throws Exception
	{
		// The class is loaded by reflection, so one helper serves every activity; setup() then
		// runs it through create, start and resume.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Starts the activity that the given one has started last.
	 */
	static Activity Follow(Activity from) throws Exception
	{
		// getNextStartedActivity takes the recorded intent off the list; if nothing was started it
		// is null and Start fails on getComponent.
		return Start(shadowOf(from).getNextStartedActivity());
	}

	static Intent LauncherIntent()
	{
		Context context = RuntimeEnvironment.getApplication();
		return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
	}

	static Title LaunchTitle() throws Exception
	{
		// The launcher activity is Splash, and the activity it starts is Title.
		return (Title) Follow(Start(LauncherIntent()));
	}

	static Quizz OpenQuizz(Title title) throws Exception
	{
		Click(title, R.id.main);
		return (Quizz) Follow(title);
	}

	/**
	 * Next through the ten pages, as they are answered.
	 */
	static Result ReachResult(Quizz quizz) throws Exception
	{
		// There is one click of next per page, so the click on the last page starts Result.
		for (int i = 0; i < Title.m_QuestionArrayView.length; i++)
			Click(quizz, R.id.button_next);
		return (Result) Follow(quizz);
	}

	static void Click(Activity activity, int id)
	{
		// Unlike a plain performClick, checkedPerformClick throws when the view can't be clicked,
		// so a hidden or disabled button fails the test.
		shadowOf((View) activity.findViewById(id)).checkedPerformClick();
		Idle(1);
	}

	static void Idle(int seconds)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static View Page(Quizz quizz)
	{
		return ((ViewFlipper) quizz.findViewById(R.id.view_flipper)).getCurrentView();
	}

	static String Text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Drags the finger up by the given number of the wheel's rows.
	 */
	static void Drag(WheelView wheel, int rows)
	{
		// A row is a third of the height, matching the wheel's three visible rows. The wheel reads
		// only the y of DOWN and MOVE. The extra half row keeps the truncated division from losing
		// a row: with rows = 3 and row = 40, y goes from 2400 to 2260, and 140 / 40 = 3.5 selects
		// 3.
		float row = wheel.getHeight() / 3f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, row * 60, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, row * (60 - rows - 0.5f), 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, row * (60 - rows - 0.5f), 0));
	}

	/**
	 * The birth date plus (base + base * bonusMalus / 100) * 365 days, in whole days, as Result
	 * shows it.
	 */
	static String DeathDate(int year, int month, int day, int base, int bonusMalus)
	{
		Calendar date = Calendar.getInstance();
		// Months are zero-based, so 0 is January and 5 is June. The time of day is left at now,
		// which the MEDIUM date format drops.
		date.set(year, month, day);
		// The multiplication stays in int until the division by 100.0. With base 77 and bonus 27:
		// 77 * 365 * 127 = 3569335, and 3569335 / 100 = 35693.35, which floors to 35693 days.
		date.add(Calendar.DAY_OF_MONTH, (int) Math.floor(base * 365 * (100 + bonusMalus) / 100.0));
		return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date.getTime());
	}
}
