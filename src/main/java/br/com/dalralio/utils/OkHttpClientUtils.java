package br.com.dalralio.utils;

import br.com.dalralio.entities.Registro;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the calls to the carrier's server. Callers enqueue them. Paths are relative to
 * Utils.urlBase; get takes a whole URL. When the system property "dalralio.server" is set (e.g.
 * http://127.0.0.1:9292), every request (and the crash reports' address) goes to its scheme, host
 * and port instead, keeping the path and query.
 */
public class OkHttpClientUtils {

    private static final OkHttpClient client = new OkHttpClient();

    private static final ObjectMapper mapper = new ObjectMapper();

    private static final MediaType JPEG = MediaType.parse("image/jpeg");

    public static Call getBase(String path, String token, String eTag, String androidId) {
        return get(Utils.urlBase + path, token, eTag, androidId);
    }

    public static Call get(String url, String token, String eTag, String androidId) {
        Request.Builder builder = request(url, token, androidId).get();
        if (eTag != null && !eTag.isEmpty()) {
            builder.header("If-None-Match", eTag);
        }
        return client.newCall(builder.build());
    }

    public static Call post(String path, Object body, String token, String androidId) throws Exception {
        RequestBody requestBody = RequestBody.create(mapper.writeValueAsString(body), Utils.JSON);
        return client.newCall(request(Utils.urlBase + path, token, androidId).post(requestBody).build());
    }

    /**
     * Multipart form with one part "file" named fileName, read from filePath.
     */
    public static Call postImage(String path, String filePath, String fileName, String token, String androidId) {
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, RequestBody.create(new File(filePath), JPEG))
                .build();
        return client.newCall(request(Utils.urlBase + path, token, androidId).post(requestBody).build());
    }

    public static Call postRegister(Registro registro) throws Exception {
        return post(Utils.urlRegister, registro, null, null);
    }

    /**
     * The URL as the app calls it: with "dalralio.server" set, its scheme, host and port replace
     * the URL's; otherwise the URL unchanged.
     */
    public static String redirect(String url) {
        String server = System.getProperty("dalralio.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl local = HttpUrl.get(server);
        return HttpUrl.get(url).newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build().toString();
    }

    private static Request.Builder request(String url, String token, String androidId) {
        Request.Builder builder = new Request.Builder().url(redirect(url));
        if (token != null && !token.isEmpty()) {
            builder.header("Authorization", "Bearer " + token);
        }
        if (androidId != null) {
            builder.header("ANDROIDID", androidId);
        }
        return builder;
    }
}
