/*
 * Validates the feedback form when submit is pressed and sends it as a multipart upload. Contact
 * and content must each be non-blank, or a short toast is shown and nothing is sent. The two
 * fields become a JSON object that is encrypted into the "data" part, picture paths from the grid
 * become file parts, and the call is enqueued with a FeedbackCallback around the presenter.
 */
package app.feedback.adapter;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import app.feedback.FeedbackCallback;
import app.feedback.FeedbackPresenter;
import app.network.ApiManager;
import base.crypto.CryptoUtils;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 提交
 */
public class SubmitClickListener implements View.OnClickListener {

    public final FeedbackAdapter.FeedbackSubmitHolder holder;

    public SubmitClickListener(FeedbackAdapter.FeedbackSubmitHolder feedbackSubmitHolder) {
        this.holder = feedbackSubmitHolder;
    }

    @Override
    public void onClick(View v) {
        String content = holder.contentEdit.getText().toString();
        String contact = holder.contactEdit.getText().toString();

        // Contact is checked before content, so when both are blank only the contact message
        // appears.
        if (TextUtils.isEmpty(contact) || TextUtils.isEmpty(contact.trim())) {
            ToastUtils.showShort("联系方式不能为空");
            return;
        }

        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            ToastUtils.showShort("内容不能为空");
            return;
        }

        // The grid's live list, which still includes the "" add slot that the loop below skips.
        List<String> imgsPath = holder.picAdapter == null ? null : holder.picAdapter.dataList;
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            return;
        }
        // Nothing is sent without a listener; when there is one, it must be a FeedbackPresenter,
        // because the cast below assumes so.
        if (null != holder.listener) {
            FeedbackPresenter presenter = (FeedbackPresenter) holder.listener;
            JSONObject object = new JSONObject();
            // If either put throws, the exception is printed and whatever was put so far is still
            // encrypted and sent.
            try {
                object.put("contact", contact);
                object.put("content", content);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the encrypted JSON string goes in the "data" part; contact and content are not
            // sent as separate fields.
            String data = CryptoUtils.encrypt(object.toString());
            MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
            builder.addFormDataPart("data", data);
            if (imgsPath != null) {
                for (String path : imgsPath) {
                    // Only non-blank paths are attached (the add slot is ""). Each goes in a
                    // repeated "feedback_images[]" part named after its file.
                    if (!kotlin.text.StringsKt.isBlank(path)) {
                        File file = new File(path);
                        RequestBody body = RequestBody.create(file, MediaType.parse("image/*"));
                        builder.addFormDataPart("feedback_images[]", file.getName(), body);
                    }
                }
            }
            // The request is asynchronous; its response goes to FeedbackCallback, which holds the
            // presenter.
            ApiManager.Holder.getInstance()
                .submitFeedback(builder.build())
                .enqueue(new FeedbackCallback(presenter));
        }
    }
}
