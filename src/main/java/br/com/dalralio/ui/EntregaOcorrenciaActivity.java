/*
 * Shows one delivery's occurrence, lets the user photograph and rotate a proof image, and records
 * the delivery as not delivered. onCreate reads the chCTe extra and loads the Entrega on a worker
 * thread. That thread fills the header texts and sets imageUri through Utils.configPhoto. The
 * camera button sends ACTION_IMAGE_CAPTURE with imageUri as the output, and onActivityResult
 * stores the compressed copy's path in entrega. The send button writes the finished state to both
 * Entrega and the matching EntregaCte, then closes the screen. The click handlers and the result
 * callback share the fields entrega and imageUri, which the worker thread fills.
 */
package br.com.dalralio.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import br.com.dalralio.R;
import br.com.dalralio.entities.Entrega;
import br.com.dalralio.entities.EntregaCte;
import br.com.dalralio.entities.EntregaCteSituacaoType;
import br.com.dalralio.model.view.EntregaCteViewModel;
import br.com.dalralio.model.view.EntregaViewModel;
import br.com.dalralio.utils.Utils;

import java.util.Objects;

public class EntregaOcorrenciaActivity extends AppCompatActivity {
    /**
     * Null until the worker thread in onCreate finishes findById; the send and rotate handlers
     * check for null before using it.
     */
    private Entrega entrega;
    private EntregaViewModel entregaViewModel;
    private EntregaCteViewModel entregaCteViewModel;
    private Context context;
    /**
     * Camera output location from Utils.configPhoto. Its path is appended to getFilesDir() to find
     * the captured file, and its last segment is passed on as the file name for compression and
     * rotation.
     */
    private Uri imageUri;
    private ImageView imageView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setDefaultNightMode is process-wide in AppCompat, so this forces light mode for every
        // activity, not only this one.
        AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_entrega_ocorrencia);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        entregaViewModel = new ViewModelProvider(this).get(EntregaViewModel.class);
        entregaCteViewModel = new ViewModelProvider(this).get(EntregaCteViewModel.class);

        // Lookup key for both Entrega and EntregaCte; when the extra is absent it is null and is
        // passed to findById as is.
        final String chCTe = getIntent().getStringExtra("chCTe");
        final TextView txt_numero = findViewById(R.id.txt_numero);
        final TextView txt_ocorrencia = findViewById(R.id.txt_ocorrencia);
        final TextView txt_observacao = findViewById(R.id.txt_observacao);
        context = this;
        // The rest of onCreate does not wait for this thread, so listeners can be installed and
        // tapped before entrega and imageUri are set.
        new Thread() {
            @Override
            public void run() {
                entrega = entregaViewModel.findById(chCTe);
                // Views are only touched on the UI thread.
                runOnUiThread(() -> {
                    // For example, manifesto 123 gives "MN - 123" followed by four spaces and the
                    // number/series that Utils derives from chCTe. A null manifesto leaves "MN - "
                    // with nothing after it.
                    txt_numero.setText("MN - " + Objects.toString(entrega.getManifesto(), "") + "    " + Utils.chCTeToNumero(entrega.getChCTe()) + "/" + Utils.chCTeToSerie(entrega.getChCTe()));
                    txt_ocorrencia.setText("Ocorrência: " + entrega.getOcorrencia().getDescricao());
                    txt_observacao.setText("Observação: " + entrega.getObservacao());
                });
                // Runs after the UI update is posted, still on the worker thread, so imageUri may
                // appear slightly after the texts.
                imageUri = Utils.configPhoto(context, entrega.getChCTe(), null);
            }
        }.start();

        imageView = findViewById(R.id.image_view);
        Button btn_camera = findViewById(R.id.btn_camera);
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });

        Button btnEnviar = findViewById(R.id.btn_enviar);
        btnEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending requires a photo, so a delivery not loaded yet has none. A null or empty
                // path only shows img_erro and changes nothing.
                if (entrega == null || entrega.getImgPath() == null || entrega.getImgPath().equals("")) {
                    Utils.showAlert(context,
                            getString(R.string.img_erro),
                            false);
                } else {
                    new Thread() {
                        @Override
                        public void run() {
                            // Finished but with imgEnviada false, so the image counts as pending
                            // upload. The imgPath set in onActivityResult is persisted by this
                            // same update.
                            entrega.setFinalizada(true);
                            entrega.setImgEnviada(false);
                            entrega.setEntregaSituacao(EntregaCteSituacaoType.NAO_ENTREGUE);
                            entregaViewModel.update(entrega);
                            // The same chCTe links the two entities. If no EntregaCte exists, only
                            // Entrega is marked NAO_ENTREGUE.
                            EntregaCte entregaCte = entregaCteViewModel.findByCte(entrega.getChCTe());
                            if (entregaCte != null) {
                                entregaCte.setEntregaCteSituacao(EntregaCteSituacaoType.NAO_ENTREGUE);
                                entregaCteViewModel.update(entregaCte);
                            }
                            // finish waits until both database writes have returned.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });
                        }
                    }.start();
                }
            }
        });

        Button btnGirar = findViewById(R.id.btn_girar);
        btnGirar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entrega != null && entrega.getImgPath() != null && !entrega.getImgPath().equals("")) {
                    // After rotateBitmap runs on that path and file name, the bitmap is decoded
                    // again from imgPath so the view shows the current file rather than the
                    // earlier bitmap.
                    Utils.rotateBitmap(context, entrega.getImgPath(), imageUri.getLastPathSegment());
                    imageView.setImageBitmap(
                            Utils.decodeSampledBitmapFromFile(entrega.getImgPath(),
                            1000, 1000));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            backPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * finish is posted to the UI thread through runOnUiThread from a short-lived thread, so it
     * runs after the current callback returns.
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
     * Request code 2 is the only code onActivityResult handles. The camera writes the full image
     * to imageUri instead of returning a thumbnail.
     */
    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures and other request codes leave the image and imgPath unchanged.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            try {
                // The compressed copy's path becomes imgPath in memory only, and it is persisted
                // when the send button updates the entity. If this throws, imgPath stays
                // unchanged and the user is asked for the photo again.
                String imgPath = Utils.compressImage(getFilesDir() + imageUri.getPath(), context, imageUri.getLastPathSegment());
                entrega.setImgPath(imgPath);
                imageView.setImageBitmap(Utils.decodeSampledBitmapFromFile(imgPath, 1000, 1000));
            } catch (Exception ex) {
                ex.printStackTrace();
                Utils.showAlert(context, getString(R.string.img_erro), false);
            }
        }
    }

}
