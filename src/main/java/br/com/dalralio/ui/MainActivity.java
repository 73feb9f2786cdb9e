/*
 * Hosts the app's navigation drawer and toolbar. It wires three top-level destinations to a
 * NavController and hides them according to feature flags read from stored Config rows. Storage
 * lookups run on short-lived background threads, and their results come back through runOnUiThread
 * or a main-looper Handler, so view changes happen on the UI thread. A broadcast receiver keeps
 * the last coordinates and the connection state, which the about dialog reports. Logout first
 * checks for pending deliveries, collections and interval data, then either opens the
 * end-of-jornada screen or deletes the stored token and cpf; a missing token makes startup and
 * resume end the process.
 */
package br.com.dalralio.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import br.com.dalralio.R;
import br.com.dalralio.entities.Coleta;
import br.com.dalralio.entities.Config;
import br.com.dalralio.entities.Entrega;
import br.com.dalralio.entities.EntregaCte;
import br.com.dalralio.entities.EntregaCteSituacaoType;
import br.com.dalralio.entities.Jornada;
import br.com.dalralio.entities.SimNaoType;
import br.com.dalralio.model.view.ColetaViewModel;
import br.com.dalralio.model.view.ConfigViewModel;
import br.com.dalralio.model.view.EntregaCteViewModel;
import br.com.dalralio.model.view.EntregaViewModel;
import br.com.dalralio.model.view.JornadaViewModel;
import br.com.dalralio.service.TService;
import br.com.dalralio.utils.OkHttpClientUtils;
import br.com.dalralio.utils.PermissionUtils;
import br.com.dalralio.utils.Utils;
import br.com.dalralio.utils.Version;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate so inner classes and background threads can finish this activity.
     */
    private Activity activity;
    /**
     * Built once in onCreate and reused by onSupportNavigateUp, so the same three destinations
     * count as top level in both places.
     */
    private AppBarConfiguration mAppBarConfiguration;
    /**
     * Kept from onCreateOptionsMenu so the background lookup started there can retitle the logout
     * item after the menu is already on screen.
     */
    private Menu optionsMenu;
    /**
     * The "jornada" flag row. Background threads in onCreate and onCreateOptionsMenu write it, and
     * the logout dialog reads it on the UI thread, so it can still be null just after start.
     */
    private Config jornadaConfig;
    Context context;
    ConfigViewModel configViewModel;
    JornadaViewModel jornadaViewModel;
    ColetaViewModel coletaViewModel;
    EntregaCteViewModel entregaCteViewModel;
    EntregaViewModel entregaViewModel;

    /**
     * Last coordinates from the location broadcast. They stay 0.0 until the first broadcast
     * arrives, and getSobre prints them as they are.
     */
    private double latitude = 0.0, longitude = 0.0;
    /**
     * Registered at the end of onCreate and unregistered in onDestroy; the two calls must stay
     * paired.
     */
    private BroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Forces the light theme whatever the system night setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        context = this;
        activity = this;

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        TextView txtSemConexao = findViewById(R.id.txt_sem_conexao);

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_entregas, R.id.nav_coletas, R.id.nav_intervalo)
                .setDrawerLayout(drawer)
                .build();

        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);

        View headerLayout = navigationView.getHeaderView(0);
        TextView textCpf = headerLayout.findViewById(R.id.txt_cpf);
        TextView textAndroidID = headerLayout.findViewById(R.id.txt_android_id);
        // Shows the device Android ID in the drawer header next to the cpf.
        textAndroidID.setText(Utils.getAndroidID(context));

        // ViewModelProvider scoped to this activity returns the same instances across
        // configuration changes.
        configViewModel = new ViewModelProvider(this).get(ConfigViewModel.class);
        jornadaViewModel = new ViewModelProvider(this).get(JornadaViewModel.class);
        coletaViewModel = new ViewModelProvider(this).get(ColetaViewModel.class);
        entregaCteViewModel = new ViewModelProvider(this).get(EntregaCteViewModel.class);
        entregaViewModel = new ViewModelProvider(this).get(EntregaViewModel.class);

        // The Config and Jornada lookups hit storage, so the startup work runs off the UI thread
        // and posts every view change back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Solicita as permissões necessárias ao app
                checkInternetPermission();

                // Without a stored token the process ends here with System.exit, before any drawer
                // change or service start.
                Config token = configViewModel.findById("token");
                if (token == null) {
                    System.exit(0);
                }

                Config cpf = configViewModel.findById("cpf");

                // A cpf row with an empty description leaves the header text untouched.
                if (cpf != null && !cpf.getDesc().equals("")) {
                    runOnUiThread(() -> textCpf.setText(cpf.getDesc()));
                }

                // The jornada is found by the driver's cpf. With no cpf row it is null, and the
                // manifesto rule below cannot apply.
                Jornada jornada = cpf == null ? null : jornadaViewModel.findByMotoristaCpf(cpf.getDesc());

                Config entrega = configViewModel.findById("entrega");
                Config coleta = configViewModel.findById("coleta");

                jornadaConfig = configViewModel.findById("jornada");

                // Each feature flag whose description equals SimNaoType.NAO hides the matching
                // drawer item; a missing flag hides nothing. The drawer is changed on the UI thread.
                runOnUiThread(() -> {
                    if (entrega != null && entrega.getDesc().equals(SimNaoType.NAO.getDesc())) {
                        navigationView.getMenu().findItem(R.id.nav_entregas).setVisible(false);
                    }

                    if (coleta != null && coleta.getDesc().equals(SimNaoType.NAO.getDesc())) {
                        navigationView.getMenu().findItem(R.id.nav_coletas).setVisible(false);
                    }

                    if (jornadaConfig != null && jornadaConfig.getDesc().equals(SimNaoType.NAO.getDesc())) {
                        navigationView.getMenu().findItem(R.id.nav_intervalo).setVisible(false);
                    } else {
                        // Runs only when the jornada flag is not NAO. A jornada whose manifesto is
                        // 0 hides entregas and moves the selection and the NavController to
                        // coletas, so the driver starts on that screen.
                        if (jornada != null && jornada.getManifesto() == 0) {
                            navigationView.getMenu().findItem(R.id.nav_entregas).setVisible(false);
                            // Marks the item at position 1 of the drawer menu, in addition to the
                            // by-id setCheckedItem call that follows.
                            navigationView.getMenu().getItem(1).setChecked(true);
                            navigationView.setCheckedItem(R.id.nav_coletas);
                            navController.navigate(R.id.nav_coletas);
                        }
                    }
                });

                // The token is read again rather than reused. The service starts only when it is
                // not already running and the token's description is not empty.
                token = configViewModel.findById("token");

                if (!Utils.isServiceRunning(context, TService.class) && token != null && !token.getDesc().equals("")) {
                    Intent serviceScheduleIntent = new Intent(context, TService.class);
                    // Started as a foreground service through the application context.
                    ContextCompat.startForegroundService(getApplicationContext(), serviceScheduleIntent);
                }
            }
        }).start();

        // Verifica a versão do app
        checkVersion();

        // Registered without a Handler, so onReceive runs on the main thread and may change
        // txtSemConexao directly.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // Missing extras read as 0, so a broadcast without coordinates resets both
                    // fields to 0.0.
                    latitude = intent.getDoubleExtra(context.getString(R.string.latitude), 0);
                    longitude = intent.getDoubleExtra(context.getString(R.string.longitude), 0);

                    // A missing connection extra reads as false and shows the banner. For example,
                    // a broadcast that carries only coordinates makes the no-connection text
                    // visible.
                    if (intent.getBooleanExtra(context.getString(R.string.tem_conexao), false)) {
                        txtSemConexao.setVisibility(View.GONE);
                    } else {
                        txtSemConexao.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Listens only for the action named by the broadcast_location_updates string.
        context.registerReceiver(broadcastReceiver, new IntentFilter(context.getString(R.string.broadcast_location_updates)));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration made in onCreate.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Método que irá verificar se há alguma versão nova do sistema
     */
    public void checkVersion() {
        // The request is asynchronous. Exceptions while building the call are only printed, and
        // onFailure is empty, so with no network nothing is shown.
        try {
            String url = "https://www.vendor.example/version";
            Call call = OkHttpClientUtils.get(
                    url,
                    "",
                    "",
                    Utils.getAndroidID(getBaseContext())
            );

            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // onResponse runs on OkHttp's worker thread. The body is parsed here as JSON
                    // into Version, and only the comparison and the alert go to the UI thread.
                    ObjectMapper mapper = new ObjectMapper();

                    String version = mapper.readValue(response.body().string(), Version.class).getVersion();

                    // Compara a versão do sistema
                    runOnUiThread(() -> {
                        // Any server version that differs from Utils.version, older or newer,
                        // triggers the alert.
                        if (version != null && !version.equals(Utils.version)) {
                            Utils.alertVersion(context, version);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Stored before the background thread starts so that thread can find the menu items.
        optionsMenu = menu;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads the flag again and overwrites the shared field, which the logout dialog
                // later reads.
                jornadaConfig = configViewModel.findById("jornada");
                runOnUiThread(() -> {
                    // With NAO the logout item gets the plain logout title. Otherwise it keeps the
                    // title from the menu resource.
                    if (jornadaConfig != null && jornadaConfig.getDesc().equals(SimNaoType.NAO.getDesc())) {
                        optionsMenu.findItem(R.id.action_logout).setTitle(context.getString(R.string.logout));
                    }
                });
            }
        }).start();

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // After a one-second pause the token is checked again. If it is gone, for example after
        // logout deleted it, the service is stopped and the process ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Config token = configViewModel.findById("token");

                if (token == null) {
                    if (Utils.isServiceRunning(context, TService.class)) {
                        Intent serviceScheduleIntent = new Intent(context, TService.class);
                        stopService(serviceScheduleIntent);
                    }

                    System.exit(0);
                }
            }
        }).start();

        // From Q on, background location joins the rationale set. The alert shows whenever
        // location permission is missing, unless every listed permission would show a rationale.
        // For example, on Q with fine and coarse rationale true but background false, the alert
        // appears.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            if (!PermissionUtils.checkPermissionLocation(context) &&
                    !(shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) &&
                            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION))) {
                PermissionUtils.showAlertPermission(context, getString(R.string.problema_localizacao));
            }
        } else {
            if (!PermissionUtils.checkPermissionLocation(context) &&
                    !(shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) &&
                            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION))) {
                PermissionUtils.showAlertPermission(context, getString(R.string.problema_localizacao));
            }
        }
    }

    /**
     * UI-thread variant with the about title. The caller must already be on the main thread,
     * unlike showAlert(String), which posts itself.
     */
    private void showAlert(Context context, String msg) {
        new MaterialAlertDialogBuilder(context)
                .setTitle(getString(R.string.sobre))
                .setMessage(msg)
                .setPositiveButton("OK", (dialog, which) -> {
                })
                .show();
    }

    /**
     * Does several storage lookups, so it must run off the UI thread, as the action_sobre handler
     * does.
     */
    private String getSobre() {
        // monta o texto com informações do app
        String msg = getString(R.string.versao) + " " + Utils.version;
        msg += "\nLatitude: " + latitude;
        msg += "\nLongitude: " + longitude;

        // Day-month-year with 24-hour time, in the default formatting locale.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault(Locale.Category.FORMAT));

        // Each ETag row adds a line only when it has a lastUpdate, which is passed to Date as
        // milliseconds since the epoch. Rows that are missing are skipped, leaving only the
        // version and coordinates.
        Config config = configViewModel.findById("occurrencesETag");
        if (config != null && config.getLastUpdate() != null)
            msg += "\nOcorrência: " + format.format(new Date(config.getLastUpdate()));

        config = configViewModel.findById("entregaCteETag");
        if (config != null && config.getLastUpdate() != null)
            msg += "\nEntregaCte: " + format.format(new Date(config.getLastUpdate()));

        config = configViewModel.findById("coletaETag");
        if (config != null && config.getLastUpdate() != null)
            msg += "\nColeta: " + format.format(new Date(config.getLastUpdate()));

        return msg;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_logout) {
            // The dialog is built on the UI thread. A positive answer moves the checks to a
            // background thread because they query storage.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);

            // jornadaConfig is assigned by the background lookups in onCreate and
            // onCreateOptionsMenu. The SIM value selects the end-of-jornada question, and anything
            // else, a missing or not yet loaded flag included, selects the plain logout question.
            builder.setTitle(getString(R.string.alerta))
                    .setMessage(getString(jornadaConfig != null && jornadaConfig.getDesc().equals(SimNaoType.SIM.getDesc()) ? R.string.deseja_finalizar_jornada : R.string.deseja_sair))
                    .setPositiveButton(getString(R.string.sim), (dialog, which) -> {
                        new Thread() {
                            @Override
                            public void run() {
                                // The flags are read again at confirm time rather than taken from
                                // jornadaConfig.
                                Config entrega = configViewModel.findById("entrega");
                                Config coleta = configViewModel.findById("coleta");
                                Config jornada = configViewModel.findById("jornada");

                                List<EntregaCte> entregaCtes = new ArrayList<>();
                                List<Entrega> entregas = new ArrayList<>();

                                // The lists stay empty when a feature's flag is not SIM, so
                                // disabled features never block ending the jornada.
                                if (entrega != null && entrega.getDesc().equals(SimNaoType.SIM.getDesc())) {
                                    entregaCtes = entregaCteViewModel.findBySituacao(EntregaCteSituacaoType.AGUARDANDO.getDesc());
                                    // Any entry returned here blocks with the
                                    // fim_jornada_erro_sync_entregas message below.
                                    entregas = entregaViewModel.getAll(false, false, false);
                                }

                                List<Coleta> coletas = new ArrayList<>();
                                List<Coleta> coletasSync = new ArrayList<>();

                                if (coleta != null && coleta.getDesc().equals(SimNaoType.SIM.getDesc())) {
                                    // Coletas not yet finished, then finished ones not yet sent;
                                    // each list leads to its own message.
                                    coletas = coletaViewModel.findByFinalizadaAndEnviada(false, false);
                                    coletasSync = coletaViewModel.findByFinalizadaAndEnviada(true, false);
                                }

                                Config config = configViewModel.findById("cpf");
                                Jornada jornadaMotorista = config == null ? null : jornadaViewModel.findByMotoristaCpf(config.getDesc());

                                // The checks run in a fixed order and the first match wins: CTes
                                // still waiting, unfinished coletas, finished but unsent coletas,
                                // unsent entregas, then a missing interval. Only when none apply
                                // does the jornada end or the user log out; without a jornada
                                // record there is none to end. Reordering changes which message
                                // the user sees first.
                                if (entregaCtes.size() > 0) {
                                    showAlert(context.getString(R.string.fim_jornada_erro_entregas));
                                } else if (coletas.size() > 0) {
                                    showAlert(context.getString(R.string.fim_jornada_erro_coletas));
                                } else if (coletasSync.size() > 0) {
                                    showAlert(context.getString(R.string.fim_jornada_erro_sync_coletas));
                                } else if (entregas.size() > 0) {
                                    showAlert(context.getString(R.string.fim_jornada_erro_sync_entregas));
                                } else if (jornada != null && jornada.getDesc().equals(SimNaoType.SIM.getDesc()) && jornadaMotorista != null && !jornadaMotorista.isSemIntervalo() && (jornadaMotorista.getIntervaloIni() == null || jornadaMotorista.getIntervaloFim() == null)) {
                                    showAlert(context.getString(R.string.fim_jornada_erro_intervalo));
                                } else if (jornada != null && jornada.getDesc().equals(SimNaoType.SIM.getDesc()) && jornadaMotorista != null) {
                                    // Called from this background thread; it starts the next
                                    // screen and finishes this one.
                                    goJornadaFimActivity();
                                } else {
                                    // Also runs on this background thread, so logout's storage
                                    // calls stay off the UI thread.
                                    logout();
                                }
                            }
                        }.start();
                    })
                    .setNegativeButton(getString(R.string.cancelar), (dialog, which) -> {
                        // Do nothing
                    })
                    .setCancelable(false)
                    .show();

            return true;
        } else if (id == R.id.action_sobre) {
            // getSobre queries storage, so the text is built off the UI thread and only the dialog
            // is shown on it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String msg = getSobre();

                    runOnUiThread(new Runnable() {
                        public void run() {
                            showAlert(context, msg);
                        }
                    });
                }
            }).start();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Falls back to super when NavigationUI cannot handle the up action.
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    /**
     * Left empty, so the back button neither navigates nor closes this activity.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 comes from checkInternetPermission. From Q on, background location is
        // requested afterwards as a separate request (code 2), once fine location was granted.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && requestCode == Utils.INTERNET
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Request code 2 gets no handling here, so the background-location result is ignored.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 2);
        }
    }

    /**
     * Called from the startup background thread. The result arrives in onRequestPermissionsResult
     * under the Utils.INTERNET code.
     */
    private void checkInternetPermission() {
        ActivityCompat.requestPermissions(this, PermissionUtils.getPermissions(), Utils.INTERNET);
    }

    /**
     * Finishing this activity takes it off the back stack, so returning from the end-of-jornada
     * screen does not land here.
     */
    final void goJornadaFimActivity() {
        Intent jornadaFimActivityIntent = new Intent(getApplicationContext(), JornadaFimActivity.class);
        startActivity(jornadaFimActivityIntent);

        activity.finish();
    }

    /**
     * Can be called from any thread, because it posts the alert to the main looper.
     */
    final void showAlert(final String msg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Exibe uma alerta de atenção
            Utils.showAlert(context, msg,false);
        });
    }

    /**
     * Stops the service and deletes the token and cpf rows. Until a token is stored again, the
     * checks in onCreate and onResume end the process.
     */
    final void logout() {
        if (Utils.isServiceRunning(context, TService.class)) {
            Intent serviceScheduleIntent = new Intent(context, TService.class);
            stopService(serviceScheduleIntent);
        }

        // The token row is deleted as found, with no null check, unlike the cpf row below.
        Config token = configViewModel.findById("token");
        configViewModel.delete(token);

        Config cpf = configViewModel.findById("cpf");
        if (cpf != null) {
            configViewModel.delete(cpf);
        }

        // Finishing waits one second on a separate thread, so the calling thread is not blocked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                activity.finish();
            }
        }).start();
    }
}
