/*
 * Static helpers for an Android app: fixed endpoint URLs and key names, a running-service check,
 * modal alerts that can end the process, a photo pipeline, fixed-offset slicing of a document key,
 * and a device summary string. compressImage reads the photo's bounds and fits them inside
 * 1000×1000. It uses calculateInSampleSize to decode a subsampled bitmap, draws it onto a canvas
 * of the target size, applies the EXIF rotation and shrinks the result to 40%. saveBitamapToFile
 * then writes it as JPEG into the directory that getFilename creates. All fields are constants, so
 * no mutable state is shared.
 */
package br.com.dalralio.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import br.com.dalralio.R;
import br.com.dalralio.entities.Entrega;
import br.com.dalralio.ui.EntregaActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;

public class Utils {

    public static final String urlBase = "https://api.example:9292/";

    public static final String urlVersion = "https://www.vendor.example/version";
    public static final String urlApk = "https://www.vendor.example/apk.html";
    public static final String urlReport = "https://reports.example/report";

    public static final String urlRegister = "register";
    public static final String urlAuthenticate = "authenticate";
    public static final String urlGather = "gather";
    public static final String urlGatherAccept = "gather/accept/";
    public static final String urlGatherReject = "gather/reject/";
    public static final String urlGatherDone = "gather/done/";
    public static final String urlGatherNotDone = "gather/not/done/";
    public static final String urlDelivery = "delivery";
    public static final String urlDeliveryCte = "delivery/cte/manifesto/";
    public static final String urlDeliveryMdfe = "delivery/cte/mdfe/";
    public static final String urlDeliveryImage = "delivery/image";
    public static final String urlDeliveryImageExtra = "delivery/image/extra";
    public static final String urlGps = "gps";
    public static final String urlJourney = "journey";
    public static final String urlOccurrences = "occurrences";

    /**
     * OkHttp media type for JSON request bodies, parsed once when the class loads.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static final String version = "1.0.46";

    /**
     * Compares fully qualified class names against every service that getRunningServices reports,
     * with no limit on the count. On newer Android releases that call reports only the caller's
     * own services.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Both buttons end the process with System.exit(0), and the dialog cannot be dismissed any
     * other way. The positive button first opens urlApk in a viewer activity.
     */
    public static void alertVersion(Context context, String version){

        new MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.alerta))
                .setMessage(context.getString(R.string.versao_desatualizada))
                .setPositiveButton(context.getString(R.string.sim), (dialog, which) -> {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.urlApk));
                    context.startActivity(browserIntent);

                    System.exit(0);
                })
                .setNegativeButton(context.getString(R.string.nao), (dialog, which) -> {
                    System.exit(0);
                })
                .setCancelable(false)
                .show();
    }

    public static String compressImage(String filePath, Context context, String name) {

        BitmapFactory.Options options = new BitmapFactory.Options();

        // With inJustDecodeBounds set, decodeFile only fills outWidth/outHeight and returns null,
        // so bmp holds no pixels until the second decode.
        options.inJustDecodeBounds = true;

        Bitmap scaledBitmap, bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        float imgRatio = (float) actualWidth / (float) actualHeight;

        int maxHeight = 1000;
        int maxWidth = 1000;

        // Fits the image inside 1000×1000 and keeps its aspect ratio. For example, 4000×3000
        // (ratio 1.33) becomes 1000×750, 3000×4000 becomes 750×1000, and any square larger than
        // 1000 becomes 1000×1000.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {

            if (imgRatio < (float) maxWidth / maxHeight) {

                actualWidth = (int) (maxHeight / (float) actualHeight * actualWidth);
                actualHeight = maxHeight;

            } else if (imgRatio > (float) maxWidth / maxHeight) {

                actualHeight = (int) (maxWidth / (float) actualWidth * actualHeight);
                actualWidth = maxWidth;

            } else {

                actualHeight = maxHeight;
                actualWidth = maxWidth;

            }

        }

        // options still holds the original bounds here. For 4000×3000 with a 1000×750 target, both
        // ratios round to 4, and 12,000,000/16 = 750,000 is within the 1,500,000 cap, so the
        // sample size is 4.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        // An OutOfMemoryError is only printed, and bmp then keeps the null left by the bounds-only
        // decode.
        try {
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }

        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            scaledBitmap = null;
            exception.printStackTrace();
        }

        // After the full decode, outWidth/outHeight hold the sampled bitmap's size. These ratios
        // therefore stretch the decoded bitmap exactly onto the target size, for example 1000/1000
        // = 1 in the case above.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0F;
        float middleY = actualHeight / 2.0F;

        Matrix scaleMatrix = new Matrix();
        // The bitmap is drawn centred on the canvas, and the matrix scales it about that same
        // centre, so it fills the target canvas.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        if (bmp != null) {
            bmp.recycle();
        }

        ExifInterface exif;

        try {

            exif = new ExifInterface(filePath);

            // ORIENTATION_NORMAL rotates by 360, which changes nothing. Undefined or mirrored
            // values leave the matrix as identity.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            Matrix matrix = new Matrix();

            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_NORMAL) {
                matrix.postRotate(360);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }

            System.out.println("orientation " + orientation + " scaledBitmap.getWidth() " + scaledBitmap.getWidth() + " scaledBitmap.getHeight() " + scaledBitmap.getHeight());

            // A 90 or 270 degree rotation swaps width and height, so 1000×750 becomes 750×1000.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap,
                    0,
                    0,
                    scaledBitmap.getWidth(),
                    scaledBitmap.getHeight(),
                    matrix,
                    true);

            // Scales to 40% with truncation, so 1000×750 becomes 400×300. If reading EXIF throws,
            // both the rotation and this shrink are skipped and the unrotated bitmap is saved.
            scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, (int) (scaledBitmap.getWidth() * 0.4), (int) (scaledBitmap.getHeight() * 0.4), true);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Passing true deletes the source photo once the compressed copy is written.
        return saveBitamapToFile(context, scaledBitmap, filePath, name, true);
    }

    /**
     * Decodes at full size with no sampling, always turns the image 180 degrees, and keeps the
     * source file (delete is false).
     */
    public static String rotateBitmap(Context context, String filePath, String name) {

        Bitmap bmp = BitmapFactory.decodeFile(filePath);

        Matrix matrix = new Matrix();
        matrix.postRotate(180);

        bmp = Bitmap.createBitmap(bmp,
                0,
                0,
                bmp.getWidth(),
                bmp.getHeight(),
                matrix,
                true);

        return saveBitamapToFile(context, bmp, filePath, name, false);
    }

    /**
     * Writes the bitmap as a quality-90 JPEG to getFilename(name). The source file is deleted only
     * after a successful write and close, since that step sits after them in the try block. The
     * returned path is the same even when an IOException was caught and printed.
     */
    public static String saveBitamapToFile(Context context, Bitmap bitmap, String filePath, String name, boolean delete) {

        String filename = getFilename(context, name);
        FileOutputStream out = null;

        try {

            out = new FileOutputStream(filename);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();

            File file = new File(filePath);

            if (file.exists() && delete) {
                file.delete();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return filename;

    }

    /**
     * Starts from the smaller of the rounded height and width ratios, then raises the value until
     * the sampled pixel count is at most twice the requested area. For example, 3000×3000 against
     * 1000×1000 gives 3, and 9,000,000/9 = 1,000,000 ≤ 2,000,000, so 3 is kept. BitmapFactory may
     * round the value down to a power of two.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(heightRatio, widthRatio);

        }

        // width*height is multiplied as an int before the conversion to float.
        float totalPixels = width * height;
        float totalReqPixelsCap = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;

    }

    /**
     * Creates files/images/Compressed on demand. The name is appended unchanged, so reusing a name
     * overwrites the earlier file.
     */
    public static String getFilename(Context context, String name) {
        File file = new File(context.getFilesDir().getPath() + "/images/Compressed");
        if (!file.exists()) {
            file.mkdirs();
        }

        return (file.getAbsolutePath() + "/" + name);
    }

    /**
     * Returns the same directory with a trailing slash but does not create it.
     */
    public static String getPathImagesCompressed(Context context) {
        return (context.getFilesDir().getPath() + "/images/Compressed/");
    }

    /**
     * Returns the 14 characters at offsets 6–19. This helper and the next two need a key of at
     * least 34 characters, or substring throws StringIndexOutOfBoundsException.
     */
    public static String chCTeToCnpj(String chCTe) {
        return chCTe.substring(6, 20);
    }

    /**
     * Returns the 3 characters at offsets 22–24.
     */
    public static String chCTeToSerie(String chCTe) {
        return chCTe.substring(22, 25);
    }

    /**
     * Returns the 9 characters at offsets 25–33.
     */
    public static String chCTeToNumero(String chCTe) {
        return chCTe.substring(25, 34);
    }

    /**
     * "chCTe" is always added as an extra, and "manifesto" only when it is non-null.
     */
    public static void goEntregaActivity(Context context, Entrega entrega) {

        Intent intent = new Intent(context, EntregaActivity.class);

        intent.putExtra("chCTe", entrega.getChCTe());

        if (entrega.getManifesto() != null) {
            intent.putExtra("manifesto", entrega.getManifesto());
        }

        context.startActivity(intent);

    }

    /**
     * Builds files/images/<chave>[-<sequencia>].jpg; for example, "ABC" with 2 gives ABC-2.jpg,
     * and with null gives ABC.jpg. Only the Uri is produced and the file is not created. The
     * authority string must match a FileProvider declared for the app, or getUriForFile throws.
     */
    public static Uri configPhoto(Context context, String chave, Integer sequencia) {

        File path = new File(context.getFilesDir(), "images");

        if (!path.exists()) {
            path.mkdir();
        }

        File newFile = new File(path, chave + (sequencia != null ? "-" + sequencia : "") + ".jpg");

        return FileProvider.getUriForFile(context, "br.com.dalralio.fileprovider", newFile);

    }

    /**
     * Each of these key constants has a value equal to its own field name.
     */
    public static final String token = "token";
    public static final String cnpj = "cnpj";
    public static final String cpf = "cpf";
    public static final String imagemExtra = "imagemExtra";
    public static final String nomeDocumentoRecebedor = "nomeDocumentoRecebedor";
    public static final String entregaCteETag = "entregaCteETag";
    public static final String occurrencesETag = "occurrencesETag";
    public static final String jornada = "jornada";

    public static final String coleta = "coleta";
    public static final String coletaETag = "coletaETag";

    public static final String entrega = "entrega";

    public static final int INTERNET = 1;

    /**
     * Decodes in two passes, first the bounds and then a subsampled decode using
     * calculateInSampleSize. It returns null if the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmapFromFile(String imagePath, int reqWidth, int reqHeight) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * Cannot be dismissed except by OK, which ends the process only when sair_app is true.
     */
    public static void showAlert(Context context, String msg, boolean sair_app) {

        new MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.alerta))
                .setMessage(msg)
                .setPositiveButton("OK", (dialog, which) -> {

                    if (sair_app) {
                        System.exit(0);
                    }

                })
                .setCancelable(false)
                .show();
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The RAM and storage figures are divided by 1048576, so they are whole MiB. Storage is
     * measured on the external storage directory. Any exception returns its message, which may be
     * null, in place of the summary.
     */
    public static String getDeviceInfo(Context context) {

        try {

            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

            mActivityManager.getMemoryInfo(mi);

            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());

            return "VERSION RELEASE : " + Build.VERSION.RELEASE +
                    ", MODEL : " + Build.MODEL +
                    ", BRAND : " + Build.BRAND +
                    ", VERSION INCREMENTAL : " + Build.VERSION.INCREMENTAL +
                    ", VERSION SDK NUMBER : " + Build.VERSION.SDK_INT +
                    ", DPI : " + context.getResources().getDisplayMetrics().densityDpi +
                    ", HEIGHT : " + context.getResources().getDisplayMetrics().heightPixels +
                    ", WIDTH : " + context.getResources().getDisplayMetrics().widthPixels +
                    ", TOTAL RAM : " + mi.totalMem / 1048576 +
                    ", AVAIL RAM : " + mi.availMem / 1048576 +
                    ", TOTAL STORAGE : " + (stat.getTotalBytes() / 1048576) +
                    ", AVAIL STORAGE : " + (stat.getAvailableBytes() / 1048576);

        } catch (Exception e) {
            return e.getMessage();
        }

    }

}
