/*
 * Starts a uCrop session for a picked image when the picture picker asks for cropping, using Glide
 * to show the image inside the crop screen. The holder's view supplies the context the crop screen
 * starts from, while the fragment and request code route the crop result back to the picker.
 */
package app.feedback.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CropFileEngine;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.util.ArrayList;

public class PictureCropEngine implements CropFileEngine {

    public final FeedbackAdapter.FeedbackSubmitHolder holder;

    public PictureCropEngine(FeedbackAdapter.FeedbackSubmitHolder feedbackSubmitHolder) {
        this.holder = feedbackSubmitHolder;
    }

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri,
        ArrayList<String> dataSource, int requestCode) {
        // The picker's dataSource list is passed through to uCrop unchanged.
        UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);

        uCrop.setImageEngine(new UCropImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                // Returns early when the view or context is missing, since Glide.with needs a
                // context to bind the request to.
                if (imageView == null || context == null) {
                    return;
                }
                com.bumptech.glide.RequestBuilder<?> request = com.bumptech.glide.Glide.with(context).load(url);
                request.into(imageView);
            }

            @Override
            public void loadImage(Context context, Uri url, int maxWidth, int maxHeight,
                OnCallbackListener<Bitmap> call) {
            }
        });
        uCrop.start(holder.itemView.getContext(), fragment, requestCode);
    }
}
