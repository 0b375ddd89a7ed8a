package dev.jalbetia;

import android.app.Activity;
import android.os.Bundle;

import utils.Localization;

/**
 * The IV calculator's screen. The project holds no calculation for it, so it shows its title.
 */
public class CalculatorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int language = getIntent().getIntExtra("language", Localization.getLanguage());
        setTitle(language <= 1 ? "IV Calculator" : "Calculadora de IV");
    }
}
