/*
 * Lists coletas of the situation picked in a spinner. Picking an entry stores it in
 * coletaSituacaoTypeSelected and reloads the list. The LiveData observer set in onCreate reloads
 * the same filter whenever stored coletas change, and pull-to-refresh reloads too. carregaLista
 * runs the query and builds a ColetaAdapter on a new thread, then posts the adapter and item count
 * to the main looper. contextActivity, taken in onCreate, is the context for the spinner adapter
 * and every list adapter.
 */
package br.com.dalralio.ui.fragmet;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.dalralio.R;
import br.com.dalralio.entities.Coleta;
import br.com.dalralio.entities.ColetaSituacaoType;
import br.com.dalralio.model.view.ColetaViewModel;
import br.com.dalralio.ui.adapter.ColetaAdapter;

import java.util.List;

public class ColetasFragment extends Fragment {
    private ColetaSituacaoType coletaSituacaoTypeSelected;
    private ColetaViewModel coletaViewModel;

    private ListView coletaListView ;
    private TextView txtCount;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Context contextActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coletaViewModel = new ViewModelProvider(this).get(ColetaViewModel.class);
        // The observer is tied to the fragment's lifecycle, not its view's, and it ignores the
        // list it receives, querying again by the current filter instead.
        coletaViewModel.getAllLiveData().observe(this, coletaList ->
        {

            // Before the first spinner selection there is no filter, and carregaLista would fail
            // on its getDesc call, so changes are ignored until then.
            if (coletaSituacaoTypeSelected != null)
            {
                carregaLista(coletaListView, coletaSituacaoTypeSelected);
            }
        });
        contextActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_coletas, container, false);

        this.coletaListView = view.findViewById(R.id.list_view);
        this.txtCount = view.findViewById(R.id.txt_count);

        // Look up the SwipeRefreshLayout resource from layout
        this.swipeRefreshLayout = view.findViewById(R.id.swiperefresh_items);
        // Set the swipe listener for the SwipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Update the data in the adapter
            carregaLista(coletaListView, coletaSituacaoTypeSelected);
        });

        Spinner coletaType = view.findViewById(R.id.coleta_type);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(contextActivity,
                R.array.coleta_type_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        coletaType.setAdapter(adapter);
        coletaType.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // valueOf treats the spinner text as an enum constant name, so each
                // coleta_type_array entry must match a ColetaSituacaoType name exactly or this
                // throws IllegalArgumentException.
                coletaSituacaoTypeSelected = ColetaSituacaoType.valueOf(parent.getItemAtPosition(position).toString());
                carregaLista(coletaListView, coletaSituacaoTypeSelected);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return  view;

    }



    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * The parameters shadow the fields of the same names, so the thread uses the values passed in
     * at call time.
     */
    private void carregaLista(ListView coletaListView, ColetaSituacaoType coletaSituacaoTypeSelected)
    {
        // The query runs off the main thread. Adapter, count and refresh updates are posted back
        // to the main looper.
        new Thread()
        {
            @Override
            public void run() {
                // The filter is the type's getDesc text, not its enum name.
                List<Coleta> lista = coletaViewModel.findBySituacao(coletaSituacaoTypeSelected.getDesc());
                ColetaAdapter coletaAdapter = new ColetaAdapter(contextActivity, lista);
                // The refresh check below runs on the worker thread right after this post, so the
                // refresh spinner can stop before the new adapter is shown.
                new Handler(Looper.getMainLooper()).post(() ->
                {
                    coletaListView.setAdapter(coletaAdapter);
                    txtCount.setText("Itens: " + lista.size());
                });

                //verificando se swipeRefreshLayout está refreshing
                if (swipeRefreshLayout.isRefreshing())
                {
                    //altera isRefresh para false.
                    swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
                }
            }
        }.start();

    }

    /**
     * Returns true for every item, known or not, so a menu selection never reaches other handlers;
     * the two known ids only print their names.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.aceitos:
                System.out.println("aceitos");
                return true;
            case R.id.aguardando:
                System.out.println("aguardando");
                return true;
            default:
                return true;
        }
    }
}
