/*
 * Only inflates the embroidery sub-type layout; it sets no listeners and reads no intent extras.
 */
package com.branemex.rfidreader.RFIT;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.branemex.rfidreader.R;

public class EmbroiderySubType extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_embroidery_sub_type);
    }
}
