package br.com.dalralio.utils;

import br.com.dalralio.entities.Coleta;
import br.com.dalralio.entities.DefaultResponse;
import br.com.dalralio.entities.EntregaCte;
import br.com.dalralio.entities.Ocorrencia;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * Reads the server's JSON replies. Unknown properties are ignored.
 */
public class ObjectMapperUtils {

    private static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Never throws. A body that is not a DefaultResponse (plain text, HTML, empty) comes back as a
     * DefaultResponse whose message is that text.
     */
    public static DefaultResponse parseResponse(Response response) {
        String body = "";
        try {
            body = response.body().string();
            DefaultResponse data = mapper.readValue(body, DefaultResponse.class);
            if (data != null) {
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DefaultResponse data = new DefaultResponse();
        data.setMessage(body);
        return data;
    }

    public static List<Ocorrencia> parseOcorrenciaList(Response response) throws IOException {
        return orEmpty(mapper.readValue(response.body().string(), new TypeReference<List<Ocorrencia>>() {}));
    }

    /**
     * Never throws: a body that can't be read gives an empty list.
     */
    public static List<Coleta> parseColetaList(Response response) {
        try {
            return orEmpty(mapper.readValue(response.body().string(), new TypeReference<List<Coleta>>() {}));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static List<EntregaCte> parseEntregaCteList(Response response) throws IOException {
        return orEmpty(mapper.readValue(response.body().string(), new TypeReference<List<EntregaCte>>() {}));
    }

    private static <T> List<T> orEmpty(List<T> list) {
        return list != null ? list : new ArrayList<>();
    }
}
