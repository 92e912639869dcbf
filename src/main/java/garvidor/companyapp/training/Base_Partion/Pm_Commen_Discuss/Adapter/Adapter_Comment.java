/*
 * Shows comment messages in a RecyclerView, one row per message. Each row holds the author's name
 * and avatar, the text, the creation time, a like count, an optional voice or video attachment and
 * an optional reply block. The host supplies data with setData and a like callback with
 * setListener, and onBindViewHolder reads the Obj_Message at each position to set text, visibility
 * and click handlers on the reused holder. Like taps from signed-in users go to the host's
 * OnclickListener, and guests get a login prompt instead. Voice playback hands a link to
 * Dialog_Play_Voice through ClsSharedPreference after checking whether PlayerService is running,
 * while video opens Act_VideoPlayer with the URL as an intent extra.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

public class Adapter_Comment extends RecyclerView.Adapter<Adapter_Comment.ItemViewHolder> {
    /**
     * Layout mode chosen at construction. train gives cards of fixed width with clipped text, and
     * list keeps the card width as laid out and lets the text grow without a line limit.
     */
    public Type type;


    public enum Type {train, list}

    /**
     * Receives like taps. It must be set before a signed-in user taps a like count, because the
     * click handler calls it directly.
     */
    public OnclickListener listener;
    /**
     * Held by reference, not copied, so changes the caller makes to this list, and clear below,
     * act on the same list. No method here notifies the adapter of such changes.
     */
    public List<Obj_Message> list_info;
    public Context continst;
    /**
     * Supplies the base file URL that is put before every avatar and attachment path, the login
     * state, and the stored voice link that Dialog_Play_Voice is started with.
     */
    public ClsSharedPreference sharedPreference;

    /**
     * When true, each bound row hides its like area. The flag is read at bind time, so rows
     * already on screen change only when they are bound again.
     */
    public boolean isHideLike = false;

    public void setHideLike(boolean hideLike) {
        this.isHideLike = hideLike;
    }

    /**
     * The helper for shared preferences is built once from the given context. The same context
     * also inflates rows and starts every activity and service below.
     */
    public Adapter_Comment(Context mContext, Type type) {
        continst = mContext;
        sharedPreference = new ClsSharedPreference(continst);
        this.type = type;
    }

    public void setListener(OnclickListener listener) {
        this.listener = listener;
    }

    public void setData(List<Obj_Message> list_info) {
        this.list_info = list_info;
    }

    /**
     * Empties the shared list in place without notifying the adapter.
     */
    public void clear() {
        list_info.clear();
    }

    public List<Obj_Message> getData() {
        return list_info;
    }

    /**
     * setData must have been called with a non-null list before the RecyclerView asks for the
     * count.
     */
    @Override
    public int getItemCount() {
        return list_info.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
        // Every visibility and line limit below is set in both branches because holders are
        // reused. A property left unset would keep the state of the message the row showed before.
        if (isHideLike)
            holder.rllike.setVisibility(View.GONE);
        else
            holder.rllike.setVisibility(View.VISIBLE);

        // Train rows get a fixed card width equal to the screen size divided by 1.5. For example,
        // 1080 from Global.getSizeScreen gives 720. All other rows remove the maximum line count
        // instead.
        if (type == Type.train) {
            ViewGroup.LayoutParams params = holder.cvItem.getLayoutParams();
            params.width = (int) (Global.getSizeScreen(continst) / 1.5);
            holder.cvItem.setLayoutParams(params);
        } else {
            holder.tvText.setMaxLines(Integer.MAX_VALUE);
            holder.tvContainer.setMaxLines(Integer.MAX_VALUE);
        }
        // This check pairs with the one above. List rows end up allowing 1 to unlimited lines in
        // both text views. Other rows hold tvContainer at exactly 3 lines and tvText at 3 lines,
        // or up to 5 lines when the message's file type is 0.
        if (type == Type.list) {
            holder.tvText.setMaxLines(Integer.MAX_VALUE);
            holder.tvContainer.setMinLines(1);
            holder.tvText.setMinLines(1);
        } else {
            holder.tvContainer.setMinLines(3);
            holder.tvText.setMinLines(3);
            holder.tvContainer.setMaxLines(3);
            if (list_info.get(position).getFile().getType() == 0)
                holder.tvText.setMaxLines(5);
            else
                holder.tvText.setMaxLines(3);
        }


        // Vote status 1 marks a message the current user has liked, shown as a red heart in the
        // primary color. Any other value shows the outline heart in gray.
        if (list_info.get(position).getVote_status() == 1) {
            holder.tvFav.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_like_red_18dp, 0, 0, 0);
            holder.tvFav.setTextColor(continst.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.tvFav.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_dislike_outline_18dp, 0, 0, 0);
            holder.tvFav.setTextColor(continst.getResources().getColor(R.color.gray_afafaf));
        }

        // Appending an empty string turns the count into text. Passing the int alone would make
        // setText treat it as a string resource id.
        holder.tvFav.setText(list_info.get(position).getLikes_count() + "");

        try {
            // The placeholder shows the upper-cased first letter of the name. A null or empty name
            // throws here, and the catch then skips the avatar load for this row.
            holder.tvTitleImage.setText(list_info.get(position).getUser().getName().toUpperCase().subSequence(0, 1) + "");
            holder.ivImage.setVisibility(View.VISIBLE);
            holder.tvTitleImage.setVisibility(View.VISIBLE);
            // The full avatar URL is the stored base file URL plus the user's avatar path.
            // DiskCacheStrategy.ALL keeps both the downloaded data and the cropped result on disk.
            Glide
                    .with(continst)
                    .load(sharedPreference.get_file_url() + list_info.get(position).getUser().getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure itself, so the letter
                            // placeholder stays visible.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The placeholder is hidden only once the image is ready. Returning
                            // false still lets Glide place the drawable into ivUser.
                            holder.ivImage.setVisibility(View.INVISIBLE);
                            holder.tvTitleImage.setVisibility(View.INVISIBLE);
                            return false;
                        }
                    })
                    .circleCrop()
                    .dontAnimate()
                    .into(holder.ivUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tvText.setText(list_info.get(position).getDescription());
        holder.tvContainer.setText(list_info.get(position).getDescription());
        holder.tvName.setText(list_info.get(position).getUser().getName() + " " + list_info.get(position).getUser().getFamily());
        holder.tvTime.setText(list_info.get(position).getCreated_at());

        // The handler keeps the position from bind time and reads list_info when tapped. For a
        // signed-in user it passes tvFav and the loading indicator to the host so the host can
        // update them directly.
        holder.tvFav.setOnClickListener(v -> {
            if (sharedPreference.isLoggedIn())
                listener.OnclickLike(position, list_info, holder.tvFav, holder.AVLLoading);
            else
                showdialog();
        });

        // File type 2 is a voice attachment and 1 is a video; any other value shows no attachment
        // row. With an empty path the icon and labels stay cleared.
        holder.ivIcon.setVisibility(View.INVISIBLE);
        // Labels are cleared before the type checks so a reused row never keeps the attachment
        // text of an earlier message.
        holder.tvTypeFile.setText("");
        holder.tvTimeFile.setText("");
        if (list_info.get(position).getFile().getType() == 2) {
            holder.clBottomView.setVisibility(View.VISIBLE);
            if (!list_info.get(position).getFile().getPath().equals("")) {
                holder.ivIcon.setVisibility(View.VISIBLE);
                holder.ivIcon.setImageResource(R.drawable.ic_voice_file);
                holder.tvTypeFile.setText("\u0641\u0627\u06cc\u0644 \u0635\u0648\u062a\u06cc");
                holder.tvTimeFile.setText("\u0645\u062f\u062a: " + list_info.get(position).getFile().getTime());
            }
            // If PlayerService is not running, the full voice URL is written to shared preferences
            // before Dialog_Play_Voice starts, because the link travels there rather than in the
            // intent. If the service is running, the user is first asked to stop it.
            holder.tvPlay.setOnClickListener(view -> {
                if (!isMyServiceRunning(PlayerService.class)) {
                    Intent dialogIntent = new Intent(continst, Dialog_Play_Voice.class);
                    sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url() + list_info.get(position).getFile().getPath());
                    continst.startActivity(dialogIntent);
                } else {
                    showdialog(list_info.get(position).getFile().getPath());
                }
            });
        } else if (list_info.get(position).getFile().getType() == 1) {
            holder.clBottomView.setVisibility(View.VISIBLE);
            if (!list_info.get(position).getFile().getPath().equals("")) {
                holder.ivIcon.setVisibility(View.VISIBLE);
                holder.ivIcon.setImageResource(R.drawable.ic_cinema);
                holder.tvTypeFile.setText("\u0641\u0627\u06cc\u0644 \u0648\u06cc\u062f\u0626\u0648\u06cc\u06cc");
                holder.tvTimeFile.setText("\u0645\u062f\u062a: " + list_info.get(position).getFile().getTime());
            }
            // Video goes to Act_VideoPlayer with the full URL under file_name and type 1. No check
            // of running services is made for video.
            holder.tvPlay.setOnClickListener(view -> {
                Intent video = new Intent(continst, Act_VideoPlayer.class);
                video.putExtra("file_name", sharedPreference.get_file_url() + list_info.get(position).getFile().getPath());
                video.putExtra("type", 1);
                continst.startActivity(video);
            });
        } else {
            // With no attachment, list rows remove the bottom bar with GONE. Train rows use
            // INVISIBLE, which keeps its space in the layout.
            if (type == Type.list)
                holder.clBottomView.setVisibility(View.GONE);
            else
                holder.clBottomView.setVisibility(View.INVISIBLE);
        }

        // The reply block shows only when a reply object exists and has a uuid; otherwise it is
        // hidden at the end.
        if (list_info.get(position).getAnswerComment() != null
                && list_info.get(position).getAnswerComment().getUuid() != null) {

            holder.tv_contentAdmin.setText(list_info.get(position).getAnswerComment().getDescription());
            holder.tv_date_admin.setText(list_info.get(position).getAnswerComment().getDate());

            holder.llReplay.setVisibility(View.VISIBLE);
            // This if has no braces, so the else further down belongs to the null-file check. The
            // inner else handles file types other than 1 and 2. In the voice and video branches,
            // the section for the other type is always hidden.
            if (list_info.get(position).getAnswerComment().getFile() != null)
                if (list_info.get(position).getAnswerComment().getFile().getType() == 2) {
                    holder.cl_Play_video.setVisibility(View.GONE);
                    if (!list_info.get(position).getAnswerComment().getFile().getPath().equals("")) {
                        holder.cl_Play_voice.setVisibility(View.VISIBLE);
                        holder.iv_video.setVisibility(View.VISIBLE);
                        holder.iv_video.setImageResource(R.drawable.ic_voice_file);
                        holder.tv_title_file.setText("\u0641\u0627\u06cc\u0644 \u0635\u0648\u062a\u06cc");
                        holder.tv_time_file.setText("\u0645\u062f\u062a:" + list_info.get(position).getAnswerComment().getFile().getTime());
                    } else {
                        holder.cl_Play_voice.setVisibility(View.GONE);
                    }

                } else if (list_info.get(position).getAnswerComment().getFile().getType() == 1) {
                    holder.cl_Play_voice.setVisibility(View.GONE);
                    if (!list_info.get(position).getAnswerComment().getFile().getPath().equals("")) {
                        holder.cl_Play_video.setVisibility(View.VISIBLE);
                        holder.iv_video.setVisibility(View.VISIBLE);
                        holder.iv_video.setImageResource(R.drawable.ic_cinema);
                        holder.ll_time.setVisibility(View.VISIBLE);
                        holder.tv_title_file.setText("\u0641\u0627\u06cc\u0644 \u0648\u06cc\u062f\u0626\u0648\u06cc\u06cc");
                        holder.tv_time_file.setText("\u0645\u062f\u062a:" + list_info.get(position).getAnswerComment().getFile().getTime());

                    } else {
                        holder.cl_Play_video.setVisibility(View.GONE);
                    }

                } else {
                    holder.cl_Play_video.setVisibility(View.GONE);
                    holder.cl_Play_voice.setVisibility(View.GONE);
                    holder.ll_time.setVisibility(View.GONE);
                    holder.iv_video.setVisibility(View.GONE);
                }
            else {
                holder.cl_Play_video.setVisibility(View.GONE);
                holder.cl_Play_voice.setVisibility(View.GONE);
                holder.ll_time.setVisibility(View.GONE);
                holder.iv_video.setVisibility(View.GONE);
            }
            // Both reply play handlers are attached whenever a reply shows, and they read the
            // reply's file path when tapped. The voice handler follows the same steps as the main
            // attachment: a stored link and a check of running services.
            holder.tv_play_video.setOnClickListener(view -> {
                Intent video = new Intent(continst, Act_VideoPlayer.class);
                video.putExtra("file_name", sharedPreference.get_file_url() + list_info.get(position).getAnswerComment().getFile().getPath());
                video.putExtra("type", 1);
                continst.startActivity(video);
            });
            holder.tv_Play_voice.setOnClickListener(view -> {
                if (!isMyServiceRunning(PlayerService.class)) {
                    Intent intent = new Intent(continst, Dialog_Play_Voice.class);
                    sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url() + list_info.get(position).getAnswerComment().getFile().getPath());
                    continst.startActivity(intent);
                } else {
                    showdialog(list_info.get(position).getAnswerComment().getFile().getPath());
                }
            });
        } else {
            holder.llReplay.setVisibility(View.GONE);
        }

    }

    /**
     * Returns true when a service whose fully qualified class name equals that of serviceClass
     * appears in the list ActivityManager reports as running. An empty list gives false.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) continst.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Kept in a field so the button lambdas, which run after construction, can dismiss the dialog.
     * Each showdialog call replaces it with a new instance.
     */
    public Dialog_Custom Dialog_CustomeInst;

    /**
     * Login prompt for guests who tap the like count. Confirm dismisses the dialog and opens
     * Act_Login; cancel only dismisses it.
     */
    private void showdialog() {
        Dialog_CustomeInst = new Dialog_Custom(continst,
                v -> {
                    Dialog_CustomeInst.dismiss();
                    Intent intent = new Intent(continst, Act_Login.class);
                    continst.startActivity(intent);
                },
                v -> Dialog_CustomeInst.dismiss());
        Dialog_CustomeInst.setTitle("\u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc");
        Dialog_CustomeInst.setMessag("\u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0628\u062a\u062f\u0627 \u0648\u0627\u0631\u062f \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0634\u0648\u06cc\u062f");
        Dialog_CustomeInst.setOkText("\u0628\u0644\u06cc \u0627\u062f\u0627\u0645\u0647 \u0645\u06cc \u062f\u0647\u0645");
        Dialog_CustomeInst.setCancelText("\u0628\u06cc\u062e\u06cc\u0627\u0644");
        Dialog_CustomeInst.show();
    }

    // Asks to stop the running player service, then plays the voice file at the given path
    private void showdialog(String path) {
        Dialog_CustomeInst = new Dialog_Custom(continst,
                v -> {
                    Dialog_CustomeInst.dismiss();
                    // The running check is repeated when the user confirms, so if the service
                    // stopped while the dialog was open, nothing plays. Otherwise a stop action is
                    // sent to PlayerService, and only then is the new link stored and the player
                    // opened.
                    if (isMyServiceRunning(PlayerService.class)) {
                        Intent stopIntent = new Intent(continst, PlayerService.class);
                        stopIntent.setAction("garvidor.company.training.component.action.stopservicep");
                        continst.startService(stopIntent);

                        Intent dialogIntent = new Intent(continst, Dialog_Play_Voice.class);
                        sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url() + path);
                        continst.startActivity(dialogIntent);
                    }
                },
                v -> Dialog_CustomeInst.dismiss());
        Dialog_CustomeInst.setMessag("\u0628\u0631\u0627\u06cc \u067e\u062e\u0634 \u0635\u0648\u062a \u0627\u0628\u062a\u062f\u0627 \u0628\u0627\u06cc\u0633\u062a\u06cc \u0628\u0647 \u0635\u0648\u0631\u062a \u06a9\u0627\u0645\u0644 \u067e\u062e\u0634 \u06a9\u0646\u0646\u062f\u0647 \u0641\u0627\u06cc\u0644 \u0631\u0627 \u0628\u0628\u0646\u062f\u06cc\u062f \u060c \u0622\u06cc\u0627 \u0645\u0627\u06cc\u0644 \u0628\u0647 \u0628\u0633\u062a\u0646 \u067e\u062e\u0634 \u06a9\u0646\u0646\u062f\u0647 \u0641\u0627\u06cc\u0644 \u0645\u06cc\u0628\u0627\u0634\u06cc\u062f\u061f");
        Dialog_CustomeInst.setOkText("\u0628\u0644\u06cc");
        Dialog_CustomeInst.setTitle("\u0628\u0633\u062a\u0646 \u067e\u062e\u0634 \u06a9\u0646\u0646\u062f\u0647 \u0641\u0627\u06cc\u0644");
        Dialog_CustomeInst.setCancelText("\u0641\u0639\u0644\u0627 \u0646\u0647");
        Dialog_CustomeInst.show();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. Both types
        // inflate the same row layout.
        View view = LayoutInflater.from(continst).inflate(type == Type.list ?
                R.layout.item_comment_train2 : R.layout.item_comment_train2, parent, false);

        return new ItemViewHolder(view,listener);
    }

    /**
     * Holds the views of one comment row. ButterKnife.bind in the constructor fills every
     * annotated field through Adapter_Comment$ItemViewHolder_ViewBinding, and a layout missing any
     * of these ids fails there.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cvItem)
        public CardView cvItem;
        @BindView(R.id.ivUser)
        public ImageView ivUser;
        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.tvText)
        public TextView tvText;

        @BindView(R.id.tvTypeFile)
        public TextView tvTypeFile;
        @BindView(R.id.tvTimeFile)
        public TextView tvTimeFile;
        @BindView(R.id.ivIcon)
        public ImageView ivIcon;
        @BindView(R.id.tvPlay)
        public TextView tvPlay;

        @BindView(R.id.tvTime)
        public TextView tvTime;
        @BindView(R.id.tvFav)
        public TextView tvFav;

        @BindView(R.id.ivImage)
        public ImageView ivImage;
        @BindView(R.id.tvTitleImage)
        public TextView tvTitleImage;
        @BindView(R.id.AVLLoading)
        public AVLoadingIndicatorView AVLLoading;
        @BindView(R.id.clBottomView)
        public ConstraintLayout clBottomView;
        @BindView(R.id.tvContainer)
        public TextView tvContainer;
        @BindView(R.id.rllike)
        public ConstraintLayout rllike;
        @BindView(R.id.cl_Play_voice)
        public ConstraintLayout cl_Play_voice;
        @BindView(R.id.cl_Play_video)
        public ConstraintLayout cl_Play_video;
        @BindView(R.id.llReplay)
        public View llReplay;
        @BindView(R.id.tv_date_admin)
        public TextView tv_date_admin;
        @BindView(R.id.tv_contentAdmin)
        public TextView tv_contentAdmin;
        @BindView(R.id.iv_video)
        public ImageView iv_video;
        @BindView(R.id.tv_play_video)
        public TextView tv_play_video;
        @BindView(R.id.tv_title_file)
        public TextView tv_title_file;
        @BindView(R.id.tv_time_file)
        public TextView tv_time_file;
        @BindView(R.id.ll_time)
        public LinearLayout ll_time;
        @BindView(R.id.tv_Play_voice)
        public TextView tv_Play_voice;
        public ItemViewHolder(@NonNull View view, OnclickListener listener) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback for like taps from a signed-in user. It receives the tapped position, the adapter's
     * whole list, and the like text view and loading indicator, so the host can show progress and
     * update the heart and count itself.
     */
    public interface OnclickListener {
        void OnclickLike(int position, List<Obj_Message> list_obj, TextView tvLike, AVLoadingIndicatorView AVLLoading);
    }
}
