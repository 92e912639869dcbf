/*
 * Fills RecyclerView rows of the item_course layout from a list of Obj_Data and opens a detail
 * screen when a row is tapped. The caller hands in the list and a connector flag through setData.
 * onBindViewHolder then picks the row layout from type_course, and shows the price and progress
 * section from the row's price code and from entry 11 of the shared Splash.CONFIGS list. It shows
 * the connector strips between rows from the row's position. Image size comes from the screen size
 * via setSize, and images load through Glide from a base URL kept in shared preferences.
 */
package garvidor.companyapp.training.Base_Partion.Training.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

public class Adapter_Courses extends RecyclerView.Adapter<Adapter_Courses.ItemViewHolder> {


    public Context continst;
    public List<Obj_Data> listinfo;
    public Number_Formater_Aln number_formater_aln;
    public ClsSharedPreference sharedPreference;
    /**
     * Set by setData. 0 hides every connector strip; any other value shows them according to row
     * position.
     */
    public int continuous;
    /**
     * A null argument becomes "train". Any other value selects the compact layout with the arrow
     * and no image or file count.
     */
    public final String type_course;
    public List<Obj_Configs> configs;

    public Adapter_Courses(Context continst , String type_course) {

        this.continst = continst;
        number_formater_aln = new Number_Formater_Aln();
        sharedPreference = new ClsSharedPreference(continst);
        if (type_course == null)
            this.type_course = "train";
        else
            this.type_course = type_course;
    }

    /**
     * Empties the list passed to setData itself, because setData keeps the caller's list rather
     * than a copy; it needs setData to have run first.
     */
    public void clear() {

        listinfo.clear();
    }
    public List<Obj_Data> getData() {

        return listinfo;
    }

    /**
     * Scratch field rewritten on every bind with the current row's price code; it holds only the
     * last bound row's value.
     */
    public String price;

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {


        View view = LayoutInflater.from(continst).inflate(R.layout.item_course, parent, false);
        final ItemViewHolder vh = new ItemViewHolder(view);

        return vh;
    }

    @Override
    public int getItemCount() {
        // listinfo starts null, so setData must run before the RecyclerView first asks for the
        // item count.
        return listinfo.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {

        // Non-train rows also get the shared static Global.nextLevel set to 1 on every bind.
        if (type_course.equals("train")){
            holder.iv_image.setVisibility(View.VISIBLE);
            holder.tv_count_file.setVisibility(View.VISIBLE);
            holder.iv_arrow.setVisibility(View.GONE);
        }else{
            holder.iv_image.setVisibility(View.GONE);
            holder.iv_arrow.setVisibility(View.VISIBLE);
            holder.tv_count_file.setVisibility(View.GONE);
            Global.nextLevel = 1;
        }
        // A getNextLevel of 0 gives the count its first suffix; any other value gives it the
        // second.
        if (listinfo.get(position).getNextLevel()==0)
            holder.tv_count_file.setText(listinfo.get(position).getCount_children() + " فایل");
        else
            holder.tv_count_file.setText(listinfo.get(position).getCount_children() + " درس");


        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Level 0 rows open Act_Course_Single_New with only product_uuid. Other rows open
                // Act_Training_Single with product_uuid plus type "course". The listener reads the
                // row through the position captured at bind time.
                if (listinfo.get(position).getNextLevel()==0){
                    Intent intent= new Intent(continst, Act_Course_Single_New.class);
                    intent.putExtra("product_uuid", listinfo.get(position).getUuid());
                    continst.startActivity(intent);
                }else {
                    Intent intent;

                    if (sharedPreference.get_Percent_Active()) {


                        intent = new Intent(continst, Act_Training_Single.class);

                    } else {

                        intent = new Intent(continst, Act_Training_Single.class);
                    }
                    intent.putExtra("product_uuid",listinfo.get(position).getUuid());
                    intent.putExtra("type" , "course");
                    continst.startActivity(intent);
                }
            }
        });


        // Resizes the image on every bind, even in non-train mode where the image is GONE.
        setSize(holder);

        // If Splash.CONFIGS is null or has fewer than twelve entries, the exception is caught
        // here. ll_present and viewMiddle then keep whatever visibility the recycled holder last
        // had.
        try {


            configs = Splash.CONFIGS;
            // progress section is shown only when config entry 11 (type 12) is enabled
            if (configs.get(11).getType() == 12 && configs.get(11).getStatus() == 1 && type_course.equals("train")) {
                holder.ll_present.setVisibility(View.VISIBLE);
                holder.viewMiddle.setVisibility(View.VISIBLE);
            } else {
                holder.ll_present.setVisibility(View.GONE);
                holder.viewMiddle.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The URL is the stored file base URL followed by the row's image path. The image is drawn
        // with 20 px rounded corners, and DiskCacheStrategy.ALL caches both the source and the
        // transformed bitmap.
        Glide.with(continst)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getImagePath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placholder)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).dontAnimate()
                .into(holder.iv_image);


        holder.tv_title.setText(listinfo.get(position).getTitle());

        price = listinfo.get(position).getPrice();


        // Price codes are compared as strings. "-1" and "0" fill the percent text and progress
        // bar; "-1" hides the price and "0" shows a fixed label. "-2" shows another fixed label
        // and fills progress only if config entry 11 is on. "-3" hides price and progress. Any
        // other value is formatted as an amount.
        switch (price) {
            case "-1":
                holder.tv_price.setVisibility(View.GONE);
                holder.tv_present.setText(listinfo.get(position).getPercent() + "%");

                holder.progressbar.setProgress(listinfo.get(position).getPercent());
                break;
            case "0":
                holder.tv_price.setVisibility(View.VISIBLE);
                holder.tv_price.setText("رایگان");

                // The percent sign is placed before the number here but after it in the "-1" and
                // "-2" cases.
                holder.tv_present.setText("%" + listinfo.get(position).getPercent());

                holder.progressbar.setProgress(listinfo.get(position).getPercent());
                break;
            case "-2":
                holder.tv_price.setVisibility(View.VISIBLE);
                holder.tv_price.setText("پرداخت شده");
                // This check runs outside the try above and ignores type_course, so it fills the
                // percent text even for non-train rows.
                if (configs.get(11).getType() == 12 && configs.get(11).getStatus() == 1) {
                    holder.tv_present.setText(listinfo.get(position).getPercent() + "%");

                    holder.progressbar.setProgress(listinfo.get(position).getPercent());
                }
                break;
            case "-3":


                holder.tv_price.setVisibility(View.GONE);
                holder.ll_present.setVisibility(View.GONE);
                holder.viewMiddle.setVisibility(View.GONE);
                break;


            // The raw price string goes through GetMoneyFormat, then replaceEngToArb, and a
            // currency suffix is appended. The progress section is hidden whatever the config
            // says.
            default:
                holder.tv_price.setVisibility(View.VISIBLE);
                holder.tv_price.setText(number_formater_aln.replaceEngToArb(number_formater_aln.GetMoneyFormat
                        (listinfo.get(position).getPrice())) + " تومان");
                holder.ll_present.setVisibility(View.GONE);
                holder.viewMiddle.setVisibility(View.GONE);
                break;
        }


        // For three rows with continuous = 1, row 0 shows only the lower strip. Row 1 shows both
        // strips, and row 2 shows the upper strip with the lower one INVISIBLE, so it still takes
        // up space.
        if (continuous == 0 || listinfo.size() == 1) {
            holder.ll_attach_up.setVisibility(View.GONE);
            holder.ll_attach_down.setVisibility(View.GONE);
        } else {

            if (position == 0) {
                holder.ll_attach_up.setVisibility(View.GONE);
                holder.ll_attach_down.setVisibility(View.VISIBLE);
            } else if (position == listinfo.size() - 1) {
                holder.ll_attach_down.setVisibility(View.INVISIBLE);
                holder.ll_attach_up.setVisibility(View.VISIBLE);
            } else {
                holder.ll_attach_down.setVisibility(View.VISIBLE);
                holder.ll_attach_up.setVisibility(View.VISIBLE);
            }

        }
        // The file count is GONE only in non-train mode, so rl_files is hidden there. Nothing in
        // this method makes it visible again.
        if (holder.tv_count_file.getVisibility() == View.GONE){
            holder.rl_files.setVisibility(View.GONE);
        }
    }

    /**
     * Holds one row's views. ButterKnife fills the annotated public fields in the constructor,
     * using the matching _ViewBinding class.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image)
        public ImageView iv_image;
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.tv_count_file)
        public TextView tv_count_file;
        @BindView(R.id.tv_price)
        public TextView tv_price;
        @BindView(R.id.ll_click)
        public LinearLayout ll_click;
        @BindView(R.id.ll_attach_down)
        public LinearLayout ll_attach_down;
        @BindView(R.id.ll_attach_up)
        public LinearLayout ll_attach_up;

        @BindView(R.id.ll_present)
        public LinearLayout ll_present;
        @BindView(R.id.tv_present)
        public TextView tv_present;
        @BindView(R.id.progressbar)
        public ProgressBar progressbar;
        @BindView(R.id.viewMiddle)
        public View viewMiddle;
        @BindView(R.id.rl_files)
        public View rl_files;
        @BindView(R.id.iv_arrow)
        public View iv_arrow;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


    }


    /**
     * Stores the list by reference together with the connector flag. Calling notifyDataSetChanged
     * afterwards is left to the caller.
     */
    public void setData(List<Obj_Data> data, int type) {

        this.listinfo = data;
        this.continuous = type;
    }

    /**
     * Sizes the image from Global.getSizeScreen. If that returns 1080, the image becomes 360 wide
     * and 270 high.
     */
    public void setSize(ItemViewHolder view) {


        ViewGroup.LayoutParams params = view.iv_image.getLayoutParams();
        params.height = Global.getSizeScreen(continst) / 4;
        params.width = Global.getSizeScreen(continst) / 3;
        view.iv_image.setLayoutParams(params);

    }
}
