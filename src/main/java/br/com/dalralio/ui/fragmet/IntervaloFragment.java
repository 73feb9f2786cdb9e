/*
 * Records the driver's break in a Jornada as a start and an end time in milliseconds, or as a
 * no-break flag. init loads the jornada for the "cpf" config on a background thread, then on the
 * main looper sets the checkbox, buttons, times and chronometer from what is stored. Start and
 * Stop each open a confirmation; Yes stamps the current time and saves the jornada through
 * jornadaViewModel.insert on a worker thread. initChronometer or stopChronometer then update the
 * views via the main looper. The checkbox saves the flag and, when checked, clears both times; the
 * jornada field is the one object every path reads and changes.
 */
package br.com.dalralio.ui.fragmet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import br.com.dalralio.R;
import br.com.dalralio.entities.Config;
import br.com.dalralio.entities.Jornada;
import br.com.dalralio.model.view.ConfigViewModel;
import br.com.dalralio.model.view.JornadaViewModel;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IntervaloFragment extends Fragment {

    private Button btnInicio;
    private Button btnParar;
    JornadaViewModel jornadaViewModel;
    private ConfigViewModel configViewModel;
    Jornada jornada;
    private Chronometer chronometer;
    private TextView txtIni;
    private TextView txtFim;
    private CheckBox checkBoxSemIntervalo;
    private Context context;
    /**
     * Formats 24-hour hours and minutes in the device's default time zone; a break started at 2:05
     * pm shows as 14:05.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is captured here and used later by dialogs and string lookups, including from
        // worker threads.
        context = getContext();
        jornadaViewModel = new ViewModelProvider(this).get(JornadaViewModel.class);
        configViewModel = new ViewModelProvider(this).get(ConfigViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_intervalo, container, false);
        chronometer = view.findViewById(R.id.chronometer);
        txtIni = view.findViewById(R.id.txtIni);
        txtFim = view.findViewById(R.id.txtFim);
        btnInicio = view.findViewById(R.id.btnInicio);
        btnInicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The thread only calls showAlert, which posts the dialog back to the main looper.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        showAlert(context.getString(R.string.deseja_iniciar_intervalo), true);
                    }
                }).start();

            }
        });

        btnParar = view.findViewById(R.id.btnParar);
        btnParar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        showAlert(context.getString(R.string.deseja_finalizar_intervalo), false);
                    }
                }).start();
            }
        });


        checkBoxSemIntervalo = view.findViewById(R.id.checkBoxSemIntervalo);
        checkBoxSemIntervalo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // jornada is assigned by init()'s background thread; a tap before that does
                // nothing. setChecked in init fires this listener whenever the state changes, which
                // saves the jornada again.
                if (jornada == null) {
                    return;
                }
                jornada.setSemIntervalo(isChecked);
                if(isChecked){
                    // Clearing both times means unchecking later starts over: with semIntervalo
                    // false and no start time, Start is enabled and Stop disabled.
                    jornada.setIntervaloIni(null);
                    jornada.setIntervaloFim(null);
                }

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The jornada is saved through insert on this thread before the view
                        // update is posted.
                        jornadaViewModel.insert(jornada);
                        new Handler(Looper.getMainLooper()).post(()->{
                            btnInicio.setEnabled(!jornada.isSemIntervalo());
                            // Stop needs a started break, while Start needs only the flag off.
                            btnParar.setEnabled(!jornada.isSemIntervalo() && jornada.getIntervaloIni() != null);
                            // GONE hides the chronometer so it takes no space while no break is
                            // kept.
                            int visibility = jornada.isSemIntervalo() ? View.GONE : View.VISIBLE;
                            chronometer.setVisibility(visibility);
                        });
                    }
                }).start();

            }
        });

        init();
        return view;
    }

    private void init(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Config configMotoristaCpf = configViewModel.findById("cpf");
                // Requires a "cpf" config row and a jornada for that cpf; the posted block reads
                // jornada without a null check.
                jornada = jornadaViewModel.findByMotoristaCpf(configMotoristaCpf.getDesc());

                new Handler(Looper.getMainLooper()).post(()->{
                    checkBoxSemIntervalo.setChecked(jornada.isSemIntervalo());
                    btnInicio.setEnabled(!jornada.isSemIntervalo());
                    btnParar.setEnabled(!jornada.isSemIntervalo() && jornada.getIntervaloIni() != null);

                    int visibility = jornada.isSemIntervalo() ? View.GONE : View.VISIBLE;
                    chronometer.setVisibility(visibility);

                    // Start time set disables Start, and no start or an end time set disables
                    // Stop. Start without end resumes the chronometer from the stored start; both
                    // set hides it.
                    if(!jornada.isSemIntervalo()){
                        if(jornada.getIntervaloIni() != null){
                            txtIni.setText(context.getString(R.string.inicio) +": "
                                    + simpleDateFormat.format(new Date(jornada.getIntervaloIni())));
                            btnInicio.setEnabled(false);
                        }
                        if(jornada.getIntervaloFim() != null){
                            txtFim.setText(context.getString(R.string.fim) +": "
                                    + simpleDateFormat.format(new Date(jornada.getIntervaloFim())));
                            btnParar.setEnabled(false);
                        }

                        if(jornada.getIntervaloIni() != null && jornada.getIntervaloFim() == null){
                            initChronometer(jornada);
                        }else if(jornada.getIntervaloIni() != null && jornada.getIntervaloFim() != null){
                            chronometer.setVisibility(View.GONE);
                        }
                    }
                });

            }
        }).start();
    }

    /**
     * Posts to the main looper, so the worker thread in showAlert can call it. Hiding the checkbox
     * keeps the no-break flag from being toggled while a break runs.
     */
    final void initChronometer(Jornada jornada) {
        new Handler(Looper.getMainLooper()).post(()-> {
            chronometer.setBase(getBaseChronometer(new Date(jornada.getIntervaloIni())));
            chronometer.start();

            txtIni.setText(context.getString(R.string.inicio) +": "
                    + simpleDateFormat.format(new Date(jornada.getIntervaloIni())));
            btnInicio.setEnabled(false);
            btnParar.setEnabled(true);
            checkBoxSemIntervalo.setVisibility(View.GONE);

        });
    }

    /**
     * Reads jornada's end time, so callers set it first, as the Stop branch of showAlert does.
     */
    final void stopChronometer(){
        new Handler(Looper.getMainLooper()).post(()-> {
            chronometer.stop();
            chronometer.setVisibility(View.GONE);
            txtFim.setText(context.getString(R.string.fim) +": "
                    + simpleDateFormat.format(new Date(jornada.getIntervaloFim())));
            btnParar.setEnabled(false);
        });
    }

    /**
     * Turns a wall-clock start into an elapsedRealtime base: elapsed is now minus start, and base
     * is elapsedRealtime minus elapsed. Example: a break begun 90,000 ms ago with elapsedRealtime
     * at 1,000,000 gives base 910,000, and the chronometer shows 01:30.
     */
    public Long getBaseChronometer(Date date){
        long initialDateTime = date.getTime();
        long elapsedTime = System.currentTimeMillis() - initialDateTime;
        return SystemClock.elapsedRealtime() - elapsedTime;
    }


    /**
     * iniciar true stamps and saves the break start; false stamps and saves the end. The dialog cannot
     * be dismissed without choosing a button.
     */
    private void showAlert(String message, boolean iniciar) {
        // Create an AlertDialog Builder
        new Handler(Looper.getMainLooper()).post(()-> {
            new MaterialAlertDialogBuilder(context)
                    .setTitle(context.getString(R.string.alerta))
                    .setMessage(message)
                    .setPositiveButton(context.getString(R.string.sim), (dialog, which) -> {
                        // This runs on the main thread, so both branches move the save to a new
                        // thread.
                        if (iniciar) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The time is taken when Yes is pressed, on this worker
                                    // thread, and saved before the chronometer starts.
                                    jornada.setIntervaloIni(System.currentTimeMillis());
                                    jornadaViewModel.insert(jornada);
                                    initChronometer(jornada);
                                }
                            }).start();

                        } else {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // This is set before stopChronometer, whose posted block
                                    // formats this value.
                                    jornada.setIntervaloFim(System.currentTimeMillis());
                                    jornadaViewModel.insert(jornada);
                                    stopChronometer();
                                }
                            }).start();

                        }
                    })
                    .setNegativeButton(context.getString(R.string.cancelar), (dialog, which) -> {
                        // Respond to negative button press
                    })

                    .setCancelable(false).show();
        });
    }

}
