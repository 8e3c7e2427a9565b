/*
 * Lets the user choose a call region and a map type from two spinners and saves the choices. Each
 * spinner listener turns the shown label into a region code or a map code and holds it in a field.
 * onCreate then preselects both spinners from values already in GalteVikSharedData. The OK button
 * writes the held codes to GalteVikConfig and to shared storage. What follows depends on whether
 * both values were stored before: if either was missing it opens MainActivity, otherwise it ends
 * the process.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.galtevik.app.galtevik_apptaxi.GalteVikDefine;
import com.galtevik.app.galtevik_apptaxi.MainActivity;
import com.galtevik.app.galtevik_apptaxi.GalteVikConfig;
import com.galtevik.app.galtevik_apptaxi.R;
import com.galtevik.app.galtevik_apptaxi.shareddata.GalteVikSharedData;
import com.galtevik.app.galtevik_apptaxi.util.Logger;

public class ConfigActivity extends AppCompatActivity
{
    private Spinner spinnerCallRegion;
    private Spinner spinnerMap;

    /**
     * An empty string and -1 mean that no choice has been made yet, and onClick saves a field only
     * once it has moved off that value.
     */
    private String strOKCallRegion = "";
    private int nOKMap = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);

        // The order of these arrays fixes the spinner positions, and the setSelection indexes
        // further down (0 to 2 for regions, 0 to 1 for maps) depend on this order.
        final String strCallRegion[] = { GalteVikDefine.STRING_CALLREGION_SEOUL, GalteVikDefine.STRING_CALLREGION_DAEGU, GalteVikDefine.STRING_CALLREGION_CHEONGJU_CITIZEN };
        final String strMap[] = { GalteVikDefine.STRING_MAP_GINI, GalteVikDefine.STRING_MAP_TMAP };

        spinnerCallRegion = (Spinner) findViewById(R.id.spinnerCallRegion);
        spinnerMap = (Spinner) findViewById(R.id.spinnerMap);

        ArrayAdapter adapterCallRegion = new ArrayAdapter(this, android.R.layout.simple_spinner_item, strCallRegion);
        adapterCallRegion.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCallRegion.setAdapter(adapterCallRegion);
        spinnerCallRegion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The region code is matched by label text rather than by position. A label that
                // matches none of the three branches leaves strOKCallRegion unchanged.
                if(true == strCallRegion[position].equals(GalteVikDefine.STRING_CALLREGION_SEOUL))
                {
                    strOKCallRegion = GalteVikDefine.REGION_SEOUL;
                }
                else if(true == strCallRegion[position].equals(GalteVikDefine.STRING_CALLREGION_DAEGU))
                {
                    strOKCallRegion = GalteVikDefine.REGION_DAEGU;
                }
                else if(true == strCallRegion[position].equals(GalteVikDefine.STRING_CALLREGION_CHEONGJU_CITIZEN))
                {
                    strOKCallRegion = GalteVikDefine.REGION_CHEONGJU_CITIZEN;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        ArrayAdapter adapterMap = new ArrayAdapter(this, android.R.layout.simple_spinner_item, strMap);
        adapterMap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMap.setAdapter(adapterMap);
        spinnerMap.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Map codes are MAP_GINI and MAP_TMAP; these are the values passed to saveMap and
                // compared against -1.
                if(true == strMap[position].equals(GalteVikDefine.STRING_MAP_GINI))
                {
                    nOKMap = GalteVikDefine.MAP_GINI;
                }
                else if(true == strMap[position].equals(GalteVikDefine.STRING_MAP_TMAP))
                {
                    nOKMap = GalteVikDefine.MAP_TMAP;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Restores a saved region by first loading the stored code into GalteVikConfig and then
        // using its isSeoul, isDaegu and isCheongju_Citizen checks to pick the spinner index. An
        // empty stored value skips this block, and a code that none of the checks accepts also
        // leaves the spinner at position 0.
        if(GalteVikSharedData.getCallRegion(ConfigActivity.this).length() > 0)
        {
            GalteVikConfig.getInstance().setCallRegion(GalteVikSharedData.getCallRegion(ConfigActivity.this));

            if(true == GalteVikConfig.getInstance().isSeoul())
            {
                Logger.log("Selection CallRegion 0");
                spinnerCallRegion.setSelection(0);
            }
            else if(true == GalteVikConfig.getInstance().isDaegu())
            {
                Logger.log("Selection CallRegion 1");
                spinnerCallRegion.setSelection(1);
            }
            else if(true == GalteVikConfig.getInstance().isCheongju_Citizen())
            {
                Logger.log("Selection CallRegion 2");
                spinnerCallRegion.setSelection(2);
            }
        }

        // A stored map of -1 means that none was saved. Otherwise the same load-then-select
        // pattern as for the region picks index 0 for Gini mode or 1 for TMap mode.
        if(-1 != GalteVikSharedData.getMap(ConfigActivity.this))
        {
            GalteVikConfig.getInstance().setMap(GalteVikSharedData.getMap(ConfigActivity.this));
            if(true == GalteVikConfig.getInstance().isGiniMode())
            {
                Logger.log("Selection Map 0");
                spinnerMap.setSelection(0);
            }
            else if(true == GalteVikConfig.getInstance().isTMapMode())
            {
                Logger.log("Selection Map 1");
                spinnerMap.setSelection(1);
            }
        }
    }

    @Override
    protected void onResume()
    {
        Logger.log("ConfigActivity onResume");
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        Logger.log("ConfigActivity onPause");
        super.onPause();
    }

    public void runMainActivity()
    {
        Logger.log("runMainActivity");

        Intent intent = new Intent(ConfigActivity.this, MainActivity.class);
        // REORDER_TO_FRONT brings an existing MainActivity in the task to the front instead of
        // stacking a new instance on top of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.btnCOK:
            {
                boolean bRunMainActivity = false;
                // This has to be computed before the saves below because it records whether either
                // value was missing from storage before this press. Checked after saving, it would
                // see the new values and never open MainActivity on first setup.
                if(0 == GalteVikSharedData.getCallRegion(ConfigActivity.this).length() || -1 == GalteVikSharedData.getMap(ConfigActivity.this)) bRunMainActivity = true;

                // A field still at its initial empty or -1 value is skipped, so whatever is
                // already stored for that setting stays as it was.
                if(strOKCallRegion.length() > 0)
                {
                    GalteVikConfig.getInstance().setCallRegion(strOKCallRegion);
                    GalteVikSharedData.saveCallRegion(ConfigActivity.this, strOKCallRegion);
                }

                if(-1 != nOKMap)
                {
                    GalteVikConfig.getInstance().setMap(nOKMap);
                    GalteVikSharedData.saveMap(ConfigActivity.this, nOKMap);
                }

                // On first setup the code opens MainActivity and closes this screen. Otherwise it
                // sends the task to the background, finishes, and kills its own process. After the
                // kill only the values written to GalteVikSharedData above remain, because the
                // GalteVikConfig instance in memory goes away with the process.
                if(true == bRunMainActivity)
                {
                    runMainActivity();
                    finish();
                }
                else
                {
                    moveTaskToBack(true);
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                break;
            }
            // Cancel closes the screen without saving, and any choices held in the two fields are
            // dropped.
            case R.id.btnCCancel:
                finish();
                break;
        }
    }
}
