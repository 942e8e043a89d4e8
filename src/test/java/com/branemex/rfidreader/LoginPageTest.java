/*
 * Robolectric tests of LoginPage against the local RFT service. They cover the version and device
 * id display, the app-version check that enables or disables both login buttons, username and
 * password login online and offline, direct login by device id, the language switch, and the
 * show-password box. Online paths reach the service and are awaited by idling the main looper or
 * by polling with waitFor. Offline paths, chosen with wifi(false), depend on rows that an earlier
 * online login kept in the local database, so a test that needs them calls login() first.
 */
package com.branemex.rfidreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Spinner;

import com.branemex.rfidreader.RFIT.LoginPage;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LoginPageTest extends AppTest {

    @Test
    public void startShowsVersionAndDeviceId() {
        LoginPage login = loginPage();
        // The device id shown is the ANDROID_ID the test environment gives as DEVICE.
        assertText("Version 1.0013", login, R.id.version);
        assertText(DEVICE, login, R.id.txt_deviceid);
    }

    @Test
    public void onlineAppCheckIsRefusedAndDisablesLogin() {
        LoginPage login = loginPage();
        // The service answers the app check, so main-looper time is advanced first and the
        // disabled button is then polled for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("the refusal", () -> !login.findViewById(R.id.loginid).isEnabled());
        assertFalse(login.findViewById(R.id.directloginid).isEnabled());
        // Online, the service has no app info for this app, so both login buttons end up disabled
        // and a dialog gives the reason.
        assertEquals("No AppInfo Available For This Application..Please Update or Contact IT-Team", dialogMessage());
    }

    @Test
    public void offlineAppCheckUsesTheAppsOwnVersionRow() {
        // With Wi-Fi off, the check runs against the local AndroidAppVersion table and not the
        // service.
        wifi(false);
        LoginPage login = loginPage();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(login.findViewById(R.id.loginid).isEnabled());
        assertTrue(login.findViewById(R.id.directloginid).isEnabled());
        // Exactly one version row for 1.0013 exists after the offline check.
        assertEquals(1, count("SELECT * FROM AndroidAppVersion WHERE Version = '1.0013'"));
    }

    @Test
    public void onlineLoginOpensMainScreenAndKeepsTheCredentials() {
        MainActivity main = login();
        // Username and device id reach the main screen as intent extras.
        assertEquals("operator1", main.getIntent().getStringExtra("username"));
        assertEquals(DEVICE, main.getIntent().getStringExtra("imeino"));
        assertEquals(1, count("SELECT * FROM RFIDLogin WHERE Username = 'operator1' AND IMEINO = ?", DEVICE));
        // Credentials are kept for offline use, and the offline test below shows that secret1
        // still logs in, yet no Password value contains the typed text.
        assertEquals(0, count("SELECT * FROM RFIDLogin WHERE Password LIKE '%secret1%'"));
    }

    @Test
    public void onlineLoginTellsAWrongPasswordAndAnEmptyField() {
        LoginPage login = loginPage();
        type(login, R.id.usernameid, "operator1");
        type(login, R.id.passwordid, "wrong");
        click(login, R.id.loginid);
        waitFor("the answer", () -> ShadowToast.showedToast("Please enter valid username and password"));
        // A wrong password starts no activity.
        assertNull(started(login));

        type(login, R.id.usernameid, "");
        click(login, R.id.loginid);
        // An empty username is marked with an error on the field itself and not with a toast.
        assertEquals("Please Enter Email id", ((EditText) login.findViewById(R.id.usernameid)).getError().toString());
    }

    @Test
    public void offlineLoginUsesTheKeptCredentials() {
        // This online login keeps operator1's credentials locally for the offline attempts below.
        login();
        wifi(false);
        LoginPage login = loginPage();
        type(login, R.id.usernameid, "operator1");
        type(login, R.id.passwordid, "secret1");
        click(login, R.id.loginid);
        // Offline, the same username and password match the kept row and open the main screen.
        assertEquals("operator1", next(login, MainActivity.class).getIntent().getStringExtra("username"));

        type(login, R.id.passwordid, "secret2");
        click(login, R.id.loginid);
        // A wrong password for a known user and a user who never logged in online get the same
        // register message.
        assertEquals("Please Register While Wifi-ON", ShadowToast.getTextOfLatestToast());
        assertNull(started(login));

        type(login, R.id.usernameid, "operator2");
        type(login, R.id.passwordid, "secret2");
        click(login, R.id.loginid);
        assertEquals("Please Register While Wifi-ON", ShadowToast.getTextOfLatestToast());
        assertNull(started(login));
    }

    @Test
    public void offlineLoginWithoutStoragePermissionAnswers() {
        // With storage permissions denied, offline login still answers with the register message
        // instead of opening the main screen.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        wifi(false);
        LoginPage login = loginPage();
        type(login, R.id.usernameid, "operator1");
        type(login, R.id.passwordid, "secret1");
        click(login, R.id.loginid);
        assertEquals("Please Register While Wifi-ON", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void directLoginOnlineByDeviceId() {
        LoginPage login = loginPage();
        // Direct login needs no typed credentials, because the service maps this device id to
        // operator1.
        click(login, R.id.directloginid);
        MainActivity main = next(login, MainActivity.class);
        assertEquals("operator1", main.getIntent().getStringExtra("username"));
        assertEquals(DEVICE, main.getIntent().getStringExtra("imeino"));

        // A changed ANDROID_ID makes the next login page's device unknown to the service.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "unknown-tab");
        LoginPage unknown = loginPage();
        click(unknown, R.id.directloginid);
        waitFor("the refusal", () -> ShadowToast.showedToast("Your Device Has No Permission for Direct Login.."));
        assertNull(started(unknown));
    }

    @Test
    public void directLoginOfflineNeedsTheKeptLoginOfThisDevice() {
        wifi(false);
        LoginPage first = loginPage();
        click(first, R.id.directloginid);
        // Offline, with no kept login for this device, direct login asks for a normal login first.
        assertEquals("Please Login first with your username and password", ShadowToast.getTextOfLatestToast());

        // Wi-Fi goes back on before login() because that login must reach the service in order to
        // keep this device's login row.
        wifi(true);
        login();
        wifi(false);
        LoginPage login = loginPage();
        click(login, R.id.directloginid);
        assertEquals(DEVICE, next(login, MainActivity.class).getIntent().getStringExtra("imeino"));
    }

    @Test
    public void tamilRestartsTheLoginPageInTamil() {
        LoginPage login = loginPage();
        ((Spinner) login.findViewById(R.id.langid)).setSelection(1);
        // Idling delivers the spinner's selection callback, which toasts and restarts the page.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("You have selected Tamil"));
        LoginPage restarted = next(login, LoginPage.class);
        // The restarted page runs with a Tamil locale, so the login button's label comes from the
        // Tamil resources.
        assertEquals("ta", restarted.getResources().getConfiguration().locale.getLanguage());
        assertText("உள்நுழை", restarted, R.id.loginid);
    }

    @Test
    public void showPasswordMakesThePasswordReadable() {
        LoginPage login = loginPage();
        EditText password = login.findViewById(R.id.passwordid);
        login.<android.widget.CheckBox>findViewById(R.id.imageid).setChecked(true);
        // Only the variation bits are compared, because the checkbox switches the variation
        // between visible and hidden password.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
        login.<android.widget.CheckBox>findViewById(R.id.imageid).setChecked(false);
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
    }
}
