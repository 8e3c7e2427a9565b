/*
 * Lets the user mark saved car numbers and delete them. Items come from SelectionManager's item
 * list into a CarRemoveAdapter. Tapping a row toggles its selected flag, and the all-remove
 * controls set every flag. After each change, updateButtons keeps the all checkbox and the remove
 * button in step with those flags. removeChecked deletes each selected number through
 * SelectionManager and then reloads the list.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.galtevik.app.galtevik_apptaxi.R;
import com.galtevik.app.galtevik_apptaxi.database.SelectionManager;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.CarRemoveAdapter;
import com.galtevik.app.galtevik_apptaxi.process_activity.adapter.CarRemoveItem;

public class CarSelectRemoveActivity extends AppCompatActivity {

    private ListView carListView;
    private CheckBox allCheckBox;
    private CarRemoveAdapter adapter;
    private Button removeButton;

    /**
     * Called at start and after deletion; loadItems runs before getItemList, and each call
     * replaces the adapter.
     */
    public void loadCarList() {
        SelectionManager.getInstance().loadItems();

        adapter = new CarRemoveAdapter(SelectionManager.getInstance().getItemList());

        carListView.setAdapter(adapter);
    }

    /**
     * This method only ever clears the all checkbox; only onClick turns it on. The remove button
     * is activated when at least one row is selected.
     */
    public void updateButtons() {
        if( false == isAllChecked() )
            allCheckBox.setChecked(false);

        if( true == hasChecked() )
            removeButton.setActivated(true);
        else
            removeButton.setActivated(false);
    }

    /**
     * Deletes each selected car by number, then reloads so the list shows only what remains.
     */
    public void removeChecked() {
        for( int nI = 0; nI < adapter.getCount(); nI++ ) {
            CarRemoveItem item = (CarRemoveItem)adapter.getItem(nI);

            if( true == item.isSelected() ) {
                SelectionManager.getInstance().deleteCar(item.getCarNo());
            }
        }

        loadCarList();
    }

    /**
     * Marks every row and redraws the list; setting the checkbox is left to the caller.
     */
    public void checkAll() {
        for( int nI = 0; nI < adapter.getCount(); nI++ )
            ((CarRemoveItem)adapter.getItem(nI)).setSelected(true);

        notifyDataChanged();
    }

    // an empty list counts as all checked
    public boolean isAllChecked() {
        boolean ret = true;

        for( int nI = 0; nI < adapter.getCount(); nI++ ) {
            if (false == ((CarRemoveItem) adapter.getItem(nI)).isSelected() ) {
                ret = false;
                break;
            }
        }

        return ret;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llCRBack:
            case R.id.btnCRBack:
                finish();
                break;

            case R.id.llCRAllRemove:
            case R.id.tvCRAllRemove:
                // Tapping the label checks everything only when the box is off; tapping it again
                // does not uncheck anything.
                if( false == allCheckBox.isChecked() ) {
                    allCheckBox.setChecked(true);
                    checkAll();
                }

                updateButtons();
                break;

            // The checkbox has already toggled itself when this runs, so checked means the user
            // just turned it on; unchecking it leaves the rows as they are.
            case R.id.cbCRAllRemove:
                if( true == allCheckBox.isChecked() )
                    checkAll();

                updateButtons();
                break;

            case R.id.btnCRRemove:
                // Acts only when updateButtons has activated the button, that is, when some row is
                // selected.
                if( true == removeButton.isActivated() ) {
                    removeChecked();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carselect_remove);

        carListView = (ListView)findViewById(R.id.lvCRCarSelectRemove);
        allCheckBox = (CheckBox)findViewById(R.id.cbCRAllRemove);
        removeButton = (Button)findViewById(R.id.btnCRRemove);

        // Must come before loadCarList, which reads from SelectionManager.
        SelectionManager.getInstance().initialize(getApplicationContext());

        // 차량 선택 목록을 읽어와서 뿌려준다.
        loadCarList();

        updateButtons();

        carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                CarRemoveItem carItem = (CarRemoveItem)parent.getItemAtPosition(position) ;

                // Toggles the row, redraws it, and then updateButtons clears the all checkbox if
                // this row was just unselected.
                carItem.setSelected(!carItem.isSelected());

                notifyDataChanged();
                updateButtons();
            }
        });
    }

    /**
     * Stops at the first selected row; an empty list gives false, so the remove button stays off.
     */
    public boolean hasChecked() {
        boolean ret = false;

        for( int nI = 0; nI < adapter.getCount(); nI++ ) {
            if (true == ((CarRemoveItem) adapter.getItem(nI)).isSelected() ) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }
}
