/*
 * Answers every page the way a user would, with drags on the wheels and a date set on the picker,
 * then follows to Result. After five idle seconds it checks the revealed date, the title, the
 * re-enabled share button and the second sound. The share test first fills the picture names with
 * folders, so saving fails and no chooser opens. It then clears them and checks that one JPEG is
 * written, given to the media scanner and sent through a chooser.
 */
package com.seltadex.lejourdetamort;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.DatePicker;

import com.elritor.lejourdetamort.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/**
 * From the answers on the pages to the revealed date, and its share.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultTest
{
	@Before
	public void setUp()
	{
		AppFlow.RegisterSounds();
	}

	@Test
	public void answersRevealTheirDateAfterTheWait() throws Exception
	{
		Quizz quizz = AppFlow.OpenQuizz(AppFlow.LaunchTitle());
		// Rows dragged on each page: a man, 1 m 75 (from 1 m 50), 70 kg (from 30), never smokes
		// (+5), a glass now and then (+2), sport several times a week (+5), 8 h of sleep (from 5,
		// 0), a very active sex life (+10), smiles sometimes (0); BMI 22.9 gives +5.
		int[] rows = { 0, 0, 25, 40, 0, 1, 3, 3, 4, 2 };
		for (int page = 0; page < rows.length; page++)
		{
			View current = AppFlow.Page(quizz);
			// Page 1 is a DatePicker rather than a wheel, so its date is set directly; month 5 is
			// June.
			if (page == 1)
				((DatePicker) current.findViewById(R.id.date_picker)).updateDate(1985, 5, 15);
			else
				AppFlow.Drag((WheelView) current.findViewById(page == 2 ? R.id.wheel_cm : R.id.wheel), rows[page]);
			AppFlow.Click(quizz, R.id.button_next);
		}
		Result result = (Result) AppFlow.Follow(quizz);
		// Back and share stay disabled until the reveal.
		assertFalse(result.findViewById(R.id.button_back).isEnabled());
		assertFalse(result.findViewById(R.id.button_facebook).isEnabled());

		AppFlow.Idle(5);
		// 27 = 5 + 2 + 5 + 0 + 10 + 0 from the answers, plus 5 for the BMI, on a man's base of 77.
		assertEquals(AppFlow.DeathDate(1985, 5, 15, 77, 27), AppFlow.Text(result, R.id.result_text));
		assertEquals(result.getString(R.string.text_day_of_death), AppFlow.Text(result, R.id.result_title));
		assertTrue(result.findViewById(R.id.button_facebook).isEnabled());
		assertTrue(AppFlow.IsPlaying(R.raw.sound_2));
		AppFlow.Click(result, R.id.button_back);
		assertTrue(result.isFinishing());
	}

	@Test
	public void shareSavesTheScreenAsJpegAndOpensAChooser() throws Exception
	{
		Result result = AppFlow.ReachResult(AppFlow.OpenQuizz(AppFlow.LaunchTitle()));
		AppFlow.Idle(5);
		// A picture that can't be written: folders stand where the next seconds' pictures go.
		File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// Pictures are named by the display name without spaces, an underscore and yyyyMMddHHmmss,
		// so the blockers must match that format exactly.
		String prefix = result.getString(R.string.CFBundleDisplayName).replace(" ", "");
		Calendar time = Calendar.getInstance();
		// Ten consecutive seconds starting now are blocked, so the name is taken whichever of
		// those seconds the click lands in.
		for (int second = 0; second < 10; second++, time.add(Calendar.SECOND, 1))
			assertTrue(new File(folder, String.format("%s_%tY%<tm%<td%<tH%<tM%<tS.jpg", prefix, time)).mkdir());
		AppFlow.Click(result, R.id.button_facebook);
		// A failed save starts no chooser.
		assertNull(shadowOf(result).getNextStartedActivity());
		// Clearing the blockers leaves the folder empty, so the next listing holds only the new
		// picture.
		for (File blocked : folder.listFiles())
			assertTrue(blocked.delete());

		AppFlow.Click(result, R.id.button_facebook);
		File[] pictures = folder.listFiles();
		// Exactly one file, so the failed attempt left nothing behind.
		assertEquals(1, pictures.length);
		assertTrue(pictures[0].getName(), pictures[0].getName().matches(prefix + "_\\d{14}\\.jpg"));
		byte[] jpegStart = { (byte) 0xFF, (byte) 0xD8 };
		// A JPEG file starts with the bytes FF D8.
		assertArrayEquals(jpegStart, Arrays.copyOf(Files.readAllBytes(pictures[0].toPath()), 2));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(pictures[0].toString()));

		Intent chooser = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the SEND intent, which carries the saved file's Uri as its stream.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(pictures[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
