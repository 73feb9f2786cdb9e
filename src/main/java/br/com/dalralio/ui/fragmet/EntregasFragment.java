/*
 * Lists delivery CTe records of the situation picked in a spinner, and its floating button starts
 * a new delivery unless the driver is in an unfinished break. onCreate gets three ViewModels and
 * registers a LiveData observer that reloads the current filter. It also starts a background
 * thread that loads the driver's jornada via the "cpf" config, plus the "jornada" config flag,
 * into fields the button reads later. carregaLista queries on a worker thread, then on the main
 * looper swaps in a new EntregaAdapter after calling unregisterReceiver on the old one;
 * onDestroyView does the same for the last adapter.
 */
package br.com.dalralio.ui.fragmet;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import br.com.dalralio.R;
import br.com.dalralio.entities.Config;
import br.com.dalralio.entities.Entrega;
import br.com.dalralio.entities.EntregaCte;
import br.com.dalralio.entities.EntregaCteSituacaoType;
import br.com.dalralio.entities.Jornada;
import br.com.dalralio.entities.SimNaoType;
import br.com.dalralio.model.view.ConfigViewModel;
import br.com.dalralio.model.view.EntregaCteViewModel;
import br.com.dalralio.model.view.JornadaViewModel;
import br.com.dalralio.ui.adapter.EntregaAdapter;
import br.com.dalralio.utils.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class EntregasFragment extends Fragment {

    private EntregaCteSituacaoType entregaCteSituacaoTypeSelected;
    private EntregaCteViewModel entregaCteViewModel;
    private JornadaViewModel jornadaViewModel;
    private ConfigViewModel configViewModel;

    private ListView listView ;
    private TextView txtCount;

    private Context context;
    private Config configJornada;
    private Jornada jornada;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entregaCteViewModel = new ViewModelProvider(this).get(EntregaCteViewModel.class);
        jornadaViewModel = new ViewModelProvider(this).get(JornadaViewModel.class);
        configViewModel = new ViewModelProvider(this).get(ConfigViewModel.class);

        // The observer ignores the emitted list and queries again by the selected type, which
        // stays null until the spinner's first selection.
        entregaCteViewModel.getAllLiveData().observe(this, entregaCteList -> {
            if (entregaCteSituacaoTypeSelected != null) {
                carregaLista(entregaCteSituacaoTypeSelected);
            }
        });
        context = getActivity();

        // jornada and configJornada stay null until this thread finishes; until then the button
        // check treats them as absent and lets a delivery start.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Config configMotoristaCpf = configViewModel.findById("cpf");
                // With no "cpf" config the driver's jornada is not looked up and stays null.
                jornada = configMotoristaCpf == null ? null : jornadaViewModel.findByMotoristaCpf(configMotoristaCpf.getDesc());
                configJornada = configViewModel.findById("jornada");

            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_entregas, container, false);

        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The break block applies only when the "jornada" config reads SIM. Example:
                // intervaloIni set and intervaloFim null shows the error, while both set, or
                // neither, opens the delivery screen.
                if(configJornada != null && configJornada.getDesc().equals(SimNaoType.SIM.getDesc())
                        && jornada != null && jornada.getIntervaloIni() != null && jornada.getIntervaloFim() == null){
                    Utils.showAlert(context, context.getString(R.string.erro_fim_intervalo), false);
                }else {
                    // The new Entrega gets an empty string and the current time in milliseconds.
                    Utils.goEntregaActivity(getContext(), new Entrega("", System.currentTimeMillis()));
                }
            }
        });



        this.listView = view.findViewById(R.id.list_view);
        this.txtCount = view.findViewById(R.id.txt_count);



        Spinner entregaType = view.findViewById(R.id.entrega_type);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context,
                R.array.entrega_type_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        entregaType.setAdapter(adapter);
        entregaType.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner shows each type's description, so findByDesc maps the text back to
                // the enum; the query in carregaLista then uses the enum name.
                entregaCteSituacaoTypeSelected = EntregaCteSituacaoType.findByDesc(parent.getItemAtPosition(position).toString());
                carregaLista(entregaCteSituacaoTypeSelected);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return  view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only EntregaAdapter instances are ever set on this list, so the cast holds.
        if (listView.getAdapter() != null) {
            ((EntregaAdapter) listView.getAdapter()).unregisterReceiver();
        }
    }

    private void carregaLista(EntregaCteSituacaoType entregaCteSituacaoTypeSelected)
    {
        // The query runs on a worker thread; only the adapter and count updates go back to the
        // main looper. The adapter replaced stops its location updates.
        new Thread()  {

            @Override
            public void run() {
                List<EntregaCte> entregaCteList = entregaCteViewModel.findBySituacao(entregaCteSituacaoTypeSelected.name());
                EntregaAdapter entregaAdapter = new EntregaAdapter(context, entregaCteList);
                new Handler(Looper.getMainLooper()).post(()-> {
                    // The old adapter unregisters before it is replaced, or its receiver would
                    // stay registered after the list stops showing it.
                    if (listView.getAdapter() != null) {
                        ((EntregaAdapter) listView.getAdapter()).unregisterReceiver();
                    }
                    listView.setAdapter(entregaAdapter);
                    txtCount.setText("Itens: "+entregaCteList.size());
                });

            }
        }.start();

    }

}
