/*
 * A full-screen activity that shows the same image from the "imageInfo" extra in two zoomable
 * views, before and after. Each view is set as the other's proxy. The second view loads its image
 * 200 ms after the first, and both views are recycled when the activity is destroyed.
 */
package com.su.app.cleaner.module.cleanpic;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.su.app.cleaner.R;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.module.cleanpic.widget.SubsamplingScaleImageView;

public class OptPicDetailActivity extends AppCompatActivity {

    private SubsamplingScaleImageView beforeView;
    private SubsamplingScaleImageView afterView;
    ImageInfo imageInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_opt_pic_detail);
        imageInfo = (ImageInfo) getIntent().getSerializableExtra("imageInfo");
        initImages();
    }

    private void initImages(){
        beforeView = (SubsamplingScaleImageView) findViewById(R.id.img_before);
        afterView = (SubsamplingScaleImageView) findViewById(R.id.img_after);
        // The proxies are linked both ways before either image is set.
        afterView.setProxy(beforeView);
        beforeView.setProxy(afterView);

        // Without the extra, both views are left with no image.
        if (imageInfo != null){
            beforeView.setImage(ImageSource.uri(imageInfo.getImagePath()));
            beforeView.setMaxScale(10f);
            beforeView.setOrientation(imageInfo.getOrientation());
            // The Handler is created on the main thread, so the delayed loading of the second view
            // also runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    afterView.setImage(ImageSource.uri(imageInfo.getImagePath()));
                    afterView.setOrientation(imageInfo.getOrientation());
                    afterView.setMaxScale(10f);
                }
            },200);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover an activity destroyed before initImages assigned the views.
        if (beforeView != null){
            beforeView.recycle();
        }
        if (afterView != null){
            afterView.recycle();
        }
    }



}
