package com.galtevik.app.galtevik_apptaxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.galtevik.app.galtevik_apptaxi.prefs.CallPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J3: what the registration request leads to on the main screen. */
public class MainFlowTest extends AppTest {

    @Test
    public void registeredPhoneReachesStartScreenWithDriverCompanyAndCar() throws Exception {
        startGateway();
        CallPreferences.setStipulationAgreed(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(waitFor(() -> main.findViewById(R.id.llCallStart).getVisibility() == View.VISIBLE, 10000));
        assertEquals("홍길동", ((TextView) main.findViewById(R.id.tvDriverName)).getText().toString());
        assertEquals("예시운수", ((TextView) main.findViewById(R.id.tvTaxiCoNm)).getText().toString());
        assertEquals("서울12가3456", ((TextView) main.findViewById(R.id.tvCarNo)).getText().toString());
    }
}
