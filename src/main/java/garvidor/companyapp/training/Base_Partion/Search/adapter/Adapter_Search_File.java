/*
 * Lists file search results, one row per Obj_Search with title, parent title, a size label and a
 * rounded thumbnail. The "show" text and the whole row both open the course screen. The extra they
 * pass is the file's parent uuid, not its own uuid. setData stores the row list together with a
 * course model, and it has to be called before the RecyclerView asks for the item count.
 */
package garvidor.companyapp.training.Base_Partion.Search.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Course.Model.Obj_Model;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Search.model.Obj_Search;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Search_File extends RecyclerView.Adapter<Adapter_Search_File.ViewHolder> {

    public Context continst;
    /**
     * Stays null until setData is called; getItemCount calls size() on it directly.
     */
    public List<Obj_Search> listinfo;


    public Obj_Model model_course;
    public ClsSharedPreference sharedPreference;

    public Adapter_Search_File(Context cont) {
        this.continst = cont;
        sharedPreference = new ClsSharedPreference(cont);
    }

    /**
     * Returns the stored reference itself.
     */
    public List<Obj_Search> getData() {
        return listinfo;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(continst);
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = inflater.inflate(R.layout.item_file_search, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tv_title.setText(listinfo.get(position).getTitle());
        holder.tv_category.setText(listinfo.get(position).getParentTitle());
        // The size string is parsed with Integer.valueOf, so it must be a decimal integer within
        // int range, or the bind throws NumberFormatException; Global.getFileSize formats the
        // number, which follows a fixed prefix label.
        holder.tv_time.setText(" حجم:"+Global.getFileSize(Integer.valueOf(listinfo.get(position).getSize())));

        // Same sizing as the other search list: a screen value of 1080 gives a thumbnail 360 wide
        // and 270 high.
        ViewGroup.LayoutParams layoutParams = holder.iv_file.getLayoutParams();
        layoutParams.width = Global.getSizeScreen(continst) / 3;
        layoutParams.height = Global.getSizeScreen(continst) / 4;
        holder.iv_file.setLayoutParams(layoutParams);

        // Loads the stored file URL prefix joined to the image path, with a placeholder, rounded
        // corners of radius 15 px, full disk caching and no fade-in.
        Glide
                .with(continst)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getImage())
                .placeholder(R.drawable.ic_placholder)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.iv_file);

        // Both listeners capture the position from bind time, so the list must be rebound after it
        // changes.
        holder.tv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(continst, Act_Course_Single_New.class);
                // Sends the parent's uuid because the target is the course screen of the course
                // that holds this file.
                i.putExtra("product_uuid", listinfo.get(position).getParent_uuid());
                continst.startActivity(i);
            }
        });
        holder.click_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(continst, Act_Course_Single_New.class);
                i.putExtra("product_uuid", listinfo.get(position).getParent_uuid());
                continst.startActivity(i);
            }
        });

    }


    /**
     * Replaces both references without notifying the adapter; the caller has to trigger the
     * rebind.
     */
    public void setData(List<Obj_Search> list, Obj_Model model_course) {
        listinfo = list;

        this.model_course = model_course;
    }


    /**
     * Its views are bound by ButterKnife from ids in item_file_search, so each of those ids must
     * exist in that layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_file)
        public ImageView iv_file;

        @BindView(R.id.tv_title)
        public TextView tv_title;

        @BindView(R.id.tv_category)
        public TextView tv_category;

        @BindView(R.id.tv_time)
        public TextView tv_time;

        @BindView(R.id.tv_show)
        public TextView tv_show;

        @BindView(R.id.click_item)
        public RelativeLayout click_item;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
