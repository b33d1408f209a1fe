/*
 * Shows the files in the Pictures/Gender Swap folder of shared storage as a two-column grid, with
 * a banner unless HomeActivity.adsRemoved is set. onCreate asks for storage permission and fills
 * the grid only if it is already granted; onRequestPermissionsResult fills it once the grant
 * arrives. getImages turns each file into an ImageItem holding its file Uri, GalleryAdapter loads
 * each thumbnail with Glide, and a tap opens ViewActivity with that Uri and its grid position.
 * Back opens HomeActivity and finishes this screen.
 */
package com.galberio.genderswap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import app.ads.ImageItem;
import app.ads.GalleryAdListener;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;

import java.io.File;
import java.util.ArrayList;

public class MyCreationActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ImageView backButton;
    public int permissionRequestCode = 1;
    /**
     * Unlike HomeActivity's set there is no CAMERA, so this screen needs only storage access.
     */
    public String[] permissions = {android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public com.facebook.ads.AdView facebookAdView;
    public com.google.android.gms.ads.AdView googleAdView;
    public ConstraintLayout adFreeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        adFreeLayout = findViewById(R.id.adFree);
        // Reads the static flag that HomeActivity loads; if HomeActivity.onCreate has not run in
        // this process, it is false and ads show.
        if(HomeActivity.adsRemoved) {
            adFreeLayout.setVisibility(View.GONE);
        } else {
            //Facebook Ads
            AudienceNetworkAds.initialize(this);
            //initialize the facebook ad
            facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer =  findViewById(R.id.facebookAds);
            adContainer.addView(facebookAdView);

            //add listerner
            GalleryAdListener galleryAdListener = new GalleryAdListener(this);

            //load ads to the layout
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(galleryAdListener).build());
        }

        /*
          Google Ads
         */
        com.google.android.gms.ads.MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });



        /*
        Back Button
         */
        backButton = findViewById(R.id.onBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the on-screen button also goes to HomeActivity.
                onBackPressed();
            }
        });
        /*
        Getting Images frorm Memory Card
         */
        if (!hasPermissions(getApplicationContext(), permissions)) {
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        }
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.setHasFixedSize(true);


        // Checked again straight after asking: the request is asynchronous, so on a first run this
        // is false, the toast shows, and onRequestPermissionsResult fills the grid later.
        if (hasPermissions(this, permissions)) {
            GalleryAdapter adapter = new GalleryAdapter(getImages());
            recyclerView.setAdapter(adapter);
        }
        else {
            Toast.makeText(this,"Storage Permission Denied!",Toast.LENGTH_SHORT).show();
        }
    }

    /*
    Fills the grid once the user grants the storage permission asked for in onCreate
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Tests this.permissions rather than grantResults, so the grid fills only when both
        // permissions are granted.
        if (requestCode == permissionRequestCode && hasPermissions(this, this.permissions)) {
            recyclerView.setAdapter(new GalleryAdapter(getImages()));
        }
    }

    /**
     * Same rule as HomeActivity.hasPermissions: true below API 23 or on null input, false at the
     * first permission not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /*
    Pick Images from the Memory Card
     */
    private ArrayList<ImageItem> getImages() {
        ArrayList<ImageItem> listOfAllImages = new ArrayList<>();
        // Resolved against the public external storage root; a missing folder gives an empty list.
        File file = Environment.getExternalStoragePublicDirectory("/Pictures/Gender Swap");
        if (file.exists()) {
            File[] allFiles = file.listFiles();
            // A folder that cannot be listed gives null: nothing is shown
            int len = allFiles == null ? 0 : allFiles.length;

            // Walks from the last entry to the first, so the grid shows the reverse of listFiles
            // order; e.g. with 3 files len takes the values 2, 1, 0.
            while (--len >= 0) {
                File dest = allFiles[len];
                // Every entry is added, with no check on whether it is an image file.
                Uri picUri = Uri.fromFile(dest);
                ImageItem item = new ImageItem();
                item.uri = picUri;
                listOfAllImages.add(item);
            }
        }
        return listOfAllImages;
    }


    public class GalleryAdapter extends RecyclerView.Adapter {
        public ArrayList<ImageItem> images;
        public GalleryAdapter(ArrayList<ImageItem> list) {
            images = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View itemView = getLayoutInflater().inflate(R.layout.custom_gallery_view, parent, false);
            return new GalleryViewHolder(itemView);
        }

        @Override
        public int getItemCount(){
            return images.size();
        }

        @SuppressLint("CheckResult")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GalleryViewHolder viewHolder = (GalleryViewHolder) holder;
            //using Glide for loading images
            Glide.with(viewHolder.thumbnail.getContext()).load(images.get(position).uri).override(500,500).centerCrop().into(viewHolder.thumbnail);
        }
        public class GalleryViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public GalleryViewHolder(View itemView){
                super(itemView);
                thumbnail = itemView.findViewById(R.id.myImg);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time rather than captured at bind time, so
                        // it follows the item's current place in the adapter.
                        int pos = getAdapterPosition();
                        Intent intent = new Intent(MyCreationActivity.this, ViewActivity.class);
                        // ViewActivity receives the Uri as a string under "Uri" and the grid index
                        // under "pos".
                        intent.putExtra("Uri",images.get(pos).uri.toString());
                        intent.putExtra("pos",pos);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Opens HomeActivity with a plain intent instead of returning to the previous screen, then
        // finishes so this screen leaves the back stack.
        startActivity(new Intent(getApplicationContext(),HomeActivity.class));
        finish();
    }
}
