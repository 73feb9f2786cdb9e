package br.com.dalralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import br.com.dalralio.ui.LoginActivity;

import org.acra.ACRA;
import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

    @Test
    public void withoutSessionTheLoginFormShowsAndCrashReportingRuns() throws Exception {
        assertTrue(ACRA.INSTANCE.isInitialised());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.btnLogin) != null);

        for (int id : new int[]{R.id.editCpf, R.id.editSenha, R.id.btnLogin}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals("1.0.46", ((TextView) activity.findViewById(R.id.textVersion)).getText().toString());
    }
}
