/*
 * Compresses picked images with Luban and reports each result back to the picker, keyed by its
 * source. Luban starts only at launch and calls the listener once per file. Success reports the
 * compressed file's absolute path, and an error reports null for that source.
 */
package app.feedback.adapter;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

public class PictureCompressEngine implements CompressFileEngine {

    public PictureCompressEngine(FeedbackAdapter.FeedbackSubmitHolder feedbackSubmitHolder) {

    }

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> uris,
        OnKeyValueResultCallbackListener call) {
        Luban.Builder builder = Luban.with(context);
        builder.load(uris);
        // Luban leaves files below this size, measured in KB, uncompressed.
        builder.ignoreBy(100);
        builder.setCompressListener(new OnNewCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String source, Throwable e) {
                if (call != null) {
                    call.onCallback(source, null);
                }
            }

            @Override
            public void onSuccess(String source, File compressFile) {
                if (call != null) {
                    call.onCallback(source, compressFile.getAbsolutePath());
                }
            }
        });
        // Nothing is compressed until launch; results arrive through the listener set above.
        builder.launch();
    }
}
