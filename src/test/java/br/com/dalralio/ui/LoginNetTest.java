/*
 * Exercises LoginActivity over HTTP through its form: login, refused logins, registration and the
 * version check. Most tests change the server object from startServer, such as its carrier flags
 * or version, before the form opens. They then fill the fields, click the button and check the
 * next started intent, the dialogs shown or the stored config. Every path goes through showForm
 * first, because the form stays disabled until the version reply arrives. The last test instead
 * points the app at a local HttpServer through the dalralio.server system property.
 */
package br.com.dalralio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import br.com.dalralio.AppTestBase;
import br.com.dalralio.R;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.server.CarrierServer;

/**
 * The login screen against the carrier-server stand-in: login, refusals, registration and the
 * version check, driven through the form as a user would.
 */
public class LoginNetTest extends AppTestBase {

    /**
     * Set by showForm and read by submit, so each test must call showForm before it submits.
     */
    private LoginActivity activity;

    @Test
    public void loginStoresTheSessionAndStartsTheJourney() throws Exception {
        CarrierServer server = startServer();
        Intent next = login("11144477735", "1234");

        assertEquals(JornadaIniActivity.class.getName(), next.getComponent().getClassName());
        drain();
        // The token stored must be the one the server issued. The server's token map is read on
        // the assumption that this login issued the only token.
        assertEquals(server.tokens.keySet().iterator().next(), config("token"));
        assertEquals("11144477735", config("cpf"));
        assertEquals("12345678000195", config("cnpj"));
        // With the default carrier settings every one of these five flags is stored as "SIM"; the
        // flag name is the assertion message.
        for (String flag : new String[]{"entrega", "coleta", "jornada", "nomeDocumentoRecebedor", "imagemExtra"}) {
            assertEquals(flag, "SIM", config(flag));
        }
    }

    @Test
    public void loginWithoutJourneyOpensTheMainScreen() throws Exception {
        // If the carrier turns the journey off, login skips the journey start and goes straight to
        // main.
        startServer().carrier.put("jornada", "NAO");
        Intent next = login("11144477735", "1234");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        drain();
        assertEquals("NAO", config("jornada"));
    }

    @Test
    public void refusedLoginsShowWhy() throws Exception {
        startServer();
        showForm();

        // A wrong password for a known CPF ends in the invalid-login dialog.
        submit(null, "11144477735", "errada", null);
        // Locked while the login is pending, so it can't be sent twice.
        assertFalse(activity.findViewById(R.id.btnLogin).isEnabled());
        waitForDialog(activity.getString(R.string.usario_senha_invalido));

        // A pending driver gets 403: the server's own message is shown.
        submit(null, "39053344705", "1234", null);
        waitForDialog("Cadastro aguardando aprovação da transportadora");
    }

    @Test
    public void registrationWaitsForApprovalOrShowsTheRefusalWithItsCode() throws Exception {
        CarrierServer server = startServer();
        showForm();
        // Switches the form to registration, where the CNPJ and the repeated password are filled
        // in as well.
        activity.findViewById(R.id.textLogin).performClick();

        submit("12345678000195", "11122233396", "abc", "abc");
        waitForDialog(activity.getString(R.string.registro_aguardando));
        for (int id : new int[]{R.id.editCnpj, R.id.editCpf, R.id.editSenha, R.id.editRSenha}) {
            // After a successful registration all four fields are cleared.
            assertEquals("", ((EditText) activity.findViewById(id)).getText().toString());
        }
        // The server holds the new driver unapproved, which matches the waiting dialog.
        assertFalse(server.drivers.get("11122233396").path("aprovado").asBoolean());

        submit("12345678000195", "11122233396", "abc", "abc");
        // Registering the same CPF again is refused, and the dialog adds the status code after the
        // message.
        waitForDialog("CPF já cadastrado: 409");
    }

    @Test
    public void anotherServerVersionAsksToUpdate() throws Exception {
        // Any version reply other than the app's own version raises the update dialog.
        startServer().version = "1.0.47";
        showForm();

        waitForDialog(activity.getString(R.string.versao_desatualizada));
    }

    /** A version reply that is an error page or an error's JSON unlocks the form as a failure does. */
    @Test
    public void unreadableVersionReplyUnlocksTheForm() throws Exception {
        // The counter lives in an array so the handler lambda can change it. Calls alternate
        // between bodies, so the first showForm gets the HTML page and the second gets the JSON
        // error.
        String[] bodies = {"<html>503</html>", "{\"message\":\"Em manutenção\",\"code\":503}"};
        int[] replies = {0};
        // Port 0 lets the system choose a free port, which is read back below.
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", exchange -> {
            byte[] body = bodies[replies[0]++ % 2].getBytes(StandardCharsets.UTF_8);
            // Every reply is a 503 with the body's exact length.
            exchange.sendResponseHeaders(503, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        down.start();
        System.setProperty("dalralio.server", "http://127.0.0.1:" + down.getAddress().getPort());
        try {
            // Each call waits for the login button to become enabled, so each body must unlock the
            // form or waitFor fails.
            showForm();
            showForm();
        } finally {
            // Stopping the server and clearing the property keep later tests off this server.
            down.stop(0);
            System.clearProperty("dalralio.server");
        }
    }

    private void showForm() throws InterruptedException {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The form is enabled once the version reply has arrived.
        waitFor(() -> activity.findViewById(R.id.btnLogin) != null && activity.findViewById(R.id.btnLogin).isEnabled());
    }

    private Intent login(String cpf, String senha) throws InterruptedException {
        showForm();
        submit(null, cpf, senha, null);
        return nextStarted();
    }

    private void submit(String cnpj, String cpf, String senha, String rSenha) {
        // A non-null CNPJ marks a registration submit, which also fills the repeated password; a
        // plain login leaves both untouched.
        if (cnpj != null) {
            ((EditText) activity.findViewById(R.id.editCnpj)).setText(cnpj);
            ((EditText) activity.findViewById(R.id.editRSenha)).setText(rSenha);
        }
        ((EditText) activity.findViewById(R.id.editCpf)).setText(cpf);
        ((EditText) activity.findViewById(R.id.editSenha)).setText(senha);
        activity.findViewById(R.id.btnLogin).performClick();
    }

    private String config(String key) throws Exception {
        // Reads a config entry's desc value by key.
        return db(() -> database().configDao().findById(key).getDesc());
    }
}
