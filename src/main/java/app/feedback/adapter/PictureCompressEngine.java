package app.feedback.adapter;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

import o.a.a.j_2;
import o.a.a.l_2;

/**
 * The holder passed in is not kept.
 */
public class PictureCompressEngine implements CompressFileEngine {

    public PictureCompressEngine(FeedbackAdapter.FeedbackSubmitHolder feedbackSubmitHolder) {

    }

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> uris,
        OnKeyValueResultCallbackListener call) {
        j_2.a_2
            builder = new j_2.a_2(context);
        builder.b(uris);
        builder.c = 100;
        builder.d = new l_2() {
            @Override
            public void onStart() {

            }

            // Reports this source with a null result path.
            @Override
            public void a(String source, Throwable e) {
                // When call is null, the result for this source is discarded.
                if (call != null) {
                    call.onCallback(source, null);
                }
            }

            // Reports this source with the compressed file's absolute path.
            @Override
            public void b(String source, File compressFile) {
                if (call != null) {
                    call.onCallback(source, compressFile.getAbsolutePath());
                }
            }
        };
        builder.a();
    }
}
