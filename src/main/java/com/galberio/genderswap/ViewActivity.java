package com.galberio.genderswap;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one picture of My Creation, given by the "Uri" extra. Back closes it.
 */
public class ViewActivity extends AppCompatActivity {
    public ImageView image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        image = findViewById(R.id.img);
        image.setImageURI(Uri.parse(getIntent().getStringExtra("Uri")));
    }
}
