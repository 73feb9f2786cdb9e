/*
 * Sets up crash reporting while the application attaches its base context: it builds a
 * configuration that sends JSON reports over HTTP with two request headers, then passes it to
 * ACRA.init.
 */
package br.com.dalralio;

import android.app.Application;
import android.content.Context;

import br.com.dalralio.utils.OkHttpClientUtils;
import br.com.dalralio.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.acra.ACRA;
import org.acra.config.CoreConfigurationBuilder;
import org.acra.config.HttpSenderConfigurationBuilder;
import org.acra.data.StringFormat;

public class ColetaApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // The superclass call runs first so the base context is attached before anything below
        // reads from it.
        super.attachBaseContext(base);

        final CoreConfigurationBuilder builder = new CoreConfigurationBuilder(this);

        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer MeuToken");
        // The device identifier comes from the context passed in, as the application's own context
        // is not yet usable here.
        headers.put("ANDROIDID", Utils.getAndroidID(base));

        builder.withBuildConfigClass(BuildConfig.class)
                .withReportFormat(StringFormat.JSON)
                .getPluginConfigurationBuilder(HttpSenderConfigurationBuilder.class)
                .withUri(OkHttpClientUtils.redirect("https://crash-reports.example/report"))
                .setHttpHeaders(headers)
                .withEnabled(true);

        ACRA.init(this, builder);
    }
}
