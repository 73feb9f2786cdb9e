/*
 * Stand-in for the carrier's server that the app talks to, and for the server its crash reports
 * go to (the real ones are not available here). A small HTTP server (JDK com.sun.net.httpserver +
 * Jackson) serving the endpoints the app calls, keeping its state in memory, seeded from seed.json
 * beside this class. Every reply is computed from that state and the request. Not part of the app.
 */
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CarrierServer {

    private static final ObjectMapper JSON = new ObjectMapper();

    private static final String[] FLAGS = {"entrega", "coleta", "jornada", "nomeDocumentoRecebedor", "imagemExtra"};

    private static final Pattern FILE_PART = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"");

    /** The app version the server announces on GET /version. */
    public volatile String version;

    /** The carrier: cnpj, nome and the five SIM/NAO flags sent at login. */
    public final ObjectNode carrier;

    /** Drivers by cpf: cpf, senha, aprovado (false while pending), idEquipamento of the last login. */
    public final Map<String, ObjectNode> drivers = new ConcurrentHashMap<>();

    /** Issued tokens and the driver cpf each belongs to. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();

    /** Occurrences as the app's Ocorrencia: id, descricao. */
    public final List<ObjectNode> occurrences = new CopyOnWriteArrayList<>();

    /** Pickups by id, as the app's Coleta (situacao, mensagem change through the gather calls). */
    public final Map<String, ObjectNode> pickups = Collections.synchronizedMap(new LinkedHashMap<>());

    /** CT-es as the app's EntregaCte (entregaCteSituacao changes when a delivery is posted). */
    public final List<ObjectNode> ctes = new CopyOnWriteArrayList<>();

    /** Deliveries received (EntregaSync bodies plus the sender's motoristacpf), by chCTe. */
    public final Map<String, ObjectNode> deliveries = new ConcurrentHashMap<>();

    /** Uploaded images (main and extra) by file name. */
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();

    /** GPS points received, in order. */
    public final List<JsonNode> gps = new CopyOnWriteArrayList<>();

    /** Journeys received (Jornada bodies), in order. */
    public final List<JsonNode> journeys = new CopyOnWriteArrayList<>();

    /** Crash reports received (ACRA's JSON bodies), in order, and the headers each came with. */
    public final List<JsonNode> reports = new CopyOnWriteArrayList<>();
    public final List<Headers> reportHeaders = new CopyOnWriteArrayList<>();

    private final HttpServer http;

    private CarrierServer(JsonNode seed, HttpServer http) {
        this.http = http;
        version = seed.path("version").asText();
        carrier = (ObjectNode) seed.get("carrier");
        for (JsonNode d : seed.path("drivers")) {
            drivers.put(d.path("cpf").asText(), (ObjectNode) d);
        }
        for (JsonNode o : seed.path("occurrences")) {
            occurrences.add((ObjectNode) o);
        }
        for (JsonNode p : seed.path("pickups")) {
            pickups.put(p.path("id").asText(), (ObjectNode) p);
        }
        for (JsonNode c : seed.path("ctes")) {
            ctes.add((ObjectNode) c);
        }
    }

    /** Starts on 127.0.0.1 at port (0 = a free port), seeded from seed.json. */
    public static CarrierServer start(int port) throws IOException {
        JsonNode seed;
        try (InputStream in = CarrierServer.class.getResourceAsStream("seed.json")) {
            seed = JSON.readTree(in);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        CarrierServer server = new CarrierServer(seed, http);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        CarrierServer server = start(Integer.parseInt(System.getProperty("port", "9292")));
        System.out.println("Carrier server stand-in listening on http://127.0.0.1:" + server.getPort());
    }

    private static final class Reply {
        final int status;
        final JsonNode body;
        final String eTag;

        Reply(int status, JsonNode body, String eTag) {
            this.status = status;
            this.body = body;
            this.eTag = eTag;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            reply = route(exchange.getRequestMethod() + " " + path, exchange.getRequestHeaders(), readAll(exchange.getRequestBody()));
        } catch (Exception e) {
            reply = error(500, String.valueOf(e), 500);
        }
        byte[] out = reply.body == null ? null : JSON.writeValueAsBytes(reply.body);
        if (reply.eTag != null) {
            exchange.getResponseHeaders().set("ETag", reply.eTag);
        }
        if (out != null) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(reply.status, out == null ? -1 : out.length);
        if (out != null) {
            exchange.getResponseBody().write(out);
        }
        exchange.close();
    }

    private Reply route(String call, Headers headers, byte[] body) throws IOException {
        if (call.equals("GET version")) {
            return ok(JSON.createObjectNode().put("version", version));
        }
        if (call.equals("POST register")) {
            return register(JSON.readTree(body));
        }
        if (call.equals("POST authenticate")) {
            return authenticate(JSON.readTree(body));
        }
        if (call.equals("POST report")) {
            reports.add(JSON.readTree(body));
            reportHeaders.add(headers);
            return ok(null);
        }
        String auth = headers.getFirst("Authorization");
        String cpf = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        if (cpf == null) {
            return error(401, "Token inválido ou ausente", 401);
        }
        String last = call.substring(call.lastIndexOf('/') + 1);
        if (call.equals("GET occurrences")) {
            return list(occurrences, headers);
        } else if (call.equals("GET gather")) {
            // The driver's pickups still to be done: rejected, collected and not collected drop out.
            List<ObjectNode> open = new ArrayList<>();
            synchronized (pickups) {
                for (ObjectNode pickup : pickups.values()) {
                    if (pickup.path("situacao").asText().matches("AGUARDANDO|ACEITO")) {
                        open.add(pickup);
                    }
                }
            }
            return list(open, headers);
        } else if (call.startsWith("GET gather/accept/")) {
            return pickup(last, "ACEITO", null);
        } else if (call.startsWith("GET gather/done/")) {
            return pickup(last, "COLETADO", null);
        } else if (call.startsWith("POST gather/reject/")) {
            return pickup(last, "REJEITADO", JSON.readTree(body).path("mensagem").asText(null));
        } else if (call.startsWith("POST gather/not/done/")) {
            return pickup(last, "NAO_COLETADO", JSON.readTree(body).path("mensagem").asText(null));
        } else if (call.startsWith("GET delivery/cte/manifesto/")) {
            return ctesOf(cpf, "manifesto", Long.parseLong(last));
        } else if (call.startsWith("GET delivery/cte/mdfe/")) {
            return ctesOf(cpf, "mdfe", Long.parseLong(last));
        } else if (call.equals("POST delivery")) {
            return delivery(cpf, (ObjectNode) JSON.readTree(body));
        } else if (call.equals("POST delivery/image") || call.equals("POST delivery/image/extra")) {
            return image(headers.getFirst("Content-Type"), body);
        } else if (call.equals("POST gps")) {
            JsonNode points = JSON.readTree(body);
            points.forEach(gps::add);
            return ok(JSON.createObjectNode().put("recebidos", points.size()).put("total", gps.size()));
        } else if (call.equals("POST journey")) {
            journeys.add(JSON.readTree(body));
            return ok(JSON.createObjectNode().put("total", journeys.size()));
        }
        return error(404, "Não encontrado: " + call, 404);
    }

    private Reply register(JsonNode registro) {
        String cpf = registro.path("cpf").asText();
        if (drivers.containsKey(cpf)) {
            return error(409, "CPF já cadastrado", 409);
        }
        if (!carrier.path("cnpj").asText().equals(registro.path("cnpj").path("cnpj").asText().replaceAll("\\D", ""))) {
            return error(404, "Transportadora não encontrada", 404);
        }
        drivers.put(cpf, JSON.createObjectNode().put("cpf", cpf).put("senha", registro.path("senha").asText()).put("aprovado", false));
        return ok(JSON.createObjectNode().put("message", "Cadastro aguardando aprovação"));
    }

    private Reply authenticate(JsonNode login) {
        ObjectNode driver = drivers.get(login.path("cpf").asText());
        if (driver == null || !driver.path("senha").asText().equals(login.path("senha").asText())) {
            return error(401, "CPF ou senha inválidos", 401);
        }
        if (!driver.path("aprovado").asBoolean()) {
            return error(403, "Cadastro aguardando aprovação da transportadora", 403);
        }
        driver.put("idEquipamento", login.path("idEquipamento").asText());
        String token = UUID.randomUUID().toString();
        tokens.put(token, driver.path("cpf").asText());
        ObjectNode reply = JSON.createObjectNode().put("token", token).put("cnpj", carrier.path("cnpj").asText());
        for (String flag : FLAGS) {
            reply.set(flag, carrier.get(flag));
        }
        return ok(reply);
    }

    /** A JSON list with an ETag from its content; If-None-Match equal to it gives 304. */
    private Reply list(Collection<? extends JsonNode> items, Headers headers) {
        ArrayNode array = JSON.createArrayNode().addAll(items);
        String eTag = "\"" + Integer.toHexString(array.toString().hashCode()) + "\"";
        if (eTag.equals(headers.getFirst("If-None-Match"))) {
            return new Reply(304, null, eTag);
        }
        return new Reply(200, array, eTag);
    }

    private Reply pickup(String id, String situacao, String mensagem) {
        ObjectNode pickup = pickups.get(id);
        if (pickup == null) {
            return error(404, "Coleta não encontrada: " + id, 404);
        }
        pickup.put("situacao", situacao);
        if (mensagem != null) {
            pickup.put("mensagem", mensagem);
        }
        return ok(pickup);
    }

    private Reply ctesOf(String cpf, String field, long number) {
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode cte : ctes) {
            if (cte.path(field).asLong() == number && cpf.equals(cte.path("motoristacpf").asText())) {
                found.add(cte);
            }
        }
        return ok(JSON.createArrayNode().addAll(found));
    }

    private Reply delivery(String cpf, ObjectNode entrega) {
        String chave = entrega.path("chCTe").asText();
        if (deliveries.containsKey(chave)) {
            return error(409, "Entrega já enviada: " + chave, 675);
        }
        entrega.put("motoristacpf", cpf);
        deliveries.put(chave, entrega);
        for (ObjectNode cte : ctes) {
            if (chave.equals(cte.path("chave").asText())) {
                cte.set("entregaCteSituacao", entrega.get("entregaSituacao"));
            }
        }
        return ok(entrega);
    }

    /** Keeps the multipart part "file" under its file name. */
    private Reply image(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        // ISO-8859-1 maps each byte to one char, so the image bytes survive the round trip.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            Matcher name = FILE_PART.matcher(start < 0 ? "" : part.substring(0, start));
            if (name.find()) {
                byte[] content = part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                images.put(name.group(1), content);
                return ok(JSON.createObjectNode().put("file", name.group(1)).put("size", content.length));
            }
        }
        return error(400, "Parte \"file\" ausente", 400);
    }

    private static Reply ok(JsonNode body) {
        return new Reply(200, body, null);
    }

    private static Reply error(int status, String message, int code) {
        return new Reply(status, JSON.createObjectNode().put("message", message).put("code", code), null);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
