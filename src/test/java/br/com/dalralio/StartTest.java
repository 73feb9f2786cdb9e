/*
 * Checks the app's start without a stored session: the login form and version label appear, and
 * ACRA is up. It also follows a silent exception through the job ACRA schedules until the report
 * reaches a local CarrierServer with the version, the stack trace and the request headers. One
 * server serves the whole class, started before any test, and both tests read what it recorded.
 */
package br.com.dalralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.view.View;
import android.widget.TextView;

import br.com.dalralio.ui.LoginActivity;
import br.com.dalralio.utils.Utils;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.Headers;

import java.util.Objects;

import org.acra.ACRA;
import org.acra.sender.JobSenderService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.server.CarrierServer;

public class StartTest extends AppTestBase {

    /**
     * Started once for the class; its reports and reportHeaders lists hold what the app sent.
     */
    private static CarrierServer reportServer;

    /** Runs before Robolectric creates the application, which reads the setting as it starts. */
    @BeforeClass
    public static void pointAtTheStandIn() throws Exception {
        reportServer = CarrierServer.start(0);
        System.setProperty("dalralio.server", "http://127.0.0.1:" + reportServer.getPort());
    }

    @AfterClass
    public static void stopTheStandIn() {
        reportServer.stop();
        // Clearing the property once the server stops keeps later classes from sending requests to
        // a closed port.
        System.clearProperty("dalralio.server");
    }

    @Test
    public void withoutSessionTheLoginFormShowsAndCrashReportingRuns() throws Exception {
        // ACRA must already be initialised by the application's start, before any activity is
        // built.
        assertTrue(ACRA.INSTANCE.isInitialised());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.btnLogin) != null);

        for (int id : new int[]{R.id.editCpf, R.id.editSenha, R.id.btnLogin}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // The label is expected to show the same version name, 1.0.46, that the crash report
        // carries.
        assertEquals("1.0.46", ((TextView) activity.findViewById(R.id.textVersion)).getText().toString());
    }

    /** The test runs the sending job ACRA schedules, as the system's job scheduler would. */
    @Test
    public void aCrashReportReachesTheServerWithVersionStackTraceAndHeaders() throws Exception {
        // A silent exception is reported without ending the process; the test then expects a
        // pending job rather than an immediate send.
        ACRA.getErrorReporter().handleSilentException(new IllegalStateException("falha de teste"));
        JobScheduler scheduler = app().getSystemService(JobScheduler.class);
        waitFor(() -> !scheduler.getAllPendingJobs().isEmpty());
        // Only the first pending job is taken, and the next assertion checks that it belongs to
        // ACRA's sender service.
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        assertEquals(JobSenderService.class.getName(), job.getService().getClassName());
        JobSenderService sender = Robolectric.buildService(JobSenderService.class).create().get();
        // The parameters carry only the job's id and extras; every other argument is null, false
        // or zero.
        sender.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                false, false, false, null, null, null));

        // Runs the main looper until the server has recorded a report, failing after 10 seconds.
        waitFor(() -> !reportServer.reports.isEmpty());
        JsonNode report = reportServer.reports.get(0);
        assertEquals("1.0.46", report.path("APP_VERSION_NAME").asText());
        // Only the first line of the stack trace is compared, so the frames below it can change.
        assertTrue(report.path("STACK_TRACE").asText().startsWith("java.lang.IllegalStateException: falha de teste"));
        Headers headers = reportServer.reportHeaders.get(0);
        // The report request must carry a bearer Authorization header with the exact token value
        // given here.
        assertEquals("Bearer MeuToken", headers.getFirst("Authorization"));
        // Robolectric's device has no Android ID: the header then goes empty.
        assertEquals(Objects.toString(Utils.getAndroidID(app()), ""), headers.getFirst("ANDROIDID"));
    }
}
