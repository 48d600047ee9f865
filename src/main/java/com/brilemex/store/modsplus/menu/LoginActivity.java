/*
 * Shows a login form with a register button, checks the email format on the device, and posts the
 * email and password to a login endpoint on a background task. The login click runs login(), which
 * checks the network, shows a progress dialog, fills the parameter map and starts
 * LoginRequestTask. Its result reaches onTaskCompleted on the main thread. That method removes the
 * dialog and either opens AppsModsActivity, shows a blocked-user dialog or toasts the error. The
 * register button swaps this screen for RegisterActivity, and the blocked dialog's help button
 * opens a web page and closes the screen.
 */
package com.brilemex.store.modsplus.menu;

import adrt.ADRTLogCatReader;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brilemex.store.modsplus.menu.util.HttpRequest;
import com.brilemex.store.modsplus.menu.util.ParseContent;
import com.brilemex.store.modsplus.menu.util.PreferenceHelper;
import com.brilemex.store.modsplus.menu.util.Utils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;

public class LoginActivity extends AppCompatActivity
{

    private EditText editTextEmail;
    private EditText editTextPassword;
    private Button btnlogin;
    private Button btnRegister;
    private PreferenceHelper preferenceHelper;
    private ParseContent parseContent;
    private static final int LOGIN_TASK = 1;

    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z]+(\\.[a-zA-Z]+)+";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mcd_login_activity);
        this.parseContent = new ParseContent(this);
        this.preferenceHelper = new PreferenceHelper(this);
        this.editTextEmail = findViewById(R.id.editTextEmail);
        this.editTextPassword = findViewById(R.id.editTextPassword);
        this.btnlogin = findViewById(R.id.btnLogin);

        this.btnRegister = findViewById(R.id.btnRegister);

        // Both buttons are wired only after setContentView, because findViewById needs the
        // inflated layout.
        this.btnRegister.setOnClickListener(new RegisterButtonClickListener());

        this.btnlogin.setOnClickListener(new LoginButtonClickListener());
    }

    class RegisterButtonClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
            startActivity(intent);
            // Finishing removes the login screen from the back stack, so back from
            // RegisterActivity does not return here.
            finish();
        }
    }

    class LoginButtonClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {

            // A malformed email stops here, before any progress dialog or request is started.
            if (!editTextEmail.getText().toString().matches(emailPattern))
            {
                Toast toast = Toast.makeText(getBaseContext(), "¡Correo eletronico invalido!", Toast.LENGTH_SHORT);
                // Reaches into the toast's standard message view to turn the text white.
                TextView t = toast.getView().findViewById(android.R.id.message);
                t.setTextColor(Color.WHITE);

                toast.show();
            }
            else
            {
                try
                {
                    login();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }


    }

    private void login() throws IOException, JSONException
    {
        // The network check comes before showSimpleProgressDialog, so no dialog is left open when
        // there is no connection.
        if (!Utils.isNetworkAvailable(this))
        {
            Toast.makeText(this, "Internet is required!", Toast.LENGTH_SHORT).show();

        }
        else
        {
            Utils.showSimpleProgressDialog(this);
            HashMap<String, String> dataMap = new HashMap<>();
            dataMap.put("email", editTextEmail.getText().toString());
            dataMap.put("password", editTextPassword.getText().toString());
            // AsyncTask runs doInBackground off the main thread and hands its return value to
            // onPostExecute on the main thread.
            new LoginRequestTask(dataMap).execute();


        }

    }


    class LoginRequestTask extends AsyncTask<Void, Void, String>
    {



        private final HashMap<String, String> params;

        LoginRequestTask(HashMap<String, String> params)
        {

            this.params = params;

        }

        @Override
        protected String doInBackground(Void... voids)
        {
            String content = null;

            try
            {
                // Uses the "login.server" system property when it is set, otherwise the built-in
                // default, and appends "/Login.php"; the request is sent as a POST with the email
                // and password entries.
                HttpRequest  request = new HttpRequest(System.getProperty("login.server", "https://www.login-server.example") + "/Login.php")
                    .prepare(HttpRequest.Method.POST);
                content = request.withData(params).sendAndReadString();


            }
            catch (Exception ex)
            {
                // Exceptions are reported as their message, or as toString() when the message is
                // null, and flow on as if they were a response body, so the dialog is still
                // removed.
                content = ex.getMessage() != null ? ex.getMessage() : ex.toString();

            }


            return content;

        }

        @Override
        protected void onPostExecute(String response)
        {

            // Called on the main thread, where onTaskCompleted may safely touch views and start
            // activities.
            Log.d("newwwss", response);
            // Always passes LOGIN_TASK, the only task onTaskCompleted handles.
            onTaskCompleted(response, LOGIN_TASK);

        }

    }

    private void onTaskCompleted(String response, int task)
    {

        Log.d("responsejson", response);

        // Removing the dialog first means every branch below leaves the screen usable again.
        Utils.removeSimpleProgressDialog();  //will remove progress dialog
        switch (task)
        {

            case LOGIN_TASK:
                // Checked in order: success, then blocked, then any other response is shown
                // through getErrorMessage.
                if (parseContent.isSuccess(response))
                {
                    parseContent.saveInfo(response);
                    Toast.makeText(this, "¡Login Successfully!", Toast.LENGTH_SHORT).show();
                    // CLEAR_TASK with NEW_TASK drops the existing back stack, so back from
                    // AppsModsActivity does not reopen the login screen.
                    startActivity(new Intent(this, AppsModsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                    finish();

                }
                else if(parseContent.isBlocked(response))
                {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                    builder1.setTitle("¡Usuario Bloqueado!");
                    builder1.setMessage("El usuario a sido bloqueado, por favor contacte con el desarrollador");
                    builder1.setPositiveButton(
                        "Aceptar",
                        new BlockedDialogOkClickListener()
                    );

                    builder1.setNegativeButton(
                        "Ayuda",
                        new BlockedDialogHelpClickListener()
                    );

                    builder1.show();
                }
                else
                {
                    Toast.makeText(this, parseContent.getErrorMessage(response), Toast.LENGTH_SHORT).show();
                }

                break;

        }

    }

    class BlockedDialogOkClickListener implements DialogInterface.OnClickListener
    {

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // Only closes the dialog and leaves the user on the login form.
            dialog.cancel();
        }
    }

    class BlockedDialogHelpClickListener implements DialogInterface.OnClickListener
    {

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // ACTION_VIEW on an https Uri lets the system pick an app, usually a browser, to show
            // the page.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.developer.page"));
            startActivity(browserIntent);
            // The login screen is finished after the page is opened, so returning from the browser
            // does not show it again.
            finish();
        }
    }
}
