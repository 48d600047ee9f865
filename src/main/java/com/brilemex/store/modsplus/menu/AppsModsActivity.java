/*
 * Shows a searchable list of 24 rows, each opening its own activity when tapped, while a worker
 * thread checks whether a newer app version exists. onCreate starts that thread, then builds one
 * map per row from a drawable table and two string-array resources and binds them through a
 * SimpleAdapter, which the toolbar search view later filters. The check runs in backgroundDownload
 * off the main thread and hands control back through the shared Handler to
 * finishBackgroundDownload, which may open the update dialog. The back key and the exit menu item
 * both ask before calling finish. onResume shows a what's-new dialog until its accept button
 * stores a flag in shared preferences.
 */
package com.brilemex.store.modsplus.menu;

import adrt.ADRTLogCatReader;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brilemex.store.modsplus.menu.util.PreferenceHelper;
import com.brilemex.store.modsplus.menu.util.VersionChequer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsModsActivity extends AppCompatActivity {

    /**
     * Created in onCreate, before the options menu and its search view exist, and shared with
     * SearchQueryListener, which filters it in place.
     */
    private SimpleAdapter simpleAdapter;
    private ListView listView;
    /**
     * Stays in original row order after onCreate. onItemClick looks a tapped title up here to
     * recover the row's index, so titles should be unique: indexOf returns the first match.
     */
    private String[] listviewTitle;
    private String[] listviewShortDescription;
    /**
     * Drawable ids in row order. Entry i pairs with entry i of both string arrays and with the
     * activity chosen for index i in onItemClick.
     */
    private int[] listviewImage;

    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper. That is what lets finishBackgroundDownload show a dialog.
     */
    private Handler handler = new Handler();
    private Runnable finishBackgroundDownload = new Runnable() {
        @Override
        public void run() {
            // version is set on the main thread after getData has run. A screen the user has
            // left by then shows no dialog.
            version = versionChequer.getCurrentVersionName();
            if (versionChequer.isNewVersionAvailable() && !isFinishing() && !isDestroyed()) {
                Actualizacion();
            }
        }
    };
    private Runnable backgroundDownload = new Runnable() {
        @Override
        public void run() {
            // Runs on the worker thread named in onCreate, so any blocking work inside getData
            // does not freeze the UI.
            versionChequer.getData(AppsModsActivity.this);
            // Posting moves the follow-up onto the main thread's queue. Calling
            // finishBackgroundDownload directly here would run the dialog code on the worker
            // thread.
            handler.post(finishBackgroundDownload);
        }
    };
    /**
     * Shared by both runnables: the worker fills it through getData, and the main thread reads it
     * only after the post above.
     */
    private VersionChequer versionChequer = new VersionChequer();
    /**
     * Mirrors the "estado" preference and is reloaded on each onResume. It is true once the
     * what's-new dialog has been accepted.
     */
    boolean estado = false;
    /**
     * Written only in finishBackgroundDownload, so it stays null until the check has finished.
     */
    String version;
    private PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this, "com.aide.ui");
        //Creamos todo lo Necesario
        super.onCreate(savedInstanceState);
        // The layout must supply the toolbar and listView ids looked up below.
        setContentView(R.layout.mcd_appsmods_activity);
        preferenceHelper = new PreferenceHelper(this);

        //Buscando actualizaciones en segundo plano
        new Thread(backgroundDownload, "VersionChequer").start();

        //Añadiendo Las Listas
        listviewImage = new int[]{R.drawable.mcd_fblite_mod_1, R.drawable.mcd_operamini_mod_1,
                R.drawable.mcd_psiphon_mod_1, R.drawable.mcd_messenger_mod_1, R.drawable.mcd_diskdigger_mod_1,
                R.drawable.mcd_messenger_mod_2, R.drawable.mcd_psiphon_mod_2, R.drawable.mcd_messenger_mod_3,
                R.drawable.mcd_youtube_mod_1, R.drawable.mcd_operamini_mod_2, R.drawable.mcd_youtube_mod_2,
                R.drawable.mcd_operamini_mod_3, R.drawable.mcd_openvpn_mod_1, R.drawable.mcd_whatsapp_mod,
                R.drawable.mcd_msglite_mod_1, R.drawable.mcd_msglite_mod_2, R.drawable.mcd_fblite_mod_2,
                R.drawable.mcd_psiphon_mod_3, R.drawable.mcd_messenger_mod_4, R.drawable.mcd_messenger_mod_5,
                R.drawable.mcd_hdsmth_mod_1, R.drawable.mcd_psiphon_mod_4, R.drawable.mcd_messenger_mod_6,
                R.drawable.mcd_messenger_mod_7};
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was installed on the line
        // before.
        getSupportActionBar().setTitle("Apps Mods Plus");    
        Resources res = getResources();
        listviewTitle = res.getStringArray(R.array.title_apps_mods_name);
        listviewShortDescription = res.getStringArray(R.array.description_modification);
        // One map per row. Each key named in from below is bound by SimpleAdapter to the view at
        // the same index in to.
        List<HashMap<String, String>> createListTitleAppsMods = new ArrayList<HashMap<String, String>>();
        // The bound is fixed at 24, so both string arrays need at least 24 entries, and the image
        // table holds exactly 24. Array entries past index 23 are never shown.
        for (int i = 0; i < 24; i++) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("listview_title", listviewTitle[i]);
            hashMap.put("listview_discription", listviewShortDescription[i]);
            // The drawable id is stored as text. SimpleAdapter reads a numeric string bound to an
            // ImageView as a resource id.
            hashMap.put("listview_image", Integer.toString(listviewImage[i]));
            createListTitleAppsMods.add(hashMap);
        }

        String[] from = {"listview_image", "listview_title", "listview_discription"};
        int[] to = {R.id.listview_image, R.id.listview_item_title, R.id.listview_item_description};

        // Instanciamos nuestro simple_adapter (que se pasara al listado)
        simpleAdapter = new SimpleAdapter(getBaseContext(), createListTitleAppsMods, R.layout.mcd_listview_main, from, to);
        listView = findViewById(R.id.listView);

        // Le asignamos mostrar en la listview el simple adapter creado arriba
        listView.setAdapter(simpleAdapter);
        // Row taps go to ModItemClickListener, which must cope with filtered positions.
        listView.setOnItemClickListener(new ModItemClickListener());
    }

    class ModItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each position maps to one activity, in the order the rows were added in onCreate. A
            // search renumbers the shown rows, so the tapped row's title gives its place in that
            // order. A position outside 0 to 23 starts nothing.
            position = Arrays.asList(listviewTitle).indexOf(((Map<?, ?>) parent.getItemAtPosition(position)).get("listview_title"));
            // The checks are separate ifs, but position holds one value, so at most one activity
            // starts per tap.
            if (position == 0) {
                Intent i = new Intent(AppsModsActivity.this, com.brilemex.store.modsplus.menu.fblite.FbLiteMod1.class);
                startActivity(i);
            }
            if (position == 1) {
                Intent i = new Intent(AppsModsActivity.this, com.brilemex.store.modsplus.menu.operamini.OperaMiniMod1.class);
                startActivity(i);
            }
            if (position == 2) {
                Intent i = new Intent(AppsModsActivity.this, com.brilemex.store.modsplus.menu.psiphon.PsiphonMod1.class);
                startActivity(i);
            }
            if (position == 3) {
                Intent i = new Intent(AppsModsActivity.this, com.brilemex.store.modsplus.menu.messenger.MessengerMod1.class);
                startActivity(i);
            }
            if (position == 4) {
                Intent i = new Intent(AppsModsActivity.this, com.brilemex.store.modsplus.menu.diskdigger.DiskDiggerMod1.class);
                startActivity(i);
            }
            if (position == 5) {
                Intent i = new Intent(AppsModsActivity.this, com.brilemex.store.modsplus.menu.messenger.MessengerMod2.class);
                startActivity(i);
            }
            if (position == 6) {
                Intent i = new Intent(AppsModsActivity.this, com.brilemex.store.modsplus.menu.psiphon.PsiphonMod2.class);
                startActivity(i);
            }
            if (position == 7) {
                Intent i = new Intent(AppsModsActivity.this, com.brilemex.store.modsplus.menu.messenger.MessengerMod3.class);
                startActivity(i);
            }
            if (position == 8) {
                Intent i = new Intent(AppsModsActivity.this, com.brilemex.store.modsplus.menu.youtube.YouTubeMod1.class);
                startActivity(i);
            }
            if (position == 9) {
                Intent i = new Intent(AppsModsActivity.this, com.brilemex.store.modsplus.menu.operamini.OperaMiniMod2.class);
                startActivity(i);
            }
            if (position == 10) {
                Intent i = new Intent(AppsModsActivity.this, com.brilemex.store.modsplus.menu.youtube.YouTubeMod2.class);
                startActivity(i);
            }
            if (position == 11) {
                Intent i = new Intent(AppsModsActivity.this, com.brilemex.store.modsplus.menu.operamini.OperaMiniMod3.class);
                startActivity(i);
            }
            if (position == 12) {
                Intent i = new Intent(AppsModsActivity.this, com.brilemex.store.modsplus.menu.openvpn.OpenVpnMod1.class);
                startActivity(i);
            }
            if (position == 13) {
                Intent i = new Intent(AppsModsActivity.this, com.brilemex.store.modsplus.menu.whatsapp.WhatsAppMod.class);
                startActivity(i);
            }
            if (position == 14) {
                Intent i = new Intent(AppsModsActivity.this, com.brilemex.store.modsplus.menu.msglite.MsgLiteMod1.class);
                startActivity(i);
            }
            if (position == 15) {
                Intent i = new Intent(AppsModsActivity.this, com.brilemex.store.modsplus.menu.msglite.MsgLiteMod2.class);
                startActivity(i);
            }
            if (position == 16) {
                Intent i = new Intent(AppsModsActivity.this, com.brilemex.store.modsplus.menu.fblite.FbLiteMod2.class);
                startActivity(i);
            }
            if (position == 17) {
                Intent i = new Intent(AppsModsActivity.this, com.brilemex.store.modsplus.menu.psiphon.PsiphonMod3.class);
                startActivity(i);
            }
            if (position == 18) {
                Intent i = new Intent(AppsModsActivity.this, com.brilemex.store.modsplus.menu.messenger.MessengerMod4.class);
                startActivity(i);
            }
            if (position == 19) {
                Intent i = new Intent(AppsModsActivity.this, com.brilemex.store.modsplus.menu.messenger.MessengerMod5.class);
                startActivity(i);
            }
            if (position == 20) {
                Intent i = new Intent(AppsModsActivity.this, com.brilemex.store.modsplus.menu.other_mods.OtherMod1.class);
                startActivity(i);
            }
            if (position == 21) {
                Intent i = new Intent(AppsModsActivity.this, com.brilemex.store.modsplus.menu.psiphon.PsiphonMod4.class);
                startActivity(i);
            }
            if (position == 22) {
                Intent i = new Intent(AppsModsActivity.this, com.brilemex.store.modsplus.menu.messenger.MessengerMod6.class);
                startActivity(i);
            }
            if (position == 23) {
                Intent i = new Intent(AppsModsActivity.this, com.brilemex.store.modsplus.menu.messenger.MessengerMod7.class);
                startActivity(i);
            }

        }
    }

    //Creando Menu de Opciones
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mcd_appsmods_activity, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The menu resource must give menu_search an action view of this support SearchView class,
        // or the cast throws.
        SearchView buscarApps = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        buscarApps.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // The search view starts collapsed to an icon in the toolbar until it is tapped.
        buscarApps.setIconifiedByDefault(true);
        buscarApps.setOnQueryTextListener(new SearchQueryListener());
        return true;
    }

    class SearchQueryListener implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(String s) {
            // Returning false leaves submit to the SearchView's default handling. The list is
            // already filtered as the text changes.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // The adapter filters asynchronously and replaces the shown rows; an empty string
            // brings back all 24. Shown positions then stop matching the original order, which is
            // why onItemClick maps titles back.
            simpleAdapter.getFilter().filter(s);
            return false;
        }
    }

    //Confirmacion de Salida con BackButton
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean outcome;
        // Only the back key is intercepted; every other key keeps the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            outcome = super.onKeyDown(keyCode, event);
        } else {
            // Reporting the back key as handled stops the default finish. The activity then closes
            // only through the dialog's positive button.
            outcome = true;
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(R.string.app_name);
            alert.setIcon(R.mipmap.ic_launcher);
            alert.setMessage(R.string.message_exit_the_Application);
            alert.setPositiveButton(R.string.yes, new ExitConfirmListener());
            alert.setNegativeButton(R.string.not, new ExitCancelListener());
            // The neutral button opens the app's store listing instead of closing.
            alert.setNeutralButton(R.string.qualify, new ExitRateListener());
            alert.show();
        }
        return outcome;
    }

    class ExitConfirmListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // This finishes only this activity.
            finish();
        }
    }

    class ExitCancelListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Cancelling just dismisses the dialog and leaves the activity open.
            dialogInterface.cancel();
        }
    }

    class ExitRateListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            try {
                // The market: scheme is tried first. If no installed app handles it, startActivity
                // throws ActivityNotFoundException and the web page of the same listing opens
                // instead. An exception from that second call is not caught.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }
    }

    //Seleccion de Items del Menu Opciones
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            //Se usa para compartir la aplicacion con un amigo...
            case R.id.action_share: {
                // The link is built from getPackageName at run time, so it follows the installed
                // package id.
                String appCompartir = "Me gustaria Compartir esta excelente Aplicacion: https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent enviar = new Intent();
                enviar.setAction(Intent.ACTION_SEND);
                enviar.putExtra(Intent.EXTRA_TEXT, appCompartir);
                // The plain-text type lets any app that accepts text receive the message.
                enviar.setType("text/plain");
                startActivity(enviar);
                return true;
            }
            // This uses the same market-then-web fallback as the rating buttons and opens this
            // package's own listing.
            case R.id.action_upgrade: {
                // start an intent to open the app page
                final String appPackageName = getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + appPackageName));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                return true;
            }
            //Pagina Web Para Mostrar Mas Aplicaciones del Desarrollador
            case R.id.action_more_apps: {
                Intent webBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
                startActivity(webBrowser);
                return true;
            }
            case R.id.action_contact: {
                // ACTION_SENDTO with a mailto URI limits handlers to mail apps. The subject is the
                // app name and the body starts empty.
                Uri yo = Uri.fromParts("mailto", "contact@mail.example", null);
                Intent i = new Intent(Intent.ACTION_SENDTO, yo);
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                i.putExtra(Intent.EXTRA_TEXT, "");
                // The chooser lets the user pick a mail app each time.
                startActivity(Intent.createChooser(i, "Enviar email..."));
                return true;
            }
            //Explica de que trata la Aplicacion...
            case R.id.action_about: {
                startActivity(new Intent(this, AboutActivity.class));
                return true;
            }
            //Confirmacion de Salida desde el Menu
            case R.id.action_exit: {
                // This is the same dialog as the back key, wired to the Menu* listeners, which
                // behave exactly like the Exit* ones.
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(R.string.app_name);
                alert.setIcon(R.mipmap.ic_launcher);
                alert.setMessage(R.string.message_exit_the_Application);
                alert.setPositiveButton(R.string.yes, new MenuExitConfirmListener());
                alert.setNegativeButton(R.string.not, new MenuExitCancelListener());
                alert.setNeutralButton(R.string.qualify, new MenuExitRateListener());
                alert.show();
                return true;
            }
            default:
                // Any other id goes to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }

    class MenuExitConfirmListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            finish();
        }
    }

    class MenuExitCancelListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.cancel();
        }
    }

    class MenuExitRateListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }
    }

    /**
     * This is called only from finishBackgroundDownload, on the main thread, and only when the
     * checker reports a newer version and the screen is still open.
     */
    public void Actualizacion() {
        // No flag is stored, so the dialog appears again on each creation of this activity whose
        // check reports a newer version.
        AlertDialog.Builder dialogo = new AlertDialog.Builder(this);

        dialogo.setTitle("¡Actualizacion Encontrada!");
        dialogo.setMessage("Tenemos una nueva actualizacion disponible, descargalo ya y empieza a disfrutar de nuevas funciones");
        // This opens the store listing with the same market-then-web fallback as the rating
        // buttons.
        dialogo.setPositiveButton("Actualizar", new UpdateConfirmListener());
        dialogo.setNegativeButton("Cancelar", new UpdateCancelListener());
        dialogo.show();
    }

    class UpdateConfirmListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }
    }

    class UpdateCancelListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The file name and key must match those written by NoveltyAcceptListener. MODE_PRIVATE
        // keeps the file to this app.
        SharedPreferences preferences = getSharedPreferences("nombreapp", Context.MODE_PRIVATE);
        estado = preferences.getBoolean("estado", false);
        // onResume runs on every return to this screen, for example after coming back from any
        // detail activity. The dialog therefore reappears each time until its accept button is
        // pressed, including after the user dismisses it another way.
        if (!estado) {
            mostrarNovedades();
        }
    }

    public void mostrarNovedades() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent and attachToRoot false, the view stays detached until setView
        // attaches it to the dialog.
        final View noveltyAlertDialogView = inflater.inflate(R.layout.mcd_novelty_alertdialog, null, false);

        TextView txtNovedades = noveltyAlertDialogView.findViewById(R.id.textNovelty);
        txtNovedades.setText(R.string.novelty_alertdialog);

        String versionName = "";
        try {
            // If the package lookup fails, versionName keeps its initial value and the version line
            // is still filled from it.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only logged.
            e.printStackTrace();
        }

        TextView txtVersion = noveltyAlertDialogView.findViewById(R.id.txtNameVersion);
        // The string resource is a format string, and versionName fills its argument.
        txtVersion.setText(getString(R.string.novelty_text_version, versionName));

        // The dialog has a single button, and only that button records the flag.
        new AlertDialog.Builder(this)
                .setView(noveltyAlertDialogView)
                .setTitle("Novedades")
                .setPositiveButton("Aceptar", new NoveltyAcceptListener()).show();
    }

    class NoveltyAcceptListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // This is the same file and key that onResume reads.
            SharedPreferences preferences = getSharedPreferences("nombreapp", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("estado", true);
            // apply updates the in-memory value at once and writes to disk in the background, so
            // an onResume right after this already sees true.
            editor.apply();
            // Cancelling closes the dialog once the flag is stored.
            dialog.cancel();
        }
    }

}
