/*
 * Drives the delivery screens under Robolectric against the app's Room database. The @Before step
 * writes config rows that make a driver logged in, and stores two occurrences and one CT-e
 * awaiting delivery. Each test then opens an activity and plays the outside apps: the camera by
 * writing a picture where the capture intent's EXTRA_OUTPUT points and answering OK, and the
 * scanner by feeding it a QR image. It then checks the rows, files, dialogs and started intents
 * that follow. Screens load in the background, so tests call waitFor with a condition before
 * asserting on anything that appears later.
 */
package br.com.dalralio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.room.RoomSQLiteQuery;

import br.com.dalralio.AppTestBase;
import br.com.dalralio.R;
import br.com.dalralio.entities.Entrega;
import br.com.dalralio.entities.EntregaCte;
import br.com.dalralio.entities.EntregaCteSituacaoType;
import br.com.dalralio.entities.EntregaImagemExtra;
import br.com.dalralio.entities.Ocorrencia;
import br.com.dalralio.entities.SimNaoType;
import br.com.dalralio.utils.Utils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.smarteist.autoimageslider.SliderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class ScreensTest extends AppTestBase {
    private static final String CNPJ = "12345678000199";
    /**
     * 44 digits in all. The CNPJ sits at characters 6 to 19 and the number 000001234 at 25 to 33.
     * The scan tests read that number back, and swap either the CNPJ or the number to make a
     * foreign key or a second key of the same carrier.
     */
    private static final String KEY = "3524" + "01" + CNPJ + "57" + "001" + "000001234" + "1" + "00001234" + "5";

    @Before
    public void session() throws Exception {
        // These rows are what the screens read as a logged-in session;
        // loggedOutTheScreenSaysSoAndItsButtonsDoNothing deletes them all to get the opposite.
        setConfig("token", "tok");
        setConfig("cpf", "11122233344");
        setConfig("jornada", SimNaoType.NAO.getDesc());
        setConfig("nomeDocumentoRecebedor", SimNaoType.NAO.getDesc());
        // A scanned key counts as the carrier's only when its embedded CNPJ equals this value,
        // which KEY's does.
        setConfig("cnpj", CNPJ);
        // Inserted in this order, so spinner position 1 is "Cliente ausente" with id 2, as the
        // non-delivery test relies on.
        ocorrencia(1L, "Entregue");
        ocorrencia(2L, "Cliente ausente");
        EntregaCte cte = new EntregaCte();
        cte.setId(5L);
        cte.setChave(KEY);
        cte.setManifesto(77L);
        // The CT-e starts as AGUARDANDO so the tests can see it move to ENTREGUE or NAO_ENTREGUE;
        // manifesto 77 is expected to be copied onto the Entrega.
        cte.setEntregaCteSituacao(EntregaCteSituacaoType.AGUARDANDO);
        // db takes a lambda that returns a value, so write-only calls return null.
        db(() -> {
            database().entregaCteDao().insert(cte);
            return null;
        });
    }

    @Test
    public void deliveryWithPhotoStoresTheMainPhotoAndMarksTheCteDelivered() throws Exception {
        // Only the main photo is taken here, so a single slider page is expected.
        setConfig("imagemExtra", SimNaoType.NAO.getDesc());
        ActivityController<EntregaActivity> controller = openFromRow();
        EntregaActivity activity = controller.get();

        takePhoto(controller, photo(200, 150, Color.BLUE));
        assertTrue(new File(Utils.getPathImagesCompressed(app()) + KEY + ".jpg").exists());
        SliderView slider = activity.findViewById(R.id.imageSlider);
        waitFor(() -> pages(slider).size() == 1);
        // The 200x150 picture shows as 80 pixels wide, matching the 0.4 scale seen in the rotation
        // test below.
        assertEquals(80, ((BitmapDrawable) pages(slider).get(0).getDrawable()).getBitmap().getWidth());

        activity.findViewById(R.id.btn_entregue).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The "Entregue" tap asks for confirmation first; nothing is saved until the positive
        // button is clicked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        // The rows are read only once the screen has finished and drain() has returned, so the
        // save started on confirming has run.
        drain();

        Entrega entrega = db(() -> database().entregaDao().findById(KEY));
        assertTrue(entrega.isFinalizada());
        assertEquals(EntregaCteSituacaoType.ENTREGUE, entrega.getEntregaSituacao());
        assertEquals(Long.valueOf(77), entrega.getManifesto());
        assertEquals(Long.valueOf(1), entrega.getOcorrencia().getId());
        assertTrue(entrega.getImgPath().endsWith("/images/Compressed/" + KEY + ".jpg"));
        assertEquals(EntregaCteSituacaoType.ENTREGUE, db(() -> database().entregaCteDao().findByCte(KEY)).getEntregaCteSituacao());
    }

    @Test
    public void aPhotoIsSavedUprightAsItsExifSaysAndAtMost1000PixelsASideBeforeTheCut() throws Exception {
        // Landscape pixels the camera marks as turned a quarter right come out upright.
        Bitmap saved = shoot(photo(2000, 1000, Color.BLUE), ExifInterface.ORIENTATION_ROTATE_90);
        // Expected sizes: 2000x1000 turned upright is 1000x2000 and already within the 1000-pixel
        // cap; the cut then scales it by 0.4 to 200x400.
        assertEquals(200, saved.getWidth());
        assertEquals(400, saved.getHeight());
        // A portrait photo the camera did not turn.
        saved = shoot(photo(1000, 2000, Color.BLUE), ExifInterface.ORIENTATION_NORMAL);
        // 1000x2000 needs no turn, so it gives the same 200x400 as the turned landscape picture.
        assertEquals(200, saved.getWidth());
        assertEquals(400, saved.getHeight());
    }

    @Test
    public void nonDeliveryStoresTheOccurrenceThenThePhotoSendsItAsNotDelivered() throws Exception {
        Intent start = new Intent(app(), NaoEntregaActivity.class).putExtra("chCTe", KEY);
        NaoEntregaActivity naoEntrega = Robolectric.buildActivity(NaoEntregaActivity.class, start).setup().get();
        Spinner spinner = naoEntrega.findViewById(R.id.spinner_ocorrencia);
        // The spinner fills only after the occurrences load in the background, so its count is
        // awaited before selecting.
        waitFor(() -> spinner.getCount() == 2);
        spinner.setSelection(1);
        ((EditText) naoEntrega.findViewById(R.id.edit_observacao)).setText("Portão fechado ");
        naoEntrega.findViewById(R.id.btn_confirmar).performClick();
        ShadowActivity shadow = shadowOf(naoEntrega);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(EntregaOcorrenciaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(KEY, next.getStringExtra("chCTe"));
        // Confirming stores the occurrence, starts the photo screen with the same key and closes
        // this screen.
        assertTrue(naoEntrega.isFinishing());

        Entrega stored = db(() -> database().entregaDao().findById(KEY));
        // The Entrega is not finalised yet; that happens only when the photo is sent from
        // EntregaOcorrenciaActivity.
        assertFalse(stored.isFinalizada());
        assertEquals("Portão fechado", stored.getObservacao());
        assertEquals(Long.valueOf(77), stored.getManifesto());
        assertEquals("Cliente ausente", db(() -> database().entregaCteDao().findByCte(KEY)).getOcorrencia().getDescricao());

        ActivityController<EntregaOcorrenciaActivity> created;
        // Room's queries wait while the test holds its query pool: tapped before the delivery has
        // loaded, rotate does nothing and send asks for the photo.
        synchronized (RoomSQLiteQuery.queryPool) {
            // Only create() and the two taps run while the lock is held; start, resume and the
            // background loads proceed only after it is released.
            created = Robolectric.buildActivity(EntregaOcorrenciaActivity.class, next).create();
            created.get().findViewById(R.id.btn_girar).performClick();
            created.get().findViewById(R.id.btn_enviar).performClick();
        }
        EntregaOcorrenciaActivity ocorrencia = created.get();
        // The send tap made before loading fails with img_erro, because no photo has been taken
        // yet.
        assertEquals(app().getString(R.string.img_erro), message());
        created.start().postCreate(null).resume().visible();
        TextView txtObservacao = ocorrencia.findViewById(R.id.txt_observacao);
        waitFor(() -> txtObservacao.getText().toString().contains("Portão fechado"));
        // imageUri is private, so it is read by reflection. The test waits for it to be set before
        // opening the camera.
        Field imageUri = EntregaOcorrenciaActivity.class.getDeclaredField("imageUri");
        imageUri.setAccessible(true);
        waitFor(() -> read(imageUri, ocorrencia) != null);
        assertTrue(((TextView) ocorrencia.findViewById(R.id.txt_ocorrencia)).getText().toString().contains("Cliente ausente"));

        ocorrencia.findViewById(R.id.btn_camera).performClick();
        // The red picture goes through the capture intent that the camera button started, so the
        // send below has a photo.
        camera(ocorrencia, photo(200, 150, Color.RED));
        ocorrencia.findViewById(R.id.btn_enviar).performClick();
        waitFor(ocorrencia::isFinishing);
        drain();

        Entrega sent = db(() -> database().entregaDao().findById(KEY));
        assertTrue(sent.isFinalizada());
        assertEquals(EntregaCteSituacaoType.NAO_ENTREGUE, sent.getEntregaSituacao());
        assertEquals(Long.valueOf(2), sent.getOcorrencia().getId());
        // Unlike the main delivery photo, only the existence of the stored file is checked here,
        // not its name.
        assertTrue(new File(sent.getImgPath()).exists());
        assertEquals(EntregaCteSituacaoType.NAO_ENTREGUE, db(() -> database().entregaCteDao().findByCte(KEY)).getEntregaCteSituacao());
    }

    @Test
    public void nonDeliveryWithoutOccurrencesAsksForOne() throws Exception {
        db(() -> {
            // With no occurrences, confirming must fail before anything is written or started.
            database().ocorrenciaDao().deleteAll();
            return null;
        });
        Intent start = new Intent(app(), NaoEntregaActivity.class).putExtra("chCTe", KEY);
        NaoEntregaActivity naoEntrega = Robolectric.buildActivity(NaoEntregaActivity.class, start).setup().get();
        // The count stays 0 here, so the test waits for the adapter to be set instead.
        waitFor(() -> ((Spinner) naoEntrega.findViewById(R.id.spinner_ocorrencia)).getAdapter() != null);
        naoEntrega.findViewById(R.id.btn_confirmar).performClick();

        assertEquals(app().getString(R.string.ocorrencia_erro), message());
        assertNull(shadowOf(naoEntrega).getNextStartedActivity());
        assertNull(db(() -> database().entregaDao().findById(KEY)));
    }

    @Test
    public void scannedQrCodeComesBackAsResultAndOnlyTheCarriersKeysAreTaken() throws Exception {
        // No key or manifest is passed; the test waits until the screen has built its empty
        // delivery object.
        EntregaActivity activity = Robolectric.buildActivity(EntregaActivity.class).setup().get();
        waitFor(() -> activity.entrega != null);
        activity.findViewById(R.id.btn_qrcode).performClick();
        // The QR button starts ScannerActivity for a result, and the scanner is built from that
        // same intent so its result can be checked.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan.intent).setup().get();

        String text = "https://www.vendor.example/cte?chCTe=" + KEY;
        camera(scanner, qrCode(text));
        waitFor(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        // The scanner hands back the whole decoded text unchanged; only EntregaActivity pulls the
        // chCTe value out of it.
        assertEquals(text, result.getStringExtra("result"));

        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, result);
        assertEquals(KEY, activity.entrega.getChCTe());
        // The shown number is the 9 digits at characters 25 to 33 of the key.
        assertEquals(app().getString(R.string.numero) + ": 000001234",
                ((TextView) activity.findViewById(R.id.txt_numero)).getText().toString());

        // Characters 6 to 19, the CNPJ, are replaced by another company's. The key is rejected
        // with a message, and the previous key stays in place.
        String other = KEY.substring(0, 6) + "99999999000191" + KEY.substring(20);
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "https://www.vendor.example/cte?chCTe=" + other));
        assertEquals("Conhecimento não pertence a Transportadora.", message());
        assertEquals(KEY, activity.entrega.getChCTe());
    }

    /** The photo taken for one scanned key does not stay when another key is scanned. */
    @Test
    public void scanningAnotherKeyDropsThePreviousKeysPhoto() throws Exception {
        setConfig("imagemExtra", SimNaoType.NAO.getDesc());
        ActivityController<EntregaActivity> controller = Robolectric.buildActivity(EntregaActivity.class).setup();
        EntregaActivity activity = controller.get();
        waitFor(() -> activity.entrega != null);
        activity.findViewById(R.id.btn_qrcode).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Clearing the queue means takePhoto's getNextStartedActivity returns the PhotoActivity
        // intent and not an older one.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "https://www.vendor.example/cte?chCTe=" + KEY));
        takePhoto(controller, photo(200, 150, Color.BLUE));
        SliderView slider = activity.findViewById(R.id.imageSlider);
        waitFor(() -> pages(slider).size() == 1);

        // The second key differs only in its number, so it keeps the carrier's CNPJ and is
        // accepted.
        String other = KEY.replace("000001234", "000005678");
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "https://www.vendor.example/cte?chCTe=" + other));
        // Pausing and resuming makes the screen reload; the slider then empties, and delivering
        // asks for the proof photo again.
        controller.pause().resume();
        waitFor(() -> pages(slider).isEmpty());
        activity.findViewById(R.id.btn_entregue).performClick();
        assertEquals(app().getString(R.string.img_comprovante_erro), message());
    }

    /** Logged out (the login form wiped the rows), the screen says so and its buttons do nothing. */
    @Test
    public void loggedOutTheScreenSaysSoAndItsButtonsDoNothing() throws Exception {
        db(() -> {
            database().configDao().deleteAll();
            return null;
        });
        EntregaActivity activity = Robolectric.buildActivity(EntregaActivity.class).setup().get();
        // The not-logged-in message arrives after the background load, so the dialog is awaited.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(app().getString(R.string.usario_nao_logado), message());
        for (int id : new int[]{R.id.btn_camera, R.id.btn_nao_entregue, R.id.btn_entregue}) {
            activity.findViewById(id).performClick();
        }
        // None of the three taps may have started a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pictureWithoutQrCodeIsCancelled() throws Exception {
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        // A plain white picture holds no QR code, so the scanner finishes with RESULT_CANCELED.
        camera(scanner, photo(200, 150, Color.WHITE));
        waitFor(scanner::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
    }

    @Test
    public void extraPhotoGetsItsRowAndTappingItsPageOpensTheFullViewThere() throws Exception {
        // With extra photos on, the first picture is the main one and the second becomes extra
        // number 1.
        setConfig("imagemExtra", SimNaoType.SIM.getDesc());
        ActivityController<EntregaActivity> controller = openFromRow();
        SliderView slider = controller.get().findViewById(R.id.imageSlider);
        takePhoto(controller, photo(200, 150, Color.BLUE));
        waitFor(() -> pages(slider).size() == 1);
        takePhoto(controller, photo(100, 200, Color.GREEN));
        waitFor(() -> pages(slider).size() == 2);

        EntregaImagemExtra extra = db(() -> database().entregaImagemExtraDao().findByChaveAndSequencia(KEY, 1));
        // Extras are named after the key plus their sequence, here KEY-1.jpg. They start as not
        // yet sent.
        assertTrue(extra.getPath().endsWith("/images/Compressed/" + KEY + "-1.jpg"));
        assertFalse(extra.isEnviada());

        // The extra photo is the portrait one.
        View page = null;
        // Pages are found by shape, not by child order. The 100x200 green picture is the only
        // portrait one.
        for (ImageView image : pages(slider)) {
            Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
            if (bitmap.getHeight() > bitmap.getWidth()) {
                page = (View) image.getParent();
            }
        }
        page.performClick();
        Intent full = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PhotoFullActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(KEY, full.getStringExtra("chCTe"));
        // The full view is told which page was tapped: position 1 is the extra photo.
        assertEquals(1, full.getIntExtra("position", -1));

        PhotoFullActivity photoFull = Robolectric.buildActivity(PhotoFullActivity.class, full).setup().get();
        SliderView fullSlider = photoFull.findViewById(R.id.imageSlider);
        // The full view loads both photos and opens on the tapped page.
        waitFor(() -> pages(fullSlider).size() == 2 && fullSlider.getCurrentPagePosition() == 1);
        shadowOf(photoFull).clearNextStartedActivities();
        ((View) pages(fullSlider).get(0).getParent()).performClick();
        // Inside the full view, tapping a page starts nothing.
        assertNull(shadowOf(photoFull).getNextStartedActivity());
    }

    /** PhotoActivity for the main photo, the camera handing it the picture; the photo it saves. */
    private Bitmap shoot(Bitmap picture, int orientation) throws Exception {
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class,
                new Intent(app(), PhotoActivity.class).putExtra("chCTe", KEY)).setup().get();
        camera(photo, picture, orientation);
        waitFor(photo::isFinishing);
        // Reads back the compressed main photo that PhotoActivity wrote for KEY.
        return BitmapFactory.decodeFile(Utils.getPathImagesCompressed(app()) + KEY + ".jpg");
    }

    /** EntregaActivity as the list row's "Entregue" button opens it. */
    private ActivityController<EntregaActivity> openFromRow() throws Exception {
        // The manifest goes in as a long extra, so 77 comes back as the Entrega's manifesto.
        Intent intent = new Intent(app(), EntregaActivity.class).putExtra("chCTe", KEY).putExtra("manifesto", 77L);
        ActivityController<EntregaActivity> controller = Robolectric.buildActivity(EntregaActivity.class, intent).setup();
        waitFor(() -> controller.get().entrega != null);
        return controller;
    }

    /** The camera button, PhotoActivity with the camera app, then back on EntregaActivity. */
    private void takePhoto(ActivityController<EntregaActivity> controller, Bitmap picture) throws Exception {
        controller.get().findViewById(R.id.btn_camera).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        camera(photo, picture);
        waitFor(photo::isFinishing);
        // The screen is checked after a pause and resume, which is when the slider shows the new
        // photo.
        controller.pause().resume();
    }

    private void camera(Activity activity, Bitmap picture) throws Exception {
        camera(activity, picture, ExifInterface.ORIENTATION_NORMAL);
    }

    /** The camera app's part: writes the picture, with its EXIF orientation, where EXTRA_OUTPUT points and answers OK. */
    private void camera(Activity activity, Bitmap picture, int orientation) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // The capture intent may be started in the background, so the test waits until it is
        // queued.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // file_paths maps the provider's "images" path onto files/images.
        File file = new File(app().getFilesDir(), output.getPath());
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Bitmap.compress writes no EXIF orientation, so the tag is added to the file afterwards.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        // The answer carries an empty intent; the picture reaches the app only through the file at
        // EXTRA_OUTPUT.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
    }

    private static Bitmap photo(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static Bitmap qrCode(String text) throws Exception {
        // The encoder fills the 300x300 matrix; only the set cells are painted black on a white
        // bitmap.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = photo(300, 300, Color.WHITE);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                if (matrix.get(x, y)) {
                    bitmap.setPixel(x, y, Color.BLACK);
                }
            }
        }
        return bitmap;
    }

    /** The image views of the slider's current pages. */
    private static List<ImageView> pages(SliderView slider) {
        List<ImageView> images = new ArrayList<>();
        // The slider's first child is its pager, and each page holds one img_slider. Only pages
        // the pager currently has as children are returned.
        ViewGroup pager = (ViewGroup) slider.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            images.add(((ViewGroup) pager.getChildAt(i)).findViewById(R.id.img_slider));
        }
        return images;
    }

    private static Object read(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            // Rethrown unchecked so read can be called inside waitFor lambdas.
            throw new AssertionError(e);
        }
    }

    private void ocorrencia(Long id, String descricao) throws Exception {
        Ocorrencia ocorrencia = new Ocorrencia();
        ocorrencia.setId(id);
        ocorrencia.setDescricao(descricao);
        db(() -> {
            database().ocorrenciaDao().insert(ocorrencia);
            return null;
        });
    }
}
