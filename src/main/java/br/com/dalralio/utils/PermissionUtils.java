/*
 * Location-permission helpers: one call checks whether both fine and coarse location are granted,
 * another returns those same two names for a permission request, and a third shows a message in a
 * dialog titled with R.string.alerta.
 */
package br.com.dalralio.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import br.com.dalralio.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class PermissionUtils {

    /**
     * True only when both fine and coarse location are granted.
     */
    public static boolean checkPermissionLocation(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns a new array on each call, holding the same two permissions that
     * checkPermissionLocation tests, so a request for them and the check cover the same grants.
     */
    public static String[] getPermissions() {
        return new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
    }

    /**
     * The OK button has no listener, so tapping it only dismisses the dialog and nothing runs
     * after the user's answer.
     */
    public static void showAlertPermission(Context context, String message) {
        new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.alerta)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
