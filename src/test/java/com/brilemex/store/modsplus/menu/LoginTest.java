/*
 * Exercises the login and register screens end to end against the stub login server: submit()
 * fills and sends a form, idle() delivers the answer, and each test reads the latest toast, dialog
 * or started activity. Accounts come from registering within the test or from server.addAccount,
 * and AppTest's BLOCKED address gets the blocked answer. Lost network and an unreachable server
 * are produced through Robolectric's connectivity shadow and the login.server property.
 */
package com.brilemex.store.modsplus.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    /** Fills the screen's fields, presses its button and lets the request's answer arrive. */
    private static <T extends Activity> T submit(Class<T> screen, String email, String password, int button) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        TextView name = activity.findViewById(R.id.editTextName);
        // When the screen has no name field, findViewById returns null and the step is skipped, so
        // one helper serves login and register.
        if (name != null) {
            name.setText("Ana");
        }
        ((TextView) activity.findViewById(R.id.editTextEmail)).setText(email);
        ((TextView) activity.findViewById(R.id.editTextPassword)).setText(password);
        activity.findViewById(button).performClick();
        idle();
        return activity;
    }

    private static Class<?> started(Activity activity) throws ClassNotFoundException {
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launcherIsTheLoginForm() {
        // The app's launcher intent must resolve to LoginActivity, and each of the four form views
        // must be visible.
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        for (int id : new int[]{R.id.editTextEmail, R.id.editTextPassword, R.id.btnLogin, R.id.btnRegister}) {
            assertTrue(login.findViewById(id).isShown());
        }
    }

    @Test
    public void registeredAccountLogsIn() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Register from login starts RegisterActivity and finishes the login screen.
        login.findViewById(R.id.btnRegister).performClick();
        assertEquals(RegisterActivity.class, started(login));
        assertTrue(login.isFinishing());

        Activity register = submit(RegisterActivity.class, "ana@mail.com", "secreto", R.id.btnRegister);
        assertEquals("¡Registro exitoso!", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, started(register));
        assertTrue(register.isFinishing());

        login = submit(LoginActivity.class, "ana@mail.com", "secreto", R.id.btnLogin);
        assertEquals("¡Login Successfully!", ShadowToast.getTextOfLatestToast());
        // Peeked first because getNextStartedActivity below consumes the intent, and its flags are
        // checked afterwards.
        Intent next = shadowOf(login).peekNextStartedActivity();
        assertEquals(AppsModsActivity.class, started(login));
        // NEW_TASK with CLEAR_TASK starts the catalogue in a fresh task, so Back cannot return to
        // login.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // The registered name must have been stored in the account preferences by saveInfo.
        assertEquals("Ana", login.getSharedPreferences("account", Context.MODE_PRIVATE).getString("name", null));
    }

    @Test
    public void secondLoginScreenLogsIn() throws Exception {
        server.addAccount("Luis", "luis@mail.com", "clave");
        // The same credentials flow must also reach the catalogue through LoginActivit.
        Activity login = submit(LoginActivit.class, "luis@mail.com", "clave", R.id.btnLogin);
        assertEquals(AppsModsActivity.class, started(login));
    }

    @Test
    public void addressWithCapitalsAndSubdomainIsAccepted() throws Exception {
        // Capitals and a two-level domain must pass the email pattern and be accepted by
        // RegisterActivity, LoginActivity and LoginActivit.
        String email = "Ana@Correo.Mail.com";
        submit(RegisterActivity.class, email, "secreto", R.id.btnRegister);
        assertEquals("¡Registro exitoso!", ShadowToast.getTextOfLatestToast());
        assertEquals(AppsModsActivity.class, started(submit(LoginActivity.class, email, "secreto", R.id.btnLogin)));
        assertEquals(AppsModsActivity.class, started(submit(LoginActivit.class, email, "secreto", R.id.btnLogin)));
    }

    @Test
    public void blockedAccountGetsDialogWhoseHelpLeaves() {
        server.addAccount("Bea", BLOCKED, "clave");
        Activity login = submit(LoginActivity.class, BLOCKED, "clave", R.id.btnLogin);
        assertEquals("¡Usuario Bloqueado!", title(latestDialog()));
        // button2 of the blocked dialog starts a VIEW intent and finishes the login screen.
        click(latestDialog(), android.R.id.button2);
        assertEquals(Intent.ACTION_VIEW, shadowOf(login).getNextStartedActivity().getAction());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        server.addAccount("Ana", "ana@mail.com", "secreto");
        Activity login = submit(LoginActivity.class, "ana@mail.com", "otra", R.id.btnLogin);
        // The server's message field is shown as it is, and the screen stays open for another try.
        assertEquals("Contraseña incorrecta", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void takenEmailIsRefusedOnRegister() {
        server.addAccount("Ana", "ana@mail.com", "secreto");
        Activity register = submit(RegisterActivity.class, "ana@mail.com", "nuevo", R.id.btnRegister);
        assertEquals("El correo ya está registrado", ShadowToast.getTextOfLatestToast());
        // A refused registration starts no activity.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void invalidEmailSendsNothing() {
        // An address with no dot after the @ fails the email pattern, so the white toast shows and
        // no progress dialog appears because no request goes out.
        submit(LoginActivity.class, "ana@mail", "secreto", R.id.btnLogin);
        assertEquals("¡Correo eletronico invalido!", ShadowToast.getTextOfLatestToast());
        TextView text = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        assertNull(latestDialog());
    }

    @Test
    public void noNetworkAsksForInternet() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes isNetworkAvailable false, so the toast asks for internet and
        // no progress dialog appears.
        shadowOf(manager).setActiveNetworkInfo(null);
        submit(LoginActivity.class, "ana@mail.com", "secreto", R.id.btnLogin);
        assertEquals("Internet is required!", ShadowToast.getTextOfLatestToast());
        assertNull(latestDialog());
    }

    @Test
    public void unreachableServerShowsTheFailureAndRemovesProgress() {
        // Nothing listens on loopback port 1, so the connection is refused and the exception's
        // text becomes the toast.
        System.setProperty("login.server", "http://127.0.0.1:1");
        Activity login = submit(LoginActivity.class, "ana@mail.com", "secreto", R.id.btnLogin);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("refused"));
        // The latest dialog is the progress dialog, which onTaskCompleted must have dismissed.
        assertFalse(latestDialog().isShowing());
        assertFalse(login.isFinishing());
    }
}
