/*
 * Checks how the screen helpers on the MainActivity reached from a splash start move fragments
 * between the popup container, the main container and the back stack. One server runs for the
 * whole class, and its address goes into a system property before any test runs. The ScreenDriver
 * rule starts the app and closes its screens after the test. Each step calls a helper, flushes
 * pending transactions, then reads the container's fragment or the back-stack count.
 */
package com.bralevo.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.bralevo.unified.chat.ChatFragment;
import com.bralevo.unified.externalpage.ExternalPageFragment;
import com.bralevo.unified.inappsearch.SearchFragment;
import com.bralevo.unified.main.MainScreenFragment;
import com.bralevo.unified.splashscreen.SplashScreenActivity;
import com.bralevo.middle.data.Repository;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.StandInServer;

/** J02: BaseActivity's screen navigation helpers on MainActivity (Java: they are protected). */
@RunWith(RobolectricTestRunner.class)
public class NavigationHelpersTest {
    @Rule
    public final ScreenDriver driver = new ScreenDriver();

    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = new StandInServer().start();
        System.setProperty(Repository.SERVER_URL_PROPERTY, server.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    @Test
    public void addReplacePopupPopToMainReplaceAllRemoveLastTargetAndClose() {
        // The cast holds only if following the splash screen's started activities, with the age
        // alert confirmed, ends on MainActivity.
        MainActivity main = (MainActivity) driver.start(SplashScreenActivity.class, null);
        FragmentManager fm = main.getSupportFragmentManager();

        Fragment popup = ChatFragment.Companion.newInstance();
        main.addPopupFragment(popup);
        // Flushes the committed transaction so findFragmentById sees the popup.
        fm.executePendingTransactions();
        assertSame(popup, fm.findFragmentById(R.id.popup_container));
        assertTrue(main.popToMainScreen());
        assertNull(fm.findFragmentById(R.id.popup_container));
        assertTrue(fm.findFragmentById(R.id.container) instanceof MainScreenFragment);

        popup = ChatFragment.Companion.newInstance();
        main.addPopupFragment(popup);
        fm.executePendingTransactions();
        main.addFragment(SearchFragment.Companion.newInstance());
        fm.executePendingTransactions();
        // The test expects adding a main-container fragment to take the open popup away, and
        // expects popToMainScreen to return false while a search screen fills the container.
        assertFalse(popup.isAdded());
        assertTrue(fm.findFragmentById(R.id.container) instanceof SearchFragment);
        assertFalse(main.popToMainScreen());

        main.replaceFragment(ExternalPageFragment.Companion.builderWithBack().withUrl("https://example.org").build(), false, true, false);
        assertEquals(0, fm.getBackStackEntryCount());
        assertTrue(fm.findFragmentById(R.id.container) instanceof ExternalPageFragment);

        main.replaceAllFragments(new MainScreenFragment(), SearchFragment.Companion.newInstance());
        fm.executePendingTransactions();
        // Two fragments given at once leave one back-stack entry, so removing the last
        // SearchFragment brings the count back to 0 and shows the main screen again.
        assertEquals(1, fm.getBackStackEntryCount());
        main.removeLastTargetFragment(SearchFragment.class);
        fm.executePendingTransactions();
        assertEquals(0, fm.getBackStackEntryCount());
        assertTrue(fm.findFragmentById(R.id.container) instanceof MainScreenFragment);

        main.addFragment(ExternalPageFragment.Companion.forUrlId("help", "Help", false, null), "help", true, false);
        fm.executePendingTransactions();
        ((View) fm.findFragmentById(R.id.container).requireView().findViewById(R.id.close_button_inner).getParent()).performClick();
        fm.executePendingTransactions();
        // Tapping the close button's parent pops the help page back to the main screen without
        // finishing the activity; only onCloseScreen finishes it.
        assertFalse(main.isFinishing());
        assertTrue(fm.findFragmentById(R.id.container) instanceof MainScreenFragment);
        main.onCloseScreen();
        assertTrue(main.isFinishing());
    }
}
