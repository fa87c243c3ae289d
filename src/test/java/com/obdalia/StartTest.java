/*
 * Checks where the app goes at launch. LoadingActivity is started through AppHost.launch, and the
 * test asserts on the activity the launch returns. With no saved user it is the login screen, and
 * the province table in the local database has been filled. With a saved user it is the main
 * screen.
 */
package com.obdalia;

import android.content.Intent;

import com.obdalia.activity.LoadingActivity;
import com.obdalia.activity.LoginActivity;
import com.obdalia.activity.MainActivity;
import com.obdalia.db.DBManager;
import com.obdalia.host.AppHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The start: LoadingActivity opens the login screen, or the main screen for a saved user. */
public class StartTest extends AppTestCase {

    private android.app.Activity start() throws Exception {
        // AppHost.launch runs LoadingActivity and returns the activity the launch ends on, which
        // the tests compare by class.
        return AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class), LoadingActivity.class);
    }

    @Test
    public void withNoSavedUserTheLoginScreenOpensAndRegionsAreStored() throws Exception {
        assertEquals(LoginActivity.class, start().getClass());
        // Reaching the login screen also leaves at least one province in the local database.
        assertFalse(DBManager.getInstance(RuntimeEnvironment.getApplication()).selectProvince().isEmpty());
    }

    @Test
    public void withASavedUserTheMainScreenOpens() throws Exception {
        signedIn();
        // Clearing the in-memory user leaves only the stored one, so the main screen proves the
        // saved user was read back.
        CDApplication.setUserInfo(null);
        assertEquals(MainActivity.class, start().getClass());
    }
}
