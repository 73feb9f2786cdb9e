/*
 * Records one delivery, identified by a chCTe key. onCreate loads configuration and the driver's
 * journey on a worker thread, then picks or creates the Entrega from the intent extras or data URI
 * and wires up the buttons. Photos are taken in PhotoActivity, and onResume reloads the compressed
 * main photo and any extra images into the slider. Confirming "delivered" saves the delivery
 * through showAlert's dialog, while "not delivered" hands the key to NaoEntregaActivity. The field
 * entrega is written on worker threads and read by click handlers, which return early while it is
 * still null.
 */
package br.com.dalralio.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import br.com.dalralio.R;
import br.com.dalralio.entities.Config;
import br.com.dalralio.entities.Entrega;
import br.com.dalralio.entities.EntregaCte;
import br.com.dalralio.entities.EntregaCteSituacaoType;
import br.com.dalralio.entities.EntregaImagemExtra;
import br.com.dalralio.entities.Jornada;
import br.com.dalralio.entities.SimNaoType;
import br.com.dalralio.model.view.ConfigViewModel;
import br.com.dalralio.model.view.EntregaCteViewModel;
import br.com.dalralio.model.view.EntregaImagemExtraViewModel;
import br.com.dalralio.model.view.EntregaViewModel;
import br.com.dalralio.model.view.JornadaViewModel;
import br.com.dalralio.model.view.OcorrenciaViewModel;
import br.com.dalralio.ui.fragmet.FragmentCallback;
import br.com.dalralio.ui.slider.SliderAdapter;
import br.com.dalralio.ui.slider.SliderItem;
import br.com.dalralio.utils.Utils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.io.File;
import java.util.List;

/**
 * Implements FragmentCallback so fragments can read the latest location text through
 * getLocalizacaoAtual.
 */
public class EntregaActivity extends AppCompatActivity implements FragmentCallback {
    /**
     * Request code that onActivityResult matches to recognise a result coming back from
     * ScannerActivity.
     */
    private static final int REQUEST_QRCODE_SCANNER = 1;
    private Context context;
    private Activity contextActivity;
    private JornadaViewModel jornadaViewModel;
    private ConfigViewModel configViewModel;
    private EntregaImagemExtraViewModel entregaImagemExtraViewModel;
    private EditText editNome;
    private EditText editDocumento;
    private TextView txtSerie;
    private TextView txtNumero;
    /**
     * CNPJ from the "cnpj" config row, compared with the CNPJ taken from a scanned key; it is null
     * when that row is missing.
     */
    private String cnpj;
    private SliderAdapter adapter;
    EntregaViewModel entregaViewModel;
    /**
     * Null until the background load in onCreate finishes with a token present; every button
     * handler checks for null before using it.
     */
    Entrega entrega;
    EntregaCteViewModel entregaCteViewModel;
    Jornada jornada;
    /**
     * The "jornada" config row; showAlert reads it to decide whether the journey's manifest is
     * copied onto the delivery.
     */
    Config configJornada;
    private Config configImagemExtra;

    OcorrenciaViewModel ocorrenciaViewModel;
    private Config configNomeDocumentoRecebedor;
    /**
     * Written by the location broadcast receiver and saved with the delivery as they are, so they
     * stay 0.0 if no broadcast arrived before confirming.
     */
    double latitude =0.0;
    double longitude =0.0;
    /**
     * Null until the first location broadcast arrives; getLocalizacaoAtual returns it to
     * fragments.
     */
    private String localizacaoAtual;
    private BroadcastReceiver receiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces the light theme for the whole app process, not only for this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_entrega);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        String action = intent.getAction();
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        this.context = this;
        this.contextActivity = this;
        this.configViewModel = new ViewModelProvider(this).get(ConfigViewModel.class);
        this.entregaViewModel = new ViewModelProvider(this).get(EntregaViewModel.class);
        this.entregaCteViewModel = new ViewModelProvider(this).get(EntregaCteViewModel.class);
        this.ocorrenciaViewModel = new ViewModelProvider(this).get(OcorrenciaViewModel.class);
        this.jornadaViewModel = new ViewModelProvider(this).get(JornadaViewModel.class);
        this.entregaImagemExtraViewModel = new ViewModelProvider(this).get(EntregaImagemExtraViewModel.class);
        this.txtSerie = findViewById(R.id.txt_serie);
        this.txtNumero = findViewById(R.id.txt_numero);
        this.editNome = findViewById(R.id.editNome);
        this.editDocumento = findViewById(R.id.editDocumento);
        TextInputLayout inputLayoutnome = findViewById(R.id.inputLayoutNome);
        TextInputLayout inputLayoutDocumento = findViewById(R.id.inputLayoutDocumento);
        this.adapter = new SliderAdapter(this, true);
        SliderView sliderView = findViewById(R.id.imageSlider);
        sliderView.setSliderAdapter(this.adapter);
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(2);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        sliderView.setInfiniteAdapterEnabled(false);
        // Auto cycling is off, so the page only changes when the user swipes; the delete button
        // removes whichever page is showing.
        sliderView.setAutoCycle(false);
        sliderView.stopAutoCycle();
        // The key and manifest extras choose which branch of the background load builds entrega; a
        // manifesto of 0 means no manifest was passed.
        final String sChCTe = intent.getStringExtra("chCTe");
        final long manifesto = intent.getLongExtra("manifesto",0);
        Button btnDelete = findViewById(R.id.btn_delete);

        Uri uri = intent.getData();
        // Config and journey lookups run off the UI thread; view changes are posted back with
        // runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                Config configToken = configViewModel.findById("token");
                Config configCPF = configViewModel.findById("cpf");
                // Logged out, the cpf and cnpj rows may be missing.
                jornada = configCPF == null ? null : jornadaViewModel.findByMotoristaCpf(configCPF.getDesc());
                configJornada = configViewModel.findById("jornada");
                configNomeDocumentoRecebedor = configViewModel.findById("nomeDocumentoRecebedor");
                Config configCnpj = configViewModel.findById("cnpj");
                cnpj = configCnpj == null ? null : configCnpj.getDesc();
                configImagemExtra = configViewModel.findById("imagemExtra");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The receiver name and document fields are hidden only when the config
                        // row exists and says NAO; a missing row leaves them shown.
                        if(configNomeDocumentoRecebedor != null && configNomeDocumentoRecebedor.getDesc().equals(SimNaoType.NAO.getDesc())){
                            inputLayoutnome.setVisibility(View.GONE);
                            inputLayoutDocumento.setVisibility(View.GONE);
                        }
                        // Deleting images is offered only when the imagemExtra row exists and is
                        // not NAO.
                        if(configImagemExtra == null || configImagemExtra.getDesc().equals(SimNaoType.NAO.getDesc())){
                            btnDelete.setVisibility(View.INVISIBLE);
                        }
                    }
                });

                // With a token present, the cases are tried in order. A key extra with no manifest
                // loads the stored delivery. Otherwise a 44-character last segment of the data URI
                // loads or creates the delivery. Otherwise a key with a manifest creates a new
                // delivery tied to that manifest. Otherwise an empty-key delivery is created, and
                // the user must scan a QR code before photos or status.
                if (configToken != null && !configToken.getDesc().equals("")) {
                    if (sChCTe != null && !sChCTe.equals("") && manifesto == 0){
                        entrega = entregaViewModel.findById(sChCTe);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setSerieNumero(Utils.chCTeToSerie(sChCTe), Utils.chCTeToNumero(sChCTe));
                            }
                        });
                    }else if (action != null && uri != null && uri.getLastPathSegment() != null && !uri.getLastPathSegment().equals("") && uri.getLastPathSegment().length() == 44 && manifesto == 0) {
                        entrega = entregaViewModel.findById(uri.getLastPathSegment());
                        if (entrega == null) {
                            entrega = new Entrega(uri.getLastPathSegment(),System.currentTimeMillis());
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setSerieNumero(Utils.chCTeToSerie(uri.getLastPathSegment()),Utils.chCTeToNumero(uri.getLastPathSegment()));
                            }
                        });
                    } else if (sChCTe != null && manifesto != 0){
                        entrega = new Entrega(sChCTe,System.currentTimeMillis());
                        entrega.setManifesto(manifesto);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setSerieNumero(Utils.chCTeToSerie(sChCTe), Utils.chCTeToNumero(sChCTe));
                            }
                        });

                    } else {
                        entrega = new Entrega("",System.currentTimeMillis());
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Without a token, entrega stays null, so the camera and status
                            // buttons do nothing.
                            Utils.showAlert(context, context.getString(R.string.usario_nao_logado), true);
                        }
                    });
                }
            }
        }.start();

        Button btnQrcode = findViewById(R.id.btn_qrcode);
        btnQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanned text comes back through onActivityResult under
                // REQUEST_QRCODE_SCANNER.
                Intent intent = new Intent(context, ScannerActivity.class);
                startActivityForResult(intent, REQUEST_QRCODE_SCANNER);
            }
        });
        // Deliveries opened with a manifest keep the key they were given, so scanning is hidden
        // for them.
        btnQrcode.setVisibility(manifesto == 0 ? View.VISIBLE:View.GONE);
        Button btnCamera = findViewById(R.id.btn_camera);
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the delivery is loaded, and when logged out, the buttons do nothing.
                if (entrega == null) {
                    return;
                }
                // A photo needs a key, because PhotoActivity receives the key and onResume looks
                // up the photo file by that key.
                if (!entrega.getChCTe().equals("")){
                    takePhoto();
                }else{
                    Utils.showAlert(context, getString(R.string.qr_code_erro), false);
                }

            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read on the UI thread at click time and reused after the item is
                // removed, so the row and file deleted match the page that was showing.
                int position = sliderView.getCurrentPagePosition();
                SliderItem sliderItem = adapter.getItem(position);
                if(sliderItem != null){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The slider item is removed on the UI thread while the stored
                            // reference and file are cleared on this worker thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.deleteItem(position);
                                }
                            });

                            String path;
                            // Sequence 0 is the main proof photo, kept on entrega as imgPath.
                            // Clearing it makes the delivered button ask for a new photo. Other
                            // sequences are extra images, each found by key and sequence and then
                            // deleted.
                            if(sliderItem.getSequencia() == 0){
                                path = entrega.getImgPath();
                                entrega.setImgPath("");
                            }else{
                                EntregaImagemExtra eExtra = entregaImagemExtraViewModel.findByChaveAndSequencia(entrega.getChCTe(), sliderItem.getSequencia());
                                path = eExtra.getPath();
                                entregaImagemExtraViewModel.delete(eExtra);
                            }
                            // The file is deleted only after its reference has been cleared; the
                            // result of delete is ignored.
                            File file = new File(path);
                            file.delete();
                        }
                    }).start();
                }

            }
        });

        Button btnNaoEntregue = findViewById(R.id.btn_nao_entregue);
        btnNaoEntregue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entrega == null) {
                    return;
                }
                // When the config says SIM, both the name and the document must be filled in
                // before leaving for NaoEntregaActivity.
                if(configNomeDocumentoRecebedor.getDesc().equals(SimNaoType.SIM.getDesc())){
                    if(editNome.getText().toString().trim().equals("") || editDocumento.getText().toString().trim().equals("")){
                        Utils.showAlert(context, getString(R.string.nome_documento_erro), false);
                    }else if (!entrega.getChCTe().equals("")){
                        // goNaoEntregaActivity starts the next screen and finishes this one, so
                        // returning from it skips this screen.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                goNaoEntregaActivity();

                            }
                        }).start();
                    }else{
                        Utils.showAlert(context, getString(R.string.qr_code_erro), false);
                    }

                }else if (!entrega.getChCTe().equals("")){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            goNaoEntregaActivity();
                        }
                    }).start();
                }else{
                    Utils.showAlert(context, getString(R.string.qr_code_erro), false);
                }

            }
        });

        Button btnEntregue = findViewById(R.id.btn_entregue);
        btnEntregue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entrega == null) {
                    return;
                }
                // Checks run in order: key, then main photo, then the receiver fields when
                // required. With the fields optional, whatever trimmed text they hold, possibly
                // empty, is still stored.
                if (entrega.getChCTe().equals("")){
                    Utils.showAlert(context, getString(R.string.qr_code_erro), false);
                }else if(entrega.getImgPath() == null || entrega.getImgPath().equals("")){
                    Utils.showAlert(context, getString(R.string.img_comprovante_erro), false);
                }else if(configNomeDocumentoRecebedor.getDesc().equals(SimNaoType.SIM.getDesc())){
                    if(editNome.getText().toString().trim().equals("") || editDocumento.getText().toString().trim().equals("")){
                        Utils.showAlert(context, getString(R.string.nome_documento_erro), false);
                    }else{
                        entrega.setNomeRecebedor(editNome.getText().toString().trim());
                        entrega.setDocumentoRecebedor(editDocumento.getText().toString().trim());
                        // The values are only set on entrega here; nothing is saved until the user
                        // confirms in the dialog.
                        showAlert(context, getString(R.string.marcar_entrega));
                    }
                }else{
                    entrega.setNomeRecebedor(editNome.getText().toString().trim());
                    entrega.setDocumentoRecebedor(editDocumento.getText().toString().trim());
                    showAlert(context, getString(R.string.marcar_entrega));
                }
            }
        });

        // Each broadcast overwrites the location text and coordinates; missing extras give null
        // and 0.0. If an exception is thrown, only the fields assigned before it are updated.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try{
                    localizacaoAtual = intent.getStringExtra(getString(R.string.localizacao_atual));
                    latitude = intent.getDoubleExtra(getString(R.string.latitude), 0.0);
                    longitude = intent.getDoubleExtra(getString(R.string.longitude), 0.0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        // Registered here and unregistered in onDestroy; these calls must stay paired across the
        // activity lifecycle.
        registerReceiver(receiver, new IntentFilter(getString(R.string.broadcast_location_updates)));

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Only the key is passed; onResume later picks up the resulting compressed file by that key.
     */
    public void takePhoto(){
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("chCTe", entrega.getChCTe());
        context.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after PhotoActivity. The main photo path
        // is the compressed-images directory plus key plus ".jpg", so key K gives K.jpg in that
        // directory. When that file is missing, imgPath and the slider are left unchanged.
        if (entrega != null && !entrega.getChCTe().equals("")) {
            File file = new File(Utils.getPathImagesCompressed(context) + entrega.getChCTe() + ".jpg");
            if (file.exists()) {
                // Setting imgPath here is what lets the delivered button pass its photo check.
                entrega.setImgPath(file.getAbsolutePath());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<EntregaImagemExtra> imagemExtras = entregaImagemExtraViewModel.findByChave(entrega.getChCTe());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The slider is emptied first so repeated resumes do not duplicate
                                // images. The main photo always comes first as sequence 0,
                                // followed by each extra image with its stored sequence.
                                adapter.removeAll();
                                addImageToSlider(file,0);
                                for (EntregaImagemExtra imgExtra: imagemExtras){
                                    addImageToSlider(new File(imgExtra.getPath()),imgExtra.getId().getSequencia());
                                }
                            }
                        });
                    }
                }).start();
            }

        }
    }

    /**
     * Each item carries the key and sequence, so deleting it later can find the matching stored
     * image.
     */
    private void addImageToSlider(File file, Integer sequencia) {
        SliderItem sliderItem = new SliderItem();
        sliderItem.setImageUrl(Uri.fromFile(file));
        sliderItem.setSequencia(sequencia);
        sliderItem.setChave(entrega.getChCTe());
        adapter.addItem(sliderItem);
    }



    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity; backPressed posts another finish
        // through a worker thread.
        super.onBackPressed();
        backPressed();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow also closes the screen; the event is still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            backPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A worker thread posts finish back to the UI thread, so the activity closes after the current
     * event handling returns.
     */
    public void backPressed() {
        new Thread() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }.start();
    }

    /**
     * Returns the last location text from the broadcast receiver, or null before any has arrived.
     */
    @Override
    public String getLocalizacaoAtual() {
        return localizacaoAtual;
    }

    /**
     * Builds the confirm dialog for marking the delivery as delivered; the save happens only on
     * the positive button.
     */
    private void showAlert(Context context, String message) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setTitle(getString(R.string.entrega))
                .setMessage(message)
                .setPositiveButton(getString(R.string.sim), (dialog, which) -> new Thread() {
                    @Override
                    public void run() {
                        // The delivery is finalised with occurrence "1", the current coordinates,
                        // an empty observation and the ENTREGUE status before it is stored.
                        entrega.setOcorrencia(ocorrenciaViewModel.findById("1"));
                        entrega.setFinalizada(true);
                        entrega.setLatitude(latitude);
                        entrega.setLongitude(longitude);
                        entrega.setObservacao("");
                        entrega.setEntregaSituacao(EntregaCteSituacaoType.ENTREGUE);

                        EntregaCte entregaCte = entregaCteViewModel.findByCte(entrega.getChCTe());
                        // The manifest comes from the matching CT-e delivery row, which is also
                        // marked ENTREGUE. Without such a row it comes from the driver's journey
                        // when journeys are enabled and the journey exists. Otherwise the manifest
                        // already on entrega is kept.
                        if(entregaCte != null){
                            entregaCte.setEntregaCteSituacao(EntregaCteSituacaoType.ENTREGUE);
                            entrega.setManifesto(entregaCte.getManifesto());
                            entregaCteViewModel.update(entregaCte);
                        }else if(configJornada.getDesc().equals(SimNaoType.SIM.getDesc()) && jornada != null){
                            entrega.setManifesto(jornada.getManifesto());
                        }


                        // The delivery is stored before finish is posted, so the screen closes
                        // only after the save call returns.
                        entregaViewModel.insert(entrega);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                }.start())
                .setNegativeButton("Cancelar", (dialog, which) -> {
                    // Respond to negative button press
                })
                .show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scanner result is handled. The result text is parsed as a URI and its
        // chCTe query parameter is used, so a result whose query holds chCTe=K gives K. With no
        // such parameter, nothing changes.
        if(requestCode == REQUEST_QRCODE_SCANNER && resultCode == RESULT_OK){
            try{
                Uri uri = Uri.parse(data.getStringExtra("result"));
                String chCTe = uri.getQueryParameter("chCTe");
                if (chCTe != null) {
                        String cnpjEntrega = Utils.chCTeToCnpj(chCTe);
                        // The key is accepted only when the CNPJ inside it equals the configured
                        // one; a null configured cnpj matches no key.
                        if(!cnpjEntrega.equals(cnpj)){
                            Utils.showAlert(context,"Conhecimento não pertence a Transportadora.", false);
                        }else{
                            entrega.setChCTe(chCTe);
                            // The previous key's photos stay with it; onResume shows this key's.
                            entrega.setImgPath("");
                            adapter.removeAll();
                            // Clearing the slider and updating the labels makes the screen show
                            // only the new key; its photos appear on the next resume.
                            setSerieNumero(Utils.chCTeToSerie(chCTe), Utils.chCTeToNumero(chCTe));
                        }
                }
            }catch (Exception e){
                // Any failure while parsing or applying the scan, including null result data, ends
                // in the invalid QR alert.
                e.printStackTrace();
                Utils.showAlert(this,getString(R.string.qr_invalido), false);
            }
        }
    }

    /**
     * Must run on the UI thread, since it sets TextViews. Each label is formatted as "label:
     * value" using the string resources.
     */
    private void setSerieNumero(String serie, String numero){
        txtSerie.setText(String.format("%s: %s", getString(R.string.serie), serie));
        txtNumero.setText(String.format("%s: %s", getString(R.string.numero), numero));
    }

    @Override
    public void removeItem(int position) {

    }

    /**
     * Called from a worker thread. It passes only the key and finishes this activity right after
     * starting the next one.
     */
    private void goNaoEntregaActivity(){
        Intent intent = new Intent(getApplicationContext(), NaoEntregaActivity.class);
        intent.putExtra("chCTe", entrega.getChCTe());
        startActivity(intent);
        finish();
    }
}
