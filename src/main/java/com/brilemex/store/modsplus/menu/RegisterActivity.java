/*
 * A click first checks the email, then the network, and only then shows the shared progress dialog
 * and starts RegisterRequestTask, which posts the three fields as a form through HttpRequest. The
 * body, or an exception's text, comes back to onTaskCompleted on the main thread, where
 * ParseContent picks between success and the server's message. The progress dialog is a single
 * static in Utils, so show and remove must pair up: it is shown only when a request is really
 * sent, and onTaskCompleted removes it on every answer.
 */
package com.brilemex.store.modsplus.menu;

import adrt.ADRTLogCatReader;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brilemex.store.modsplus.menu.util.HttpRequest;
import com.brilemex.store.modsplus.menu.util.ParseContent;
import com.brilemex.store.modsplus.menu.util.Utils;

import java.util.HashMap;

/**
 * Register screen that posts name, email and password to the login server and, on success,
 * opens LoginActivity so the new account can log in.
 */
public class RegisterActivity extends AppCompatActivity
{

    private EditText editTextName;
    private EditText editTextEmail;
    private EditText editTextPassword;
    private ParseContent parseContent;

    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z]+(\\.[a-zA-Z]+)+";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mcd_register_activity);
        this.parseContent = new ParseContent(this);
        this.editTextName = findViewById(R.id.editTextName);
        this.editTextEmail = findViewById(R.id.editTextEmail);
        this.editTextPassword = findViewById(R.id.editTextPassword);
        Button btnRegister = findViewById(R.id.btnRegister);

        btnRegister.setOnClickListener(new RegisterButtonClickListener());
    }

    class RegisterButtonClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            // The email is the only field checked here; name and password go as typed, empty
            // included.
            if (!editTextEmail.getText().toString().matches(emailPattern))
            {
                Toast toast = Toast.makeText(getBaseContext(), "¡Correo eletronico invalido!", Toast.LENGTH_SHORT);
                // Reaches into the toast's default view to colour its message white before it is
                // shown.
                TextView t = toast.getView().findViewById(android.R.id.message);
                t.setTextColor(Color.WHITE);

                toast.show();
            }
            else if (!Utils.isNetworkAvailable(RegisterActivity.this))
            {
                Toast.makeText(RegisterActivity.this, "Internet is required!", Toast.LENGTH_SHORT).show();
            }
            else
            {
                // Shown before the task starts and removed in onTaskCompleted, which runs after
                // the request on every path.
                Utils.showSimpleProgressDialog(RegisterActivity.this);
                HashMap<String, String> dataMap = new HashMap<>();
                dataMap.put("name", editTextName.getText().toString());
                dataMap.put("email", editTextEmail.getText().toString());
                dataMap.put("password", editTextPassword.getText().toString());
                new RegisterRequestTask(dataMap).execute();
            }
        }
    }

    /**
     * Runs the POST off the main thread, then hands the body to onTaskCompleted on the main
     * thread.
     */
    class RegisterRequestTask extends AsyncTask<Void, Void, String>
    {

        private final HashMap<String, String> params;

        RegisterRequestTask(HashMap<String, String> params)
        {
            this.params = params;
        }

        @Override
        protected String doInBackground(Void... voids)
        {
            try
            {
                // The login.server system property, when set, replaces the default base address;
                // the tests point it at their stub server.
                return new HttpRequest(System.getProperty("login.server", "https://www.login-server.example") + "/Register.php")
                    .prepare(HttpRequest.Method.POST).withData(params).sendAndReadString();
            }
            catch (Exception ex)
            {
                // An exception comes back as text instead of being thrown, so onPostExecute always
                // runs; that text is not JSON, so isSuccess is false and getErrorMessage shows the
                // text itself, such as a refused connection.
                return ex.getMessage() != null ? ex.getMessage() : ex.toString();
            }
        }

        @Override
        protected void onPostExecute(String response)
        {
            onTaskCompleted(response);
        }
    }

    private void onTaskCompleted(String response)
    {
        // Removed before either branch, so the dialog never outlives the request whatever the
        // answer.
        Utils.removeSimpleProgressDialog();
        if (parseContent.isSuccess(response))
        {
            Toast.makeText(this, "¡Registro exitoso!", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            // Finishing after starting LoginActivity takes this screen off the back stack, so Back
            // from login does not return here.
            finish();
        }
        else
        {
            Toast.makeText(this, parseContent.getErrorMessage(response), Toast.LENGTH_SHORT).show();
        }
    }
}
