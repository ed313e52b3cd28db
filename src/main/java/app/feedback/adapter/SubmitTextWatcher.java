/*
 * Keeps the form's character counter and submit button in step with the content field.
 */
package app.feedback.adapter;

import android.text.Editable;
import android.text.TextWatcher;

public class SubmitTextWatcher implements TextWatcher {

    public final FeedbackAdapter.FeedbackSubmitHolder holder;

    public SubmitTextWatcher(FeedbackAdapter.FeedbackSubmitHolder feedbackSubmitHolder) {
        this.holder = feedbackSubmitHolder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (null != s) {
            // Shows the current length over 80, for example "12/80"; the 80 is only displayed, and
            // no limit is applied here.
            holder.countText.setText(s.length() + "/80");
            // Submit is disabled only while the field is empty; whitespace alone still enables it,
            // and SubmitClickListener rejects it on click.
            if (s.length() == 0) {
                holder.submitButton.setEnabled(false);
            } else {
                holder.submitButton.setEnabled(true);
            }
        }
    }
}
