/*
 * Drives a feedback screen in a RecyclerView that mixes a submission form row with rows showing
 * past feedback and replies. Each item's own type picks the layout and holder. Every bind hands
 * the adapter's shared itemListener to the holder before the base adapter binds data. The form
 * holder wires its text watcher, submit listener and a three-column picture grid once, when it is
 * created; that grid keeps an empty-string entry as the add slot, which the picker result callback
 * and the delete handler remove and restore so that at most three pictures show. The list holder
 * fills its texts and picture grid from each bound item.
 */
package app.feedback.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_base.R;
import com.lanberia.library_base.feedback.bean.DTOFeedbackList;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends BaseListAdapter {

    /**
     * Listener given to every holder on bind; the submit click casts it to FeedbackPresenter, so
     * it must be one for the form to send anything.
     */
    public BaseFeedbackHolder.Listener itemListener;

    @Override
    public int getItemViewType(int position) {
        // The item type comes from the data itself; 1000 marks the form row (see
        // onCreateViewHolder). A null item falls back to the base adapter's type.
        DTOFeedbackList.DTOFeedbackListData data = (DTOFeedbackList.DTOFeedbackListData) getItem(
            position);
        if (null != data) {
            return data.getItemType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Overload for the base holder type; like the RecyclerView overload below, it sets the
        // listener before delegating so bindData and later clicks see the current one. The cast
        // holds because onCreateViewHolder only ever creates BaseFeedbackHolder subclasses.
        BaseFeedbackHolder holder1 = (BaseFeedbackHolder) holder;
        holder1.listener = itemListener;
        super.onBindViewHolder(holder, position);
    }

    /**
     * 创建viewHolder
     * @param parent ViewGroup
     * @param viewType int
     * @return RecyclerView.ViewHolder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {

        // Any type other than 1000, including the base adapter's default type, gets the feedback
        // list row.
        BaseFeedbackHolder holder;
        // 1000 为提交反馈表单的条目类型
        if (1000 == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.base_lib_view_holder_feedback, parent, false);
            holder = new FeedbackSubmitHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.base_lib_view_holder_feedback_list, parent, false);
            holder = new FeedbackListHolder(view);
        }
        return holder;
    }

    /**
     * 绑定viewHolder
     *
     * @param holder RecyclerView.ViewHolder
     * @param position int
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseFeedbackHolder holder1 = (BaseFeedbackHolder) holder;
        holder1.listener = itemListener;
        super.onBindViewHolder(holder1, position);
    }

    /**
     * Common base that only carries the listener; the Listener interface declares no methods and
     * serves as the type through which the adapter passes its listener in.
     */
    public static abstract class BaseFeedbackHolder extends BaseViewHolder<DTOFeedbackList.DTOFeedbackListData> {

        public static interface Listener {
        }

        public Listener listener;

        public BaseFeedbackHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Form row: content and contact fields, a character counter, a submit button and a picture
     * grid whose adapter holds image paths, with "" as the add-picture slot.
     */
    public static class FeedbackSubmitHolder extends BaseFeedbackHolder {

        public EditText contentEdit;
        public EditText contactEdit;
        public TextView countText;
        public RecyclerView picRecycler;
        public Button submitButton;
        public FeedbackAddPicAdapter picAdapter;

        public FeedbackSubmitHolder(@NonNull View itemView) {
            super(itemView);

            submitButton = itemView.findViewById(R.id.bt_submit);
            contentEdit = itemView.findViewById(R.id.et_feedback_content);
            contactEdit = itemView.findViewById(R.id.et_feedback_contact);
            countText = itemView.findViewById(R.id.tv_count);

            picRecycler = itemView.findViewById(R.id.recycler_add_pic);
            picAdapter = new FeedbackAddPicAdapter();
            // Three columns match the three-picture limit, so a full set fills one row.
            picRecycler.setLayoutManager(new GridLayoutManager(itemView.getContext(),
                3));
            picRecycler.setAdapter(picAdapter);

            // Starts with only the add slot, so the grid shows one tappable empty cell.
            List<String> list = new ArrayList<>();
            list.add("");
            picAdapter.setData(list);

            // Wired once here: a bind of a recycled holder would add another watcher each time.
            contentEdit.addTextChangedListener(new SubmitTextWatcher(this));
            submitButton.setOnClickListener(new SubmitClickListener(this));

            // Tapping the add slot (empty path) opens the image picker; tapping a real picture
            // does nothing here.
            picAdapter.setOnItemClickListener(new BaseViewHolder.ItemClickListener2() {
                @Override
                public void onItemClick(@Nullable Object o, int index) {
                    String path = (String) o;
                    if (TextUtils.isEmpty(path)) {
                        // 最多只能有3张图，现在已经占了1个位置，但是add按钮又作为一个图片占位
                        int maxCount = picAdapter != null
                            ? Math.max(1,
                            3 - picAdapter.getItemCount() + 1)
                            : 3;
                        // The item count includes the slot, so maxCount is 3 minus the pictures
                        // already chosen: with 1 picture the count is 2, so 3 - 2 + 1 = 2 more may
                        // be picked; with none, 3. Crop, compress and result handlers all get this
                        // holder, and the picked images land in PictureResultCallback.
                        PictureSelector.create(itemView.getContext())
                            .openGallery(SelectMimeType.ofImage())
                            .setMaxSelectNum(maxCount)
                            .setSelectionMode(SelectModeConfig.MULTIPLE)
                            .setImageEngine(GlideImageEngine.InstanceHolder.instance)
                            .setCropEngine(new PictureCropEngine(FeedbackSubmitHolder.this))
                            .setCompressEngine(new PictureCompressEngine(FeedbackSubmitHolder.this))
                            .forResult(new PictureResultCallback(FeedbackSubmitHolder.this));
                    }
                }
            });

            // Delete button on a picture cell: removes that entry, then restores the add slot if
            // it is missing, which is the case when the grid was full at three pictures and the
            // slot had been removed.
            picAdapter.itemChildClickListener = (view, o, i) -> {
                String path = (String) o;
                if (view != null && view.getId() == R.id.img_del) {
                    picAdapter.removeItem(i);

                    // The slot is missing when the list is empty or its last entry is a real path.
                    // Example: three pictures and no slot; deleting one leaves two paths, the last
                    // is non-empty, so "" is appended, giving three cells again.
                    if (
                        picAdapter.dataList == null
                            || picAdapter.dataList.isEmpty()
                            || !TextUtils.isEmpty(
                            picAdapter.dataList.get(picAdapter.dataList.size() - 1))
                    ) {

                        picAdapter.refresh();
                        // Appending at the current size keeps the slot last, after all pictures,
                        // which is where PictureResultCallback expects it when it inserts new
                        // pictures at index 0.
                        int size = picAdapter.dataList == null ? 0 : picAdapter.dataList.size();
                        picAdapter.addItem(size, "");
                    }
                }
            };
        }

        /**
         * The form is read at click time, not from the bound item.
         */
        @Override
        public void bindData(Object o, int position) {
            DTOFeedbackList.DTOFeedbackListData data = (DTOFeedbackList.DTOFeedbackListData) o;
        }
    }

    /**
     * Row for one past feedback entry: author, time, content, an optional reply block and a
     * three-column grid of its image URLs.
     */
    public static class FeedbackListHolder extends BaseFeedbackHolder {

        public TextView userName;
        public TextView createTimeText;
        public TextView contentText;
        public TextView replyNameText;
        public TextView replyTimeText;
        public TextView replyContentText;
        public LinearLayout replyLayout;
        public RecyclerView picRecycler;
        public FeedbackPicAdapter picAdapter;

        public FeedbackListHolder(@NonNull View itemView) {
            super(itemView);

            userName = itemView.findViewById(R.id.tv_feedback_user_name);
            createTimeText = itemView.findViewById(R.id.tv_feedback_create_time);
            contentText = itemView.findViewById(R.id.tv_feedback_content);
            replyNameText = itemView.findViewById(R.id.tv_feedback_reply_name);
            replyTimeText = itemView.findViewById(R.id.tv_feedback_reply_time);
            replyContentText = itemView.findViewById(R.id.tv_feedback_reply_content);
            replyLayout = itemView.findViewById(R.id.linear_reply);

            picRecycler = itemView.findViewById(R.id.recycler_pic);
            picAdapter = new FeedbackPicAdapter();
            picRecycler.setLayoutManager(new GridLayoutManager(itemView.getContext(),
                3));
            picRecycler.setAdapter(picAdapter);
        }

        @Override
        public void bindData(Object o, int position) {
            DTOFeedbackList.DTOFeedbackListData data = (DTOFeedbackList.DTOFeedbackListData) o;
            // A null item leaves the recycled views showing whatever they held before.
            if (null != data) {
                setText(userName, data.getAuthor(), "");
                setText(createTimeText, data.getCreateTime(), "");
                setText(contentText, data.getContent(), "");

                // The reply block shows only when a reply message is non-empty; otherwise it is
                // hidden, so a recycled row does not keep a previous entry's reply.
                if (!TextUtils.isEmpty(data.getReplyMsg())) {
                    replyLayout.setVisibility(View.VISIBLE);
                    setText(replyNameText, data.getReplyAuthor(), "");
                    setText(replyContentText, data.getReplyMsg(), "");
                    setText(replyTimeText, data.getReplyTime(), "");
                } else {
                    replyLayout.setVisibility(View.GONE);
                }

                // Replaces the grid's data on every bind, so a recycled row shows only this
                // entry's pictures.
                picAdapter.setData(data.getImgUrls());
            }
        }
    }
}
