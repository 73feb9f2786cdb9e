/*
 * Hosts the journey-start screen from activity_jornada_ini and sends up navigation to the
 * NavController of the nav_login_fragment host, returning whether it could go back.
 */
package br.com.dalralio.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import br.com.dalralio.R;

public class JornadaIniActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jornada_ini);
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_login_fragment);
        return navController.navigateUp();
    }
}
