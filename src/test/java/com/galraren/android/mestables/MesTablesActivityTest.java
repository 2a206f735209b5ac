/*
 * Starts the activity that the manifest declares as the launcher and checks what the start screen
 * does. Start sends the chosen table and range to the exam screen; the menu or the menu key opens
 * the settings; Quit exits. start is shared with the other test classes. It sets the three
 * spinners by position, clicks Start and returns the intent that was sent without running it. The
 * settings test also checks the defaults and shows where changed values land in the default shared
 * preferences.
 */
package com.galraren.android.mestables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.Spinner;

import com.galraren.mestables.Exam;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The start screen, reached as the launcher reaches it: Start, settings and Quit. */
@RunWith(RobolectricTestRunner.class)
public class MesTablesActivityTest {

	/** Starts the activity that the manifest declares MAIN/LAUNCHER, as the host does. */
	static MesTablesActivity launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(main, 0);
		// Fails early if the manifest gives the launcher role to another activity.
		assertEquals(MesTablesActivity.class.getName(), launcher.activityInfo.name);
		// The MAIN intent is passed so the activity sees what the launcher would send.
		return Robolectric.buildActivity(MesTablesActivity.class, main).setup().get();
	}

	/** Picks the table and range on the start screen and returns the intent that Start sends. */
	static Intent start(int table, int from, int to) {
		MesTablesActivity activity = launch();
		((Spinner) activity.findViewById(R.id.spinner_table)).setSelection(table);
		((Spinner) activity.findViewById(R.id.spinner_from)).setSelection(from);
		((Spinner) activity.findViewById(R.id.spinner_to)).setSelection(to);
		activity.findViewById(R.id.button_start).performClick();
		// Robolectric records started activities instead of running them. This takes the latest
		// one, and the caller builds its target itself.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startSendsTheChosenTableAndRange() {
		MesTablesActivity activity = launch();
		Spinner from = activity.findViewById(R.id.spinner_from);
		Spinner to = activity.findViewById(R.id.spinner_to);
		// The range spinners' defaults before any choice.
		assertEquals("2", from.getSelectedItem());
		assertEquals("10", to.getSelectedItem());

		Intent exam = start(1, 3, 5);
		assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
		// Position 1 of the table spinner is addition. from and to carry the selected values; here
		// positions 3 and 5 give 3 and 5.
		assertEquals(Exam.TABLES_TEST_TYPE_ADDITION, exam.getIntExtra("type", 0));
		assertEquals(3, exam.getIntExtra("from", 0));
		assertEquals(5, exam.getIntExtra("to", 0));
	}

	@Test
	public void menuAndMenuKeyOpenSettingsThatSaveTheChoices() {
		MesTablesActivity activity = launch();
		// Both the options item and the menu key's key-up open the settings. Each started intent
		// is taken separately.
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_pref));
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());

		SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
		ListPreference time = (ListPreference) screen.findPreference("paramResponseTime");
		CheckBoxPreference audio = (CheckBoxPreference) screen.findPreference("paramAudio");
		// The defaults are three seconds and sound on.
		assertEquals("3", time.getValue());
		assertTrue(audio.isChecked());
		// Changing the preferences on the screen persists them, so the start screen's default
		// preferences see them at once.
		time.setValue("5");
		audio.setChecked(false);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		assertEquals("5", prefs.getString("paramResponseTime", null));
		assertFalse(prefs.getBoolean("paramAudio", true));
	}

	@Test
	public void quitFinishesAndExits() {
		MesTablesActivity activity = launch();
		// System.exit would end the test JVM, so this security manager turns the exit into an
		// exception carrying its status. checkPermission is empty so that every other check
		// passes.
		SecurityManager refuseExit = new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		};
		System.setSecurityManager(refuseExit);
		try {
			activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_quit));
			fail("Quit did not exit");
		} catch (SecurityException e) {
			// Quit exits with status 0.
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removing the manager in finally keeps it from refusing later exits in the same JVM.
			System.setSecurityManager(null);
		}
		// The exit threw, yet the activity is finishing, so finish runs before the exit.
		assertTrue(activity.isFinishing());
	}
}
